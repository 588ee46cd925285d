/*
 * Plain data holder for one homework item with a title, content and time, all kept as text and
 * null until set; the accessors store and return values unchanged.
 */
package com.zalrelia.wisdomschool.model;

/** One homework item. */
public final class HomeworkMessage {
	private String homeworkTitle;
	private String homeworkContent;
	private String homeworkTime;

	public String getHomeworkTitle() {
		return homeworkTitle;
	}

	public void setHomeworkTitle(String homeworkTitle) {
		this.homeworkTitle = homeworkTitle;
	}

	public String getHomeworkContent() {
		return homeworkContent;
	}

	public void setHomeworkContent(String homeworkContent) {
		this.homeworkContent = homeworkContent;
	}

	public String getHomeworkTime() {
		return homeworkTime;
	}

	public void setHomeworkTime(String homeworkTime) {
		this.homeworkTime = homeworkTime;
	}
}
