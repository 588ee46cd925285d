/*
 * Keeps the banner dots in step with the pager: each selected position is reduced modulo the image
 * count, and only the dot at that index is marked selected.
 */
package com.zalrelia.wisdomschool.home;

import android.support.v4.view.ViewPager;

import com.zalrelia.wisdomschool.R;

final class BannerPageListener implements ViewPager.OnPageChangeListener {

    final BannerHandler bannerHandler;

    BannerPageListener(BannerHandler bannerHandler) {
        this.bannerHandler = bannerHandler;
    }

    @Override
    public final void onPageSelected(int position) {
        // With 4 images, position 201 gives 201 % 4 = 1, so the second dot is selected and the
        // other three are reset.
        int index = position % (bannerHandler.homeView.imageUrls.size());

        for (int i = 0; i < bannerHandler.homeView.pointViews.size(); i++) {
            if (i == index) {
                bannerHandler.homeView.pointViews.get(i).setBackgroundResource(R.drawable.ad_point_select_shape);
            } else {
                bannerHandler.homeView.pointViews.get(i).setBackgroundResource(R.drawable.ad_point_shape);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
