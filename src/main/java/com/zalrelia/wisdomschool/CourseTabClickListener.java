/*
 * Switches the tab bar to the course tab. A click marks every tab icon and label as unselected
 * except the course one. It then swaps the TabActivity content area to a CourseView that is built
 * once and kept in courseView.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

import com.zalrelia.wisdomschool.home.CourseView;

final class CourseTabClickListener implements View.OnClickListener {
	private final TabActivity activity;
	CourseTabClickListener(final TabActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		// 如果点击的不是当前tab，则进行处理
		if (activity.selectedTabId != R.id.tab_course_linearlayout) {
			// This branch runs only when another tab is selected, so clicking the current tab does
			// not rebuild the view.
			activity.selectedTabId = R.id.tab_course_linearlayout;
			// 隐藏图标，显示选中图标
			activity.homeIcon.setBackgroundResource(R.drawable.homepage_icon);
			// 隐藏文字颜色，显示选中文字颜色
			activity.homeText.setTextColor(activity.getResources().getColor(R.color.tab_text_color));
			activity.courseIcon.setBackgroundResource(R.drawable.coursepage_select_icon);
			activity.courseText.setTextColor(activity.getResources().getColor(R.color.tab_text_select_color));
			activity.mineIcon.setBackgroundResource(R.drawable.minepage_icon);
			activity.mineText.setTextColor(activity.getResources().getColor(R.color.tab_text_color));
			activity.settingIcon.setBackgroundResource(R.drawable.settingpage_icon);
			activity.settingText.setTextColor(activity.getResources().getColor(R.color.tab_text_color));
			// The previous tab's view is cleared first because a view that still has a parent
			// cannot be added to another one.
			activity.detailLayout.removeAllViews();
			if (activity.courseView == null) {
				activity.courseView = new CourseView(activity);
			}
			activity.detailLayout.addView(activity.courseView);
		}
	}
}
