/*
 * Switches TabActivity to the "mine" tab. It resets the other three tabs' icons and text colours
 * to unselected and highlights this one. It then shows a MineLayout, built once and reused, as the
 * only child of the detail area.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

import com.zalrelia.wisdomschool.home.MineLayout;

final class MineTabClickListener implements View.OnClickListener {
	final TabActivity activity;

	MineTabClickListener(TabActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// A tap on the tab that is already selected does nothing, so the view is not rebuilt or
		// re-added.
		if (activity.selectedTabId != R.id.tab_mine_linearlayout) {
			activity.selectedTabId = R.id.tab_mine_linearlayout;
			activity.homeIcon.setBackgroundResource(R.drawable.homepage_icon);
			activity.homeText.setTextColor(activity.getResources().getColor(
					R.color.tab_text_color));
			activity.courseIcon.setBackgroundResource(R.drawable.coursepage_icon);
			activity.courseText.setTextColor(activity.getResources().getColor(
					R.color.tab_text_color));
			activity.mineIcon.setBackgroundResource(R.drawable.minepage_select_icon);
			activity.mineText.setTextColor(activity.getResources().getColor(
					R.color.tab_text_select_color));
			activity.settingIcon.setBackgroundResource(R.drawable.settingpage_icon);
			activity.settingText.setTextColor(activity.getResources().getColor(
					R.color.tab_text_color));
			// Clearing the area first removes whichever tab view was showing, so the reused
			// mineView has no parent when it is added.
			activity.detailLayout.removeAllViews();
			if (activity.mineView == null)
				activity.mineView = new MineLayout(activity);
			activity.detailLayout.addView(activity.mineView);
		}
	}
}
