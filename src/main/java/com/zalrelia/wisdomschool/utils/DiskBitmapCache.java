package com.zalrelia.wisdomschool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmap mCache on disk. This class can be used to store Bitmaps in a mCache on
 * disk that should outlive the lifespan of an Activity. If you're looking for a
 * fast in memory mCache then take a look at {@link BitmapCache}.
 * 
 */
public final class DiskBitmapCache {

	private static final FilenameFilter cacheFileFilter = new CacheFileFilter();
	
	/**
	 * These track the entries map: fileCount equals its size and totalSize sums the recorded file
	 * lengths in bytes.
	 */
	private int fileCount = 0, totalSize = 0;
	/**
	 * The directory used to store the cache.
	 */
	private final File cacheDir;

	/**
	 * The maximum number of entries (files) allowed in the mCache.
	 */
	private final int maxEntries = 64;

	/**
	 * The maximum size of the mCache in bytes. Note that this must fit on the
	 * disk where the mCache will be stored.
	 */
	private long maxSize = 5120 * 1024;//5M

	/**
	 * The quality values passed to {@link Bitmap#compress} to convert the
	 * Bitmap to disk.
	 */
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private int quality = 70;

	/**
	 * The buffer size used to write files to the session cache.
	 */
	private final int bufferSize = 4096;

	/**
	 * This map holds strong references to the values at the head of the mCache
	 * (the most recently used ones). Values are evicted from this mCache using
	 * the least recently used policy.
	 */
	private final Map<String, String> entries = Collections.synchronizedMap(new LinkedHashMap<String, String>(32, 0.75F, true));

	/**
	 * Creates only the last directory level. Returns null when the path is not a writable
	 * directory afterwards.
	 */
	public static DiskBitmapCache openCache(Context context, File cacheDir, long maxByteSize) {
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}

		if (cacheDir.isDirectory() && cacheDir.canWrite()) {
			//mCache create success
			return new DiskBitmapCache(cacheDir, maxByteSize);
		}

