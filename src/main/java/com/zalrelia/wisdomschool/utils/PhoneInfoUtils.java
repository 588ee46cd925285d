/*
 * Small device helpers. It stores string values in one private preferences file, reads the app's
 * version code through the update SDK's AppUtils, and checks whether the active network is Wi-Fi.
 */
package com.zalrelia.wisdomschool.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.autoupdatesdk.util.AppUtils;

public final class PhoneInfoUtils {
	/** All values live in this one preferences file. */
	private static final String PREFS_NAME = "wisdomschool";

	/** Returns "" for a missing key. */
	public static String getShareData(Context context, String key) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setShareData(Context context, String key, String value) {
		// commit writes the change before returning, so a read right after it sees the new value.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** versionCode from the manifest, -1 if it cannot be read. */
	public static int getVersionCode(Context context) {
		return AppUtils.getVersionCode(context);
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network gives null and counts as not Wi-Fi, as does any other network type.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
