/*
 * Gzips a string: its UTF-8 bytes pass through a GZIPOutputStream into an in-memory buffer, and
 * the compressed bytes are returned.
 */
package com.baidu.cyberplayer.stats;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * gzip 压缩
 */
final class CompressUtils {

	static byte[] compress(String text) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(text.getBytes("UTF-8"));
		// Closing finishes the gzip stream, so it must come before toByteArray or the returned
		// bytes would be incomplete.
		gzip.close();
		return out.toByteArray();
	}
}
