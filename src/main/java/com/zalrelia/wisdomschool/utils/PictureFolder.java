/*
 * Groups one bucket's pictures, where title is the bucket display name and count grows alongside
 * items.
 */
package com.zalrelia.wisdomschool.utils;

import java.util.ArrayList;
import java.util.List;

/** One picture folder (media store bucket). */
public final class PictureFolder {
	public int count;
	public String title;
	public final List<LocalPicture> items = new ArrayList<LocalPicture>();
}
