/*
 * Collects device facts for statistics from Build constants and the display metrics. It also reads
 * a whole stream into a string by passing it to MultipartUtils.
 */
package com.baidu.cyberplayer.stats;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.zalrelia.wisdomschool.utils.MultipartUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 统计用的设备信息
 */
final class DeviceUtils {

	/** CPU 指令集，如 "arm64-v8a" */
	static String getPlatformInfo() {
		// The first entry is the preferred ABI; an empty array gives "" instead of an index error.
		return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
	}

	static String getHardwareInfo() {
		return Build.HARDWARE;
	}

	static String getSystemInfo() {
		// For example, release 10 on SDK 29 gives "Android 10 (API 29)".
		return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
	}

	/** 屏幕宽、高（像素）和密度 dpi */
	static int[] getDisplayInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The order is fixed as width, height, dpi, so callers read the values by index.
		return new int[] { dm.widthPixels, dm.heightPixels, dm.densityDpi };
	}

	/** 读完流（UTF-8）并关闭 */
	static String readStream(InputStream in) throws IOException {
		return MultipartUtils.readString(in);
	}
}
