/*
 * Stand-in for the Tencent cloud player SDK's video description (com.tencent.qcload.playersdk.util.VideoInfo),
 * which no registry serves: a stream type and its URL.
 */
package com.tencent.qcload.playersdk.util;

public class VideoInfo {

	public enum VideoType {
		HLS
	}

	public VideoType type;
	public String url;
}
