/*
 * Closes the image pager when the back view is tapped, returning to the screen that opened it.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class ImagePagerBackClickListener
        implements View.OnClickListener
{
  final ImagePagerActivity activity;

  ImagePagerBackClickListener(ImagePagerActivity imagePagerActivity)
  {
    activity = imagePagerActivity;
  }

  @Override
  public final void onClick(View view)
  {
    activity.finish();
  }
}
