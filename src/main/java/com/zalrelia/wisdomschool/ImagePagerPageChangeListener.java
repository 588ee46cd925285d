/*
 * Records the pager's current position in shownIndex, which the comment task and the photo details
 * listener read, and updates the title counter.
 */
package com.zalrelia.wisdomschool;

import android.support.v4.view.ViewPager;

final class ImagePagerPageChangeListener
        implements ViewPager.OnPageChangeListener
{
  final ImagePagerActivity activity;

  ImagePagerPageChangeListener(ImagePagerActivity imagePagerActivity)
  {
    activity = imagePagerActivity;
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public final void onPageSelected(int position)
  {
    activity.shownIndex = position;
    // Positions are zero-based, so page 0 of 5 images reads "1/5".
    activity.titleTextView.setText((position + 1) + "/" + activity.imagePaths.size());
  }
}
