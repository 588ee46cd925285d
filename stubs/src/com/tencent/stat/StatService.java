/*
 * Stand-in for Tencent MTA's statistics entry point (com.tencent.stat.StatService), which no registry serves.
 * It sends nothing; it only records the calls so a test can read them.
 */
package com.tencent.stat;

import android.content.Context;

public class StatService {

	public static int pauseCount;
	public static Context lastPaused;

	public static synchronized void onPause(Context context) {
		pauseCount++;
		lastPaused = context;
	}
}
