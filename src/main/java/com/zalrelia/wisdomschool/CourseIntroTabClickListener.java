/*
 * Switches the course screen to its introduction tab. The contents tab gets the black text and
 * clear background, the introduction replaces the contents list, and the scroll view returns to
 * the top.
 */
package com.zalrelia.wisdomschool;

import android.graphics.Color;
import android.view.View;

final class CourseIntroTabClickListener implements android.view.View.OnClickListener {
	final CourseContentActivity activity;
	CourseIntroTabClickListener(CourseContentActivity activity) {
		this.activity=activity;
	}
	
	public final void onClick(View v) {
		activity.introTabText.setBackgroundResource(R.drawable.white_blue);
		activity.contentsTabText.setBackgroundColor(Color.TRANSPARENT);
		activity.contentsTabText.setTextColor(activity.getResources().getColor(R.color.text_color_black));
		activity.introductionContainer.setVisibility(View.VISIBLE);
		activity.contentsListView.setVisibility(View.GONE);
		// Scrolling to 0,0 makes sure the introduction is shown from its start.
		activity.scrollView.smoothScrollTo(0, 0);
	}
}
