/*
 * Keeps the guide's three-dot page indicator and its entry button in step with the pager's
 * selected page. Only selection matters, so the scroll callbacks are left empty.
 */
package com.zalrelia.wisdomschool;

import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePageChangeListener
        implements ViewPager.OnPageChangeListener
{
  final GuideActivity activity;

  GuidePageChangeListener(GuideActivity guideActivity)
  {
    activity = guideActivity;
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  /**
   * Exactly one dot gets the selected shape; swiping to page 1, for example, selects pointTwo and
   * resets the other two. Positions other than 0, 1 and 2 change nothing, so the indicator assumes
   * exactly three pages.
   */
  @Override
  public final void onPageSelected(int position)
  {
    if (position == 0)
    {
      activity.pointOne.setBackgroundResource(R.drawable.ad_point_select_shape);
      activity.pointTwo.setBackgroundResource(R.drawable.ad_point_shape);
      activity.pointThree.setBackgroundResource(R.drawable.ad_point_shape);
      // Visibility is set again here so that swiping back from the last page restores the dots and
      // hides the entry button.
      activity.pointLayout.setVisibility(View.VISIBLE);
      activity.goInText.setVisibility(View.GONE);
    }
    else if (position == 1)
    {
      activity.pointOne.setBackgroundResource(R.drawable.ad_point_shape);
      activity.pointTwo.setBackgroundResource(R.drawable.ad_point_select_shape);
      activity.pointThree.setBackgroundResource(R.drawable.ad_point_shape);
      activity.pointLayout.setVisibility(View.VISIBLE);
      activity.goInText.setVisibility(View.GONE);
    }
    else if (position == 2)
    {
      // last page: hide the indicator and show the entry button
      activity.pointOne.setBackgroundResource(R.drawable.ad_point_shape);
      activity.pointTwo.setBackgroundResource(R.drawable.ad_point_shape);
      activity.pointThree.setBackgroundResource(R.drawable.ad_point_select_shape);
      activity.pointLayout.setVisibility(View.GONE);
      activity.goInText.setVisibility(View.VISIBLE);
    }
  }
}
