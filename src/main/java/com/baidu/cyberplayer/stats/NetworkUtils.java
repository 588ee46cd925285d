/*
 * Reports network state for statistics through ConnectivityManager. activeNetwork is the shared
 * lookup, and it yields null when the service or the active network is missing. The getters turn
 * that null into "".
 */
package com.baidu.cyberplayer.stats;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 统计用的网络状态
 */
final class NetworkUtils {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService can return null, and then every caller sees no network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	static boolean isNetworkAvailable(Context context) {
		// The full package name is needed because this class has the same simple name.
		return com.baidu.cyberplayer.internal.NetworkUtils.isNetworkConnected(context);
	}

	/** 连接类型，如 "WIFI"、"MOBILE"；无连接为 "" */
	static String getConnectionType(Context context) {
		NetworkInfo info = activeNetwork(context);
		// A network that exists but is not connected also gives "".
		return info == null || !info.isConnected() ? "" : info.getTypeName();
	}

	/** 连接子类型，如 "LTE"；无则为 "" */
	static String getNetworkDetail(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Unlike getConnectionType, this does not check isConnected, so a network that is still
		// connecting reports its subtype.
		return info == null || info.getSubtypeName() == null ? "" : info.getSubtypeName();
	}
}
