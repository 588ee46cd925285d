/*
 * Hashes text with MD5 and renders the digest as hex, returning "" if the digest or the encoding
 * is unavailable.
 */
package com.zalrelia.wisdomschool.utils;

import java.security.MessageDigest;

public final class Md5Utils {
	/** Lowercase 32-digit hex MD5 of the UTF-8 bytes. */
	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// OR-ing with 0x100 forces three hex digits, so substring(1) keeps a leading zero:
				// byte 0x0a becomes "10a", then "0a".
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
