/*
 * Holds the statistics settings and the record files in one shared object. Settings live in
 * SharedPreferences and are committed one key at a time. Records are JSON lines: appendRecords
 * adds them to a file, commitRecords moves pending lines into the record file, readRecords joins
 * them into an array for upload, and onPostSuccess or deleteRecords removes them. The file methods
 * are synchronized on the instance, so their reads and writes never interleave.
 */
package com.baidu.cyberplayer.stats;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONObject;

/**
 * 统计设置与记录文件。
 * 设置存于 SharedPreferences（PREFS）；记录存于应用 files 目录下的两个文件，每行一条 JSON：
 * PENDING_FILE 为新记录，commitRecords 后移入 RECORD_FILE 等待上报。
 */
final class StatisticConfig {

	static final String PREFS = "cyberplayer_stats";
	static final String RECORD_FILE = "cyberplayer_stat_records";
	static final String PENDING_FILE = "cyberplayer_stat_pending";
	/** 服务器子控开关 sub 的键，存为 "ue_sub_" + 键：01 版本，02 设备信息，03 记录 */
	static final String[] SUB_KEYS = { "01", "02", "03" };

	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	private static final long DAY = 86400000L;

	/**
	 * Created lazily by getInstance and shared by every caller for the life of the process.
	 */
	private static StatisticConfig instance;

	private final Context context;
	private final SharedPreferences prefs;
	/**
	 * volatile makes a change from one thread visible to the others without a lock.
	 */
	private volatile boolean posting = false;

	private StatisticConfig(Context ctx) {
		// The application context is kept so the singleton never holds on to an activity.
		context = ctx.getApplicationContext();
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * synchronized so two threads cannot create two instances; the ctx passed on later calls is
	 * ignored.
	 */
	static synchronized StatisticConfig getInstance(Context ctx) {
		if (instance == null) {
			instance = new StatisticConfig(ctx);
		}
		return instance;
	}

	/** 密钥由 StatisticData 和 StatisticPoster 保存，这里不用 */
	static void setAppKey(String value) {
	}

	/** 记录保存期限（毫秒），默认 12 天 */
	long getExpireTime() {
		// The default is 12 × 86,400,000 = 1,036,800,000 ms.
		return prefs.getLong("expire_time", 12 * DAY);
	}

	void setExpireTime(long ms) {
		// commit writes synchronously, so the value is on disk before this returns.
		prefs.edit().putLong("expire_time", ms).commit();
	}

	/** 上报间隔（毫秒），默认 1 天 */
	long getSendInterval() {
		return prefs.getLong("send_interval", DAY);
	}

	void setSendInterval(long ms) {
		prefs.edit().putLong("send_interval", ms).commit();
	}

	void setThreshold(double threshold) {
		// Stored as a float, so the double loses precision; 0.1 is read back as the nearest float
		// value.
		prefs.edit().putFloat("threshold", (float) threshold).commit();
	}

	/** 上次上报时间；从未上报时为第一次使用的时间（不是 0，否则 PostTask 会把记录当作过期删除） */
	synchronized long getLastPostTime(Context ctx) {
		// The first call saves the current time, so later calls return that same value until
		// setLastPostTime changes it.
		if (!prefs.contains("last_post_time")) {
			setLastPostTime(ctx, System.currentTimeMillis());
		}
		return prefs.getLong("last_post_time", 0L);
	}

	synchronized void setLastPostTime(Context ctx, long time) {
		prefs.edit().putLong("last_post_time", time).commit();
	}

	boolean isPosting() {
		return posting;
	}

	void setPosting(boolean value) {
		posting = value;
	}

	boolean isVersionEnabled(Context ctx) {
		// A missing key reads as true, so each sub switch stays on until disableAll or putBoolean
		// turns it off.
		return prefs.getBoolean("ue_sub_01", true);
	}

	boolean isDeviceInfoEnabled(Context ctx) {
		return prefs.getBoolean("ue_sub_02", true);
	}

	boolean isRecordEnabled(Context ctx) {
		return prefs.getBoolean("ue_sub_03", true);
	}

	void putBoolean(String key, boolean value) {
		// To affect the isXEnabled getters, the key must include the "ue_sub_" prefix, for example
		// "ue_sub_03".
		prefs.edit().putBoolean(key, value).commit();
	}

	void disableAll() {
		SharedPreferences.Editor editor = prefs.edit();
		// All three switches go into one editor and are committed together.
		for (String key : SUB_KEYS) {
			editor.putBoolean("ue_sub_" + key, false);
		}
		editor.commit();
	}

	/** 追加记录到文件 */
	synchronized void appendRecords(String fileName, List<JSONObject> records) {
		// An empty list returns before the file is touched, so it is never created or changed.
		if (records.isEmpty()) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (JSONObject record : records) {
			// JSONObject.toString escapes newlines inside strings, so each record stays on a
			// single line.
			sb.append(record.toString()).append('\n');
		}
		// write appends to the file; its false result on failure is ignored here.
		write(fileName, sb.toString());
	}

	/** 把内存中的记录存入文件：同 appendRecords，空列表不改动文件 */
	void saveRecords(String fileName, List<JSONObject> records) {
		appendRecords(fileName, records);
	}

	/** @return 文件中的记录组成的 JSON 数组文本；没有记录时为 "" */
	synchronized String readRecords(String fileName) {
		StringBuilder sb = new StringBuilder();
		// Blank lines are skipped, so "{a}\n\n{b}\n" becomes "[{a},{b}]".
		for (String line : read(fileName).split("\n")) {
			if (line.length() > 0) {
				sb.append(sb.length() == 0 ? "[" : ",").append(line);
			}
		}
		// With no records the result is "" rather than "[]".
		return sb.length() == 0 ? "" : sb.append(']').toString();
	}

	/** 新记录移入待上报文件 */
	synchronized void commitRecords() {
		String pending = read(PENDING_FILE);
		// The pending file is deleted only when the append succeeded, so a failed write leaves the
		// records for the next commit.
		if (pending.length() > 0 && write(RECORD_FILE, pending)) {
			new File(context.getFilesDir(), PENDING_FILE).delete();
		}
	}

	/** 删除全部记录 */
	synchronized void deleteRecords() {
		new File(context.getFilesDir(), RECORD_FILE).delete();
		new File(context.getFilesDir(), PENDING_FILE).delete();
	}

	/** 上报成功：清空已上报的记录 */
	synchronized void onPostSuccess() {
		// Only the record file is deleted; records still in the pending file stay for the next
		// commit.
		new File(context.getFilesDir(), RECORD_FILE).delete();
	}

	private String read(String fileName) {
		File file = new File(context.getFilesDir(), fileName);
		if (!file.exists()) {
			// A missing file reads as empty, the same as a file with no lines.
			return "";
		}
		try {
			return DeviceUtils.readStream(new FileInputStream(file));
		} catch (IOException e) {
			e.printStackTrace();
			// A read error is also returned as "", so callers cannot tell it apart from no
			// records.
			return "";
		}
	}

	/** 追加到文件 */
	private boolean write(String fileName, String text) {
		try {
			// The true argument opens the file in append mode, so existing lines are kept.
			OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName), true);
			try {
				out.write(text.getBytes("UTF-8"));
			} finally {
				// The stream is closed even when the write fails; the IOException then reaches the
				// catch and gives false.
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
