/*
 * Static helpers for signing request parameters and for printing byte counts in readable units;
 * neither keeps any state.
 */
package com.zalrelia.wisdomschool.utils;

import org.apache.http.NameValuePair;

import java.text.DecimalFormat;
import java.util.List;

public final class CommonUtils {
	/**
	 * 签名：参数按给定顺序拼成 name=value，用 & 连接（不做 URL 编码），取 UTF-8 的 MD5 小写十六进制。
	 * The server computes it the same way over the params it received, in that order.
	 */
	public static String getSign(List<? extends NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			if (i > 0)
				sb.append('&');
			// album_id=5, photo_id=0,12 and userToken=t give
			// "album_id=5&photo_id=0,12&userToken=t"; a null value appends the text "null".
			sb.append(params.get(i).getName()).append('=').append(params.get(i).getValue());
		}
		return Md5Utils.getMD5(sb.toString());
	}

	/** Bytes below 1 KB as e.g. "0B", larger sizes with two decimals, e.g. "1.50MB". */
	public static String formatFileSize(long size) {
		// Each unit divides by its threshold, so 1536 bytes becomes 1536 / 1024.0 = 1.5, printed
		// as "1.50KB".
		DecimalFormat df = new DecimalFormat("0.00");
		// 1023 bytes stays "1023B", with no decimals.
		if (size < 1024L)
			return size + "B";
		if (size < 1048576L)
			return df.format(size / 1024.0) + "KB";
		if (size < 1073741824L)
			return df.format(size / 1048576.0) + "MB";
		return df.format(size / 1073741824.0) + "GB";
	}
}
