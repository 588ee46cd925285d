/*
 * Stand-in for part of the Baidu cyberplayer SDK's subtitle engine (com.baidu.cyberplayer.internal), which
 * no registry serves: the type a subtitle engine (subtitle.SubtitleController) implements, and the
 * listener it tells the current line.
 */
package com.baidu.cyberplayer.internal;

public interface SubtitlePlayer {

	/** 当前字幕变化：item 为要显示的字幕，null 表示清除 */
	interface ItemListener {
		void onItemChanged(SubtitleItem item);
	}
}
