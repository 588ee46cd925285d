/*
 * Writes a fixed percentage into videoProgressText, so 42 shows "42%"; it must run on the thread
 * that owns the view.
 */
package com.zalrelia.wisdomschool;

final class ProgressUpdateTask implements Runnable {
	
	final CourseContentActivity activity;
	
	private final int percent;
	
	ProgressUpdateTask(CourseContentActivity activity, int percent)  {
		this.activity = activity;
		this.percent = percent;
	}
	
	@Override
	public final void run() {
		activity.videoProgressText.setText(percent+"%");
	}
	
}
