/*
 * Sends the text from the comment bar. Non-empty text shows the loading dialog, starts the comment
 * task, hides the comment bar and overlay, and closes the keyboard. Empty text only produces a
 * toast and leaves the bar open.
 */
package com.zalrelia.wisdomschool;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

final class ImagePagerSendCommentClickListener
        implements View.OnClickListener
{
  final ImagePagerActivity activity;

  ImagePagerSendCommentClickListener(ImagePagerActivity imagePagerActivity)
  {
    activity = imagePagerActivity;
  }

  @Override
  public final void onClick(View v)
  {
    // Only exactly empty text is rejected, so whitespace passes and is sent.
    if (!"".equals(String.valueOf(activity.commentEditText.getText())))
    {
      activity.loadingDialog.show();
      new Thread(activity.sendCommentRunnable).start();
      activity.popLayout.setVisibility(View.GONE);
      activity.commentLayout.setVisibility(View.GONE);
      // The keyboard is closed with the tapped view's window token, and only when the input method
      // manager reports itself active.
      InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (inputMethodManager.isActive())
      {
        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        return;
      }
    }
    else
    {
      Toast.makeText(activity, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
    }
  }
}
