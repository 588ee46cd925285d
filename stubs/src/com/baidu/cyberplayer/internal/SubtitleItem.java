/*
 * Stand-in for part of the Baidu cyberplayer SDK's subtitle engine (com.baidu.cyberplayer.internal), which
 * no registry serves: one subtitle line with its start and end time in ms.
 */
package com.baidu.cyberplayer.internal;

public final class SubtitleItem {

	private final int startTime, endTime;
	private final String text;

	public SubtitleItem(int startTime, int endTime, String text) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.text = text;
	}

	public int getStartTime() {
		return startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public String getText() {
		return text;
	}
}
