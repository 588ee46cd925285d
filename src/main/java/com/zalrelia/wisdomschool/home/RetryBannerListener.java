/*
 * Reruns only the banner request when the failure text is clicked: it hides the text, shows the
 * progress bar and starts BannerTask on a new thread. A 101 or 102 result then hides the bar
 * again.
 */
package com.zalrelia.wisdomschool.home;

import android.view.View;

/**
 * 广告图片加载失败点击重试按钮
 */
final class RetryBannerListener implements View.OnClickListener {
    final HomeLayout homeView;

    RetryBannerListener(HomeLayout homeLayout) {
        homeView = homeLayout;
    }

    @Override
    public final void onClick(View v) {
        homeView.loadFailView.setVisibility(View.GONE);
        homeView.progressBar.setVisibility(View.VISIBLE);
        new Thread(homeView.bannerTask).start();
    }
}
