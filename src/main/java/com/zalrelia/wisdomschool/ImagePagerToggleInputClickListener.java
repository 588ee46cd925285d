/*
 * Opens the comment bar by toggling the soft keyboard, showing the comment bar and its overlay,
 * and moving focus to the comment box.
 */
package com.zalrelia.wisdomschool;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ImagePagerToggleInputClickListener
        implements View.OnClickListener
{
  final ImagePagerActivity activity;

  ImagePagerToggleInputClickListener(ImagePagerActivity imagePagerActivity)
  {
    activity = imagePagerActivity;
  }

  @Override
  public final void onClick(View view)
  {
    ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    activity.commentLayout.setVisibility(View.VISIBLE);
    activity.popLayout.setVisibility(View.VISIBLE);
    // Focus sends typed keys to commentEditText, the box that ImagePagerCommentTask later reads.
    activity.commentEditText.requestFocus();
  }
}
