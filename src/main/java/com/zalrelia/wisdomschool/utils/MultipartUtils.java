/*
 * Writes a multipart/form-data body onto the caller's stream in order: text fields, then file
 * fields, then the closing delimiter. Every part opens with "--" followed by the shared static
 * boundary. paramsEnd must come last because it closes the body and flushes. readString reads the
 * reply stream back as text.
 */
package com.zalrelia.wisdomschool.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * multipart/form-data body writer. The caller sets boundary first and sends the same value in the
 * Content-Type header.
 */
public final class MultipartUtils {
	public static String boundary;

	public static void writeStringParams(Map<String, String> params, DataOutputStream ds)
			throws IOException {
		for (Map.Entry<String, String> param : params.entrySet()) {
			// Each part ends with CRLF so the next delimiter starts its own line, and the name and
			// value go in as UTF-8 exactly as given.
			ds.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
					+ param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
		}
	}

	public static void writeFileParams(Map<String, File> params, DataOutputStream ds)
			throws IOException {
		for (Map.Entry<String, File> param : params.entrySet()) {
			// Every file is labelled image/jpeg whatever it holds, and only its base name goes
			// into filename.
			ds.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
					+ param.getKey() + "\"; filename=\"" + param.getValue().getName()
					+ "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			FileInputStream in = new FileInputStream(param.getValue());
			byte[] buffer = new byte[4096];
			int len;
			// File bytes are copied in 4 KB chunks, so a large image is never held in memory
			// whole.
			while ((len = in.read(buffer)) != -1) {
				ds.write(buffer, 0, len);
			}
			in.close();
			// This CRLF separates the file's last byte from the next delimiter.
			ds.write("\r\n".getBytes("UTF-8"));
		}
	}

	public static void paramsEnd(DataOutputStream ds) throws IOException {
		// The "--" after the boundary marks the end of the body, and flushing pushes any buffered
		// bytes on to the underlying stream.
		ds.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		ds.flush();
	}

	/** Reads the whole stream as UTF-8 and closes it. */
	public static String readString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
