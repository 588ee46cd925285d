/*
 * Stand-in for the device's media store (the platform's MediaProvider, authority "media"), which Robolectric
 * does not have. It answers queries on MediaStore.Images.Media and MediaStore.Images.Thumbnails (external)
 * from the image files it is given: one image row per file, bucketed by folder as the platform does
 * (bucket_id = hash of the lower-cased folder path), and one thumbnail row per image whose _data is the
 * image itself (no smaller copies are made). Selection and sort order are ignored. Register it with
 * ShadowContentResolver.registerProviderInternal("media", new MediaProvider(files)).
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.Intent;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaProvider extends ContentProvider {

	private final File[] images;

	public MediaProvider(File... images) {
		this.images = images;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> path = uri.getPathSegments();
		boolean thumbnails = path.equals(List.of("external", "images", "thumbnails"));
		if (!thumbnails && !path.equals(List.of("external", "images", "media")))
			return null;
		// A null projection gives only these columns here; the platform provider returns all of
		// the table's columns.
		if (projection == null)
			projection = thumbnails ? new String[] { "_id", "_data", "image_id" }
					: new String[] { "_id", "_data", "_display_name", "bucket_id", "bucket_display_name" };
		MatrixCursor cursor = new MatrixCursor(projection);
		for (int i = 0; i < images.length; i++) {
			File folder = images[i].getAbsoluteFile().getParentFile();
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("_id", i + 1);
			row.put("_data", images[i].getAbsolutePath());
			row.put("image_id", i + 1);
			row.put("_display_name", images[i].getName());
			row.put("bucket_id", folder.getPath().toLowerCase(Locale.ROOT).hashCode());
			row.put("bucket_display_name", folder.getName());
			Object[] values = new Object[projection.length];
			for (int c = 0; c < values.length; c++)
				values[c] = row.get(projection[c]);
			cursor.addRow(values);
		}
		return cursor;
	}

	/**
	 * MediaStore.scanFile, which Intent calls for a file:// camera output while the app targets API < 30:
	 * answers a content Uri for the file in EXTRA_STREAM (the file is not added to the rows above).
	 */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if (!"scan_file".equals(method))
			return null;
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM,
				ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), images.length + 1));
		return out;
	}

	/**
	 * Always null, while the platform provider answers a MIME type for its Uris.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * insert, delete and update throw here; the platform provider writes its database for them.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
