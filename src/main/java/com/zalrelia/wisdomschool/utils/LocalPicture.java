/*
 * Holds one picture's paths and a checked flag, and is Serializable with a fixed serialVersionUID
 * so serialized copies stay readable while the fields are unchanged.
 */
package com.zalrelia.wisdomschool.utils;

import java.io.Serializable;

/** One local picture. */
public final class LocalPicture implements Serializable {
	private static final long serialVersionUID = 1L;
	/** Thumbnail path from the media store, or null if it has none. */
	public String thumbnailPath;
	/** Full image path; also the picture's key and view tag. */
	public String imagePath;
	public boolean checked;
}
