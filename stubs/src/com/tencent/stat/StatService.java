/*
 * Stand-in for Tencent MTA's statistics entry point (com.tencent.stat.StatService), which no registry serves.
 * It sends nothing.
 */
package com.tencent.stat;

import android.content.Context;

public class StatService {

	public static void onPause(Context context) {
	}
}
