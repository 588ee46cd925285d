/*
 * Accepts only files named with the "cache_" prefix that createFilePath uses.
 */
package com.zalrelia.wisdomschool.utils;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter implements FilenameFilter {

	@Override
	public final boolean accept(File dir, String filename) {
		return filename.startsWith("cache_");
	}
}
