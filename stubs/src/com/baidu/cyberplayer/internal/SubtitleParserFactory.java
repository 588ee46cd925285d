/*
 * Stand-in for part of the Baidu cyberplayer SDK's subtitle engine (com.baidu.cyberplayer.internal), which
 * no registry serves: makes the parser for a subtitle type, 0 SRT and 1 ASS/SSA. Files are read as UTF-8.
 * The lists come back sorted by start time without overlaps: lines with the same times are joined into
 * one item, an item overlapping the next ends where the next begins, empty ones are dropped.
 */
package com.baidu.cyberplayer.internal;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SubtitleParserFactory {

	private static final SubtitleParserFactory INSTANCE = new SubtitleParserFactory();

	/** h:mm:ss 加 , 或 . 后的小数秒 */
	private static final Pattern TIME = Pattern.compile("(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})");

	public static SubtitleParserFactory getInstance() {
		return INSTANCE;
	}

	/** @return 0 SRT，1 ASS/SSA，其他类型 null */
	public SubtitleParser createParser(int type) {
		switch (type) {
		case 0:
			return new SrtParser();
		case 1:
			return new AssParser();
		default:
			return null;
		}
	}

	/** SRT：序号行、"开始 --> 结束" 行、文字行，块间空行 */
	private static final class SrtParser implements SubtitleParser {
		@Override
		public ArrayList<SubtitleItem> parse(String path) {
			try {
				List<String> lines = readLines(path);
				List<SubtitleItem> items = new ArrayList<SubtitleItem>();
				for (int i = 0; i < lines.size(); i++) {
					String line = lines.get(i);
					int arrow = line.indexOf("-->");
					if (arrow < 0) {
						continue;
					}
					int start = toMillis(line.substring(0, arrow));
					int end = toMillis(line.substring(arrow + 3));
					StringBuilder text = new StringBuilder();
					while (i + 1 < lines.size() && lines.get(i + 1).trim().length() > 0) {
						i++;
						if (text.length() > 0) {
							text.append('\n');
						}
						text.append(lines.get(i).trim());
					}
					if (start >= 0 && end >= 0) {
						// 去掉 <i> 等标签和 {\...} 控制码
						items.add(new SubtitleItem(start, end, text.toString().replaceAll("<[^>]*>|\\{\\\\[^}]*\\}", "")));
					}
				}
				return tidy(items);
			} catch (Exception e) {
				LogUtils.warn("Subtitle", "parse srt failed: " + path, e);
				return null;
			}
		}
	}

	/** ASS/SSA：[Events] 段的 Format 行给出字段顺序，Dialogue 行为字幕，Text 为最后一个字段 */
	private static final class AssParser implements SubtitleParser {
		@Override
		public ArrayList<SubtitleItem> parse(String path) {
			try {
				List<String> lines = readLines(path);
				List<SubtitleItem> items = new ArrayList<SubtitleItem>();
				boolean events = false;
				// 默认: Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text
				int fields = 10, startIndex = 1, endIndex = 2, textIndex = 9;
				for (String raw : lines) {
					String line = raw.trim();
					if (line.startsWith("[")) {
						events = line.equalsIgnoreCase("[Events]");
					} else if (events && line.regionMatches(true, 0, "Format:", 0, 7)) {
						String[] names = line.substring(7).split(",");
						fields = names.length;
						for (int i = 0; i < names.length; i++) {
							String name = names[i].trim();
							if (name.equalsIgnoreCase("Start")) {
								startIndex = i;
							} else if (name.equalsIgnoreCase("End")) {
								endIndex = i;
							} else if (name.equalsIgnoreCase("Text")) {
								textIndex = i;
							}
						}
					} else if (events && line.regionMatches(true, 0, "Dialogue:", 0, 9)) {
						String[] parts = line.substring(9).split(",", fields);
						if (parts.length < fields) {
							continue;
						}
						int start = toMillis(parts[startIndex]);
						int end = toMillis(parts[endIndex]);
						String text = parts[textIndex].replaceAll("\\{[^}]*\\}", "").replace("\\N", "\n")
								.replace("\\n", "\n").replace("\\h", " ").trim();
						if (start >= 0 && end >= 0) {
							items.add(new SubtitleItem(start, end, text));
						}
					}
				}
				return tidy(items);
			} catch (Exception e) {
				LogUtils.warn("Subtitle", "parse ass failed: " + path, e);
				return null;
			}
		}
	}

	static List<String> readLines(String path) throws Exception {
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
		try {
			for (String line; (line = reader.readLine()) != null;) {
				lines.add(lines.isEmpty() && line.startsWith("\uFEFF") ? line.substring(1) : line);
			}
		} finally {
			reader.close();
		}
		return lines;
	}

	/** "00:01:02,5" → 62500；无法识别返回 -1 */
	static int toMillis(String s) {
		Matcher m = TIME.matcher(s.trim());
		if (!m.lookingAt()) {
			return -1;
		}
		String fraction = (m.group(4) + "00").substring(0, 3);
		return ((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 60
				+ Integer.parseInt(m.group(3))) * 1000 + Integer.parseInt(fraction);
	}

	/** 按开始时间排序并去掉重叠，返回 ArrayList */
	static ArrayList<SubtitleItem> tidy(List<SubtitleItem> items) {
		Collections.sort(items, new Comparator<SubtitleItem>() {
			@Override
			public int compare(SubtitleItem a, SubtitleItem b) {
				return a.getStartTime() < b.getStartTime() ? -1 : a.getStartTime() == b.getStartTime() ? 0 : 1;
			}
		});
		ArrayList<SubtitleItem> result = new ArrayList<SubtitleItem>();
		for (SubtitleItem item : items) {
			if (item.getEndTime() <= item.getStartTime()) {
				continue;
			}
			int last = result.size() - 1;
			SubtitleItem prev = last < 0 ? null : result.get(last);
			if (prev != null && prev.getStartTime() == item.getStartTime() && prev.getEndTime() == item.getEndTime()) {
				result.set(last, new SubtitleItem(prev.getStartTime(), prev.getEndTime(), prev.getText() + "\n" + item.getText()));
				continue;
			}
			if (prev != null && prev.getEndTime() > item.getStartTime()) {
				if (prev.getStartTime() == item.getStartTime()) {
					result.remove(last);
				} else {
					result.set(last, new SubtitleItem(prev.getStartTime(), item.getStartTime(), prev.getText()));
				}
			}
			result.add(item);
		}
		return result;
	}
}
