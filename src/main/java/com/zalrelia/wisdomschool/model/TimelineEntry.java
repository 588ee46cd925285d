/*
 * Plain data holder for one received message, with id, time, date, year and the messeges text all
 * kept as strings and null until their setters run.
 */
package com.zalrelia.wisdomschool.model;

/** One received message. */
public final class TimelineEntry {
	private String id;
	private String time;
	private String date;
	private String year;
	private String messeges;

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMesseges() {
		return messeges;
	}

	public void setMesseges(String messeges) {
		this.messeges = messeges;
	}
}
