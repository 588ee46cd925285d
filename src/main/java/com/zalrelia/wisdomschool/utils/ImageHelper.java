/*
 * Builds the album list from two media store queries. The first maps each image id to its
 * thumbnail path. The second walks all images and groups them by bucket id, attaching each image's
 * thumbnail from that map. The helper is a lazily created singleton, and init must be called with
 * a Context before getImagesBucketList, because the resolver comes from that context.
 */
package com.zalrelia.wisdomschool.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Lists the device's pictures from the media store, grouped by folder. */
public final class ImageHelper {
	private static ImageHelper helper;
	private Context context;

	public static synchronized ImageHelper getHelper() {
		if (helper == null)
			helper = new ImageHelper();
		return helper;
	}

	public void init(Context context) {
		this.context = context;
	}

	/** Runs the queries on the calling thread (a worker); each call builds a new list. */
	public List<PictureFolder> getImagesBucketList(boolean refresh) {
		ContentResolver resolver = context.getContentResolver();
		// image id -> thumbnail path
		Map<String, String> thumbnails = new HashMap<String, String>();
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID,
						MediaStore.Images.Thumbnails.DATA }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// If several thumbnail rows share an image id, the last row read wins.
				thumbnails.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}
		// bucket id -> folder, in the order first seen
		Map<String, PictureFolder> folders = new LinkedHashMap<String, PictureFolder>();
		cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column 1 is the bucket id, and the folder title comes from the first image seen
				// in that bucket.
				PictureFolder folder = folders.get(cursor.getString(1));
				if (folder == null) {
					folder = new PictureFolder();
					folder.title = cursor.getString(2);
					folders.put(cursor.getString(1), folder);
				}
				LocalPicture item = new LocalPicture();
				item.thumbnailPath = thumbnails.get(cursor.getString(0));
				item.imagePath = cursor.getString(3);
				folder.items.add(item);
				// count always equals items.size(), since both grow together here.
				folder.count++;
			}
			cursor.close();
		}
		// A null cursor from either query gives an empty list or pictures without thumbnails
		// rather than an error.
		return new ArrayList<PictureFolder>(folders.values());
	}
}
