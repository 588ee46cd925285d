/*
 * Stand-in for part of the Baidu cyberplayer SDK (com.baidu.cyberplayer.internal), which no registry
 * serves: its log helper, here plain android.util.Log.
 */
package com.baidu.cyberplayer.internal;

import android.util.Log;

public final class LogUtils {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg, Throwable t) {
		Log.d(tag, msg, t);
	}

	public static void warn(String tag, String msg, Throwable t) {
		Log.w(tag, msg, t);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void error(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}
