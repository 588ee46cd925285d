package com.zalrelia.wisdomschool;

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
    activity.commentLayout.setVisibility(8);
    activity.popLayout.setVisibility(8);
    InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
    if (inputMethodManager.isActive())
      inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
  }
}
