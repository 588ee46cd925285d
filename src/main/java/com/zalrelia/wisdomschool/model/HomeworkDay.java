/*
 * Plain data holder for one day's homework: the day and month as text, a showHomeWork flag that
 * starts false, and the items for that day. The setter stores the given list itself, so later
 * changes to that list show through the getter.
 */
package com.zalrelia.wisdomschool.model;

import java.util.List;

/** One day's homework. */
public final class HomeworkDay {
	private String day;
	private String month;
	private boolean showHomeWork;
	private List<HomeworkMessage> homeWorkMessages;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public boolean isShowHomeWork() {
		return showHomeWork;
	}

	public void setShowHomeWork(boolean showHomeWork) {
		this.showHomeWork = showHomeWork;
	}

	public List<HomeworkMessage> getHomeWorkMessages() {
		return homeWorkMessages;
	}

	public void setHomeWorkMessages(List<HomeworkMessage> homeWorkMessages) {
		this.homeWorkMessages = homeWorkMessages;
	}
}
