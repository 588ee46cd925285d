/*
 * Submits a comment from the comment popup. It always dismisses the popup first, then either
 * starts the comment task with the loading dialog if the popup's text is non-empty, or shows a
 * toast.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.widget.Toast;

final class ImagePagerPopupSubmitClickListener
        implements View.OnClickListener
{
  final ImagePagerPopupShowClickListener popupOwner;

  ImagePagerPopupSubmitClickListener(ImagePagerPopupShowClickListener showListener)
  {
    popupOwner = showListener;
  }

  @Override
  public final void onClick(View v)
  {
    popupOwner.activity.commentPopup.dismiss();
    // Only exactly empty text is rejected, so a comment made of spaces is still sent.
    if (!"".equals(popupOwner.activity.commentPopup.commentEditText.getText().toString()))
    {
      popupOwner.activity.loadingDialog.show();
      new Thread(popupOwner.activity.sendCommentRunnable).start();
      return;
    }
    Toast.makeText(popupOwner.activity, "评论内容不能为空", Toast.LENGTH_SHORT).show();
  }
}
