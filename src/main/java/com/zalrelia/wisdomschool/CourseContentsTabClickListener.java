/*
 * Switches the course screen to its contents tab. The intro tab is reset to the black text and
 * clear background, the contents list is shown in place of the introduction, and the scroll view
 * returns to the top.
 */
package com.zalrelia.wisdomschool;

import android.graphics.Color;
import android.view.View;

final class CourseContentsTabClickListener implements android.view.View.OnClickListener {
	final CourseContentActivity activity;
	CourseContentsTabClickListener(CourseContentActivity activity) {
		this.activity=activity;
	}
	
	public final void onClick(View v) {
		activity.introTabText.setBackgroundColor(Color.TRANSPARENT);
		activity.introTabText.setTextColor(activity.getResources().getColor(R.color.text_color_black));
		activity.contentsTabText.setBackgroundResource(R.drawable.white_blue);
		activity.introductionContainer.setVisibility(View.GONE);
		activity.contentsListView.setVisibility(View.VISIBLE);
		// The view scrolls back to the top so the newly shown list starts at its first item.
		activity.scrollView.smoothScrollTo(0, 0);
	}
}
