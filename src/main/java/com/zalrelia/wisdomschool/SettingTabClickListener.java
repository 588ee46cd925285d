/*
 * Switches TabActivity to the settings tab. It marks the tab selected, gives home, course and mine
 * their unselected icon and colour, and highlights settings. It then replaces the detail area's
 * contents with a SettingsView that is created on first use and kept for later visits.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

import com.zalrelia.wisdomschool.home.SettingsView;

final class SettingTabClickListener implements View.OnClickListener {
	final TabActivity activity;

	SettingTabClickListener(TabActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// Repeated taps on the selected tab are ignored, which avoids a redundant remove and add.
		if (activity.selectedTabId != R.id.tab_setting_linearlayout) {
			activity.selectedTabId = R.id.tab_setting_linearlayout;
			activity.homeIcon.setBackgroundResource(R.drawable.homepage_icon);
			activity.homeText.setTextColor(activity.getResources().getColor(
					R.color.tab_text_color));
			activity.courseIcon.setBackgroundResource(R.drawable.coursepage_icon);
			activity.courseText.setTextColor(activity.getResources().getColor(
					R.color.tab_text_color));
			activity.mineIcon.setBackgroundResource(R.drawable.minepage_icon);
			activity.mineText.setTextColor(activity.getResources().getColor(
					R.color.tab_text_color));
			activity.settingIcon.setBackgroundResource(R.drawable.settingpage_select_icon);
			activity.settingText.setTextColor(activity.getResources().getColor(
					R.color.tab_text_select_color));
			// Removing all children first detaches the previously shown tab view and any earlier
			// copy of settingsView before it is added again.
			activity.detailLayout.removeAllViews();
			if (activity.settingsView == null)
				activity.settingsView = new SettingsView(activity);
			activity.detailLayout.addView(activity.settingsView);
		}
	}
}
