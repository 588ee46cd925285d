/*
 * Keeps the banner dots in step with the banner pager. The selected page is reduced modulo the
 * banner count, and only that dot shows the selected shape.
 */
package com.zalrelia.wisdomschool.adapter;

import android.support.v4.view.ViewPager;

import com.zalrelia.wisdomschool.R;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

    final CoursePageAdapter adapter;

    PageChangeListener(CoursePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 循环移动指示点
        int i = position % adapter.bannerUrls.size();
        // With 3 banners, page 152 gives 152 % 3 = 2, so the third dot is selected and the other
        // two are reset.
        for (int m = 0; m < adapter.indicators.size(); m++) {
            if (m == i) {
                adapter.indicators.get(m)
                        .setBackgroundResource(R.drawable.ad_point_select_shape);
            } else {
                adapter.indicators.get(m).setBackgroundResource(R.drawable.ad_point_shape);
            }
        }
    }
}
