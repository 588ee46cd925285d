/*
 * Gives a per-install device id: a random UUID made on the first call and stored in the same
 * preferences file that StatisticConfig uses, so later calls return the same value.
 */
package com.baidu.cyberplayer.stats;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备标识：首次使用时生成随机 UUID 并保存
 */
final class UuidUtils {

	static synchronized String getUuid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(StatisticConfig.PREFS, Context.MODE_PRIVATE);
		String uuid = prefs.getString("uuid", null);
		// null means no id has been saved yet; synchronized stops two first calls from each saving
		// a different UUID.
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}
}
