/*
 * Stand-in for part of the Baidu cyberplayer SDK's subtitle engine (com.baidu.cyberplayer.internal), which
 * no registry serves: what a subtitle engine (subtitle.SubtitleController) offers, and the listener it
 * tells the current line.
 */
package com.baidu.cyberplayer.internal;

public interface SubtitlePlayer {

	/** 当前字幕变化：item 为要显示的字幕，null 表示清除 */
	interface ItemListener {
		void onItemChanged(SubtitleItem item);
	}

	void start(String subtitle);

	void release();

	void setListener(ItemListener listener);

	void adjustDelay(int value);

	int getSubtitleType();
}
