/*
 * Hides the comment bar and its overlay, then closes the soft keyboard using the tapped view's
 * window token. The keyboard is closed only while the input method manager reports itself active.
 */
package com.zalrelia.wisdomschool;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ImagePagerHideInputClickListener
        implements View.OnClickListener
{
  final ImagePagerActivity activity;

  ImagePagerHideInputClickListener(ImagePagerActivity imagePagerActivity)
  {
    activity = imagePagerActivity;
  }

  @Override
  public final void onClick(View view)
  {
    activity.commentLayout.setVisibility(View.GONE);
    activity.popLayout.setVisibility(View.GONE);
    InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager.isActive())
      inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
  }
}
