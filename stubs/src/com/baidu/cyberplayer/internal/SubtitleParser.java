/*
 * Stand-in for part of the Baidu cyberplayer SDK's subtitle engine (com.baidu.cyberplayer.internal), which
 * no registry serves: a subtitle file parser (made by SubtitleParserFactory).
 */
package com.baidu.cyberplayer.internal;

import java.util.ArrayList;

public interface SubtitleParser {

	/**
	 * @param path 本地字幕文件路径
	 * @return 按开始时间排序、互不重叠的字幕；读取失败返回 null。从不抛出异常
	 */
	ArrayList<SubtitleItem> parse(String path);
}
