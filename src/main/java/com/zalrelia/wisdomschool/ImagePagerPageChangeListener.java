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
  public final void onPageScrollStateChanged(int i)
  {
  }

  @Override
  public final void onPageScrolled(int i, float f, int j)
  {
  }

  @Override
  public final void onPageSelected(int i)
  {
    activity.startIndex = i;
    activity.titleTextView.setText(new StringBuilder(String.valueOf(i + 1)).append("/").append(activity.imagePaths.size()).toString());
  }
}
