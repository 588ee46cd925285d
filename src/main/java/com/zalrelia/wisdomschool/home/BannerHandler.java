/*
 * Applies the results that the background banner and class tasks post, on the looper of the thread
 * that builds HomeLayout. Code 101 builds the pager, its dots and its page listener from the URLs
 * that BannerTask stored. Code 102 shows the failure text, and code 1 advances the pager and posts
 * itself again, which forms a five-second loop. Code 120 handles a rejected token by showing a
 * dialog that is handed this handler together with codes 121 and 122, which are handled below.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrelia.wisdomschool.LoginActivity;
import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.adapter.ImagePagerAdapter;
import com.zalrelia.wisdomschool.utils.DisplayUtils;
import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

import java.util.ArrayList;

final class BannerHandler extends Handler {

    /**
     * The view shared with the tasks and listeners; this handler reads its URL list and changes
     * its widgets, and BannerPageListener reaches the same instance through this field.
     */
    final HomeLayout homeView;

    BannerHandler(HomeLayout homeLayout) {
        super();
        homeView = homeLayout;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            //轮播广告
            case 1:
                // The position is read when the message runs, so after a manual swipe the next
                // automatic step starts from the page the user left.
                int autoCurrentItem = homeView.viewPager.getCurrentItem();

                //每次切换页面时，都让其滑动到currentItem+1
                homeView.viewPager.setCurrentItem(autoCurrentItem + 1, true);

                //延迟5s切换下一个页面
                sendEmptyMessageDelayed(1, 5000L);
                break;

            case 101:
                // imageUrls must already hold the list BannerTask filled before it sent 101.
                ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(homeView.activity, homeView.imageUrls, homeView.viewPager);
                // The start position below is a multiple of the image count, so position % size is
                // 0 and matches the first dot being selected: with 4 images the pager starts at
                // 200, and 200 % 4 = 0.
                homeView.viewPager.setAdapter(imagePagerAdapter);
                //将viewPager的初始位置设为图片数量的50倍的位置
                homeView.viewPager.setCurrentItem(homeView.imageUrls.size() * 50);
                //开启自动切换广告的循环
                if (homeView.imageUrls.size() != 1) {
                    // The loop is started whenever the count is not exactly one, so a single
                    // banner stays still.
                    homeView.bannerHandler.sendEmptyMessageDelayed(1, 5000L);
                }

                //动态的创建小点点
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DisplayUtils.dipToPx(homeView.activity, 10.0F), DisplayUtils.dipToPx(homeView.activity, 10.0F));
                params.setMargins(DisplayUtils.dipToPx(homeView.activity, 5.0F), 0, DisplayUtils.dipToPx(homeView.activity, 5.0F), 0);

                // A fresh list holds one dot per URL in URL order, so BannerPageListener can use
                // an index into imageUrls as an index here.
                homeView.pointViews = new ArrayList<ImageView>();

                for (int i = 0; i < homeView.imageUrls.size(); i++) {
                    ImageView pointView = new ImageView(homeView.activity);
                    pointView.setLayoutParams(params);
                    pointView.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (i == 0) {
                        pointView.setBackgroundResource(R.drawable.ad_point_select_shape);
                    } else {
                        pointView.setBackgroundResource(R.drawable.ad_point_shape);
                    }

                    homeView.pointViews.add(pointView);
                    homeView.pointLayout.addView(pointView);
                }

                //设置页面切换时监听事件
                homeView.viewPager.setOnPageChangeListener(new BannerPageListener(this));

                homeView.progressBar.setVisibility(View.GONE);

                break;

            case 102:
                homeView.loadFailView.setVisibility(View.VISIBLE);
                homeView.progressBar.setVisibility(View.GONE);
                break;

            case 120:
                // Passes this handler with codes 121 and 122 and the two button labels; those
                // codes come back to the cases below.
                TwoButtonAlertDialog dialog = new TwoButtonAlertDialog(homeView.activity,
                        homeView.activity.getString(R.string.login_unused), this,
                        121, 122, homeView.activity.getString(R.string.login_again),
                        homeView.activity.getString(R.string.exit_app));
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // Skipped while the activity is finishing, so no dialog window is opened for an
                // activity that is going away.
                if (!homeView.activity.isFinishing()) {
                    dialog.show();
                }
                break;

            case 121:
                homeView.activity.startActivity(new Intent(homeView.activity, LoginActivity.class));
                homeView.activity.sendBroadcast(new Intent("exit_app_action"));
                break;

            case 122:
                homeView.activity.sendBroadcast(new Intent("exit_app_action"));
                break;

            default:
                break;
        }
    }
}
