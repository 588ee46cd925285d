/*
 * Switches the tab bar to the home tab. A click resets every tab icon and label to unselected
 * except home. It then replaces the TabActivity content area with a HomeLayout built on first use
 * and kept in homeView.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

import com.zalrelia.wisdomschool.home.HomeLayout;

final class HomeTabClickListener implements View.OnClickListener {
	private final TabActivity activity;
	HomeTabClickListener(final TabActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		// 如果点击的不是当前tab，则进行处理
		if (activity.selectedTabId != R.id.tab_home_linearlayout) {
			// This is reached only when another tab is selected, so repeated clicks do not re-add
			// the cached HomeLayout.
			activity.selectedTabId = R.id.tab_home_linearlayout;
			// 隐藏图标，显示选中图标
			activity.homeIcon.setBackgroundResource(R.drawable.homepage_select_icon);
			// 隐藏文字颜色，显示选中文字颜色
			activity.homeText.setTextColor(activity.getResources().getColor(R.color.tab_text_select_color));
			activity.courseIcon.setBackgroundResource(R.drawable.coursepage_icon);
			activity.courseText.setTextColor(activity.getResources().getColor(R.color.tab_text_color));
			activity.mineIcon.setBackgroundResource(R.drawable.minepage_icon);
			activity.mineText.setTextColor(activity.getResources().getColor(R.color.tab_text_color));
			activity.settingIcon.setBackgroundResource(R.drawable.settingpage_icon);
			activity.settingText.setTextColor(activity.getResources().getColor(R.color.tab_text_color));
			// Removing the current child first is required because homeView cannot be added while
			// it still has a parent from an earlier switch.
			activity.detailLayout.removeAllViews();
			if (activity.homeView == null) {
				activity.homeView = new HomeLayout(activity);
			}
			activity.detailLayout.addView(activity.homeView);
		}
	}
}
