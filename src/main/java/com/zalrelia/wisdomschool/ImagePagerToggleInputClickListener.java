package com.zalrelia.wisdomschool;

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
    ((InputMethodManager)activity.getSystemService("input_method")).toggleSoftInput(0, 2);
    activity.commentLayout.setVisibility(0);
    activity.popLayout.setVisibility(0);
    activity.commentEditText.requestFocus();
  }
}