		return null;
	}

	/**
	 * private Constructor to prevent instantiation.
	 * 
	 * @param cacheDir
	 *            Directory to store the mCache.
	 * @param maxByteSize
	 *            Maximum size of the mCache in bytes.
	 */
	private DiskBitmapCache(File cacheDir, long maxByteSize) {
		this.cacheDir = cacheDir;
		this.maxSize = maxByteSize;
	}

	/**
	 * Add a Bitmap to the mCache.
	 * 
	 * @param key
	 *            A unique key that is used to identify the Bitmap.
	 * @param value
	 *            The Bitmap to be added.
	 */
	public final void put(String key, Bitmap value) {
		// Holding the map's lock makes check, write, record and eviction one step against other
		// puts and gets.
		synchronized (entries) {
			// Only accept bitmaps not in the mCache
			if (entries.get(key) != null) {
				return;
			}

			try {
				String filePath = createFilePath(cacheDir, key);
				if (writeBitmap(value, filePath)) {
					// The entry is recorded only when compress reports success.
					recordEntry(key, filePath);

					// Flush the mCache if we have exceeded the maximum file
					// count
					// or the maximum total size in bytes.
					// Remove the eldest entries until the mCache meets the
					// desired
					// number of entries and size in bytes.
					int i = 0, j = 4;
					// At most four eldest entries are removed per put, so the cache can stay above
					// its limits until later puts.
					while (i < j) {
						if ((fileCount > maxEntries) || (totalSize > maxSize)) {
							// entries is in access order, so its first entry is the least recently
							// used. get() moves a key to the end.
							Map.Entry<String, String> eldest = entries.entrySet().iterator().next();
							File file = new File(eldest.getValue());
							long fileSize = file.length();

							entries.remove(eldest.getKey());
							// Remove physical file, delete the file, mFile
							// length
							// becomes 0!
							file.delete();

							fileCount = entries.size();
							// Uses the length read before deletion, since a deleted file reports
							// 0.
							totalSize -= fileSize;
						} else {
							break;
						}
						i++;
					}
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Callers pass only keys not yet in entries. Recording one twice would add its length to
	 * totalSize again.
	 */
	private void recordEntry(String key, String filePath) {
		entries.put(key, filePath);
		fileCount = entries.size();
		totalSize += new File(filePath).length();
	}

	/**
	 * A key missing from the map is still found if its file exists on disk, and it is then
	 * registered. Decoding is full size, and running out of memory yields null.
	 */
	public final Bitmap get(String key) {
		Bitmap bitmap = null;
		synchronized (entries) {
			try {
				String filePath = entries.get(key);
				if (filePath != null) {
					try (FileInputStream in = new FileInputStream(filePath)) {
						bitmap = BitmapFactory.decodeStream(in);
					} catch (IOException ex) {
						ex.printStackTrace();
						bitmap = null;
					}
				} else {
					filePath = createFilePath(cacheDir, key);
					File file = new File(filePath);
					if (file.exists()) {
						recordEntry(key, filePath);
						try (FileInputStream in = new FileInputStream(filePath)) {
							bitmap = BitmapFactory.decodeStream(in);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
				}
			} catch (OutOfMemoryError e) {
				return null;
			}
		}
		return bitmap;
	}

	/**
	 * As in get, a file found on disk is registered, so a true result also adds it to the
	 * counters.
	 */
	public final boolean containsKey(String key) {
		boolean exist = true;
		if (!entries.containsKey(key)) {
			// check physical file
			String filePath = createFilePath(cacheDir, key);
			if (new File(filePath).exists()) {
				recordEntry(key, filePath);
			} else {
				exist = false;
			}
		}
		return exist;
	}

	public final void clearCache() {
		clearDirectory(cacheDir);
	}

	public static void clearCache(Context context, String uniqueName) {
		clearDirectory(getDiskCacheDir(context, uniqueName));
	}

	/**
	 * Deletes only files with the cache_ prefix. The entries map and counters are left unchanged.
	 */
	private static void clearDirectory(File directory) {
		File[] files = directory.listFiles(cacheFileFilter);
		// listFiles returns null when the directory does not exist
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			files[i].delete();
		}
	}

	/**
	 * get cache directory you can modify it.
	 * 
	 * @param context
	 * @param uniqueName
	 *            cache directory name
	 * @return The cache directory File.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		String cachePath = context.getCacheDir().getPath();
		return new File(cachePath + File.separator + uniqueName);
	}

	/**
	 * Creates a constant cache file path given a target mCache directory and an
	 * image key.
	 * 
	 * @param cacheDir
	 * @param key
	 * @return
	 */
	public static String createFilePath(File cacheDir, String key) {
		// "*" is dropped and the rest URL-encoded so any key becomes one file name: "a/b*c"
		// becomes "cache_a%2Fbc". A null key throws NullPointerException.
		String filePath = null;
		try {
			// Use URLEncoder to ensure we have a valid filename
			filePath = cacheDir.getAbsolutePath() + File.separator + "cache_" + URLEncoder.encode(key.replace("*", ""), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Ignore
		}
		return filePath;
	}

	/**
	 * @see {@link #createFilePath(File, String)}
	 * @param key
	 * @return
	 */
	public final String createFilePath(String key) {
		return createFilePath(cacheDir, key);
	}

	/**
	 * Sets the target compression format and mQuality for images written to the
	 * mCache.
	 * 
	 * @param compressFormat
	 * @param quality
	 */
	public final void setCompressParams(Bitmap.CompressFormat compressFormat, int quality) {
		this.compressFormat = compressFormat;
		this.quality = quality;
	}
	
	
	/**
	 * Writes the given Bitmap onto the mCache.
	 * 
	 * @param bitmap
	 * @param file
	 * @return True if the write was successful.
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private boolean writeBitmap(Bitmap bitmap, String file) throws IOException, FileNotFoundException {
		boolean written = false;
		OutputStream out = null;

		try {
			out = new BufferedOutputStream(new FileOutputStream(file), bufferSize);
			// The result is compress's own success flag. The stream is closed even when compress
			// throws.
			written = bitmap.compress(compressFormat, quality, out);
		} finally {
			if (out != null) {
				out.close();
			}
		}

		return written;
	}

}
