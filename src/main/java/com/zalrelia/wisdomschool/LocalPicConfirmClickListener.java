/*
 * Confirms the picture selection. It copies the adapter's selected paths into the shared
 * BitmapSampler.paths list, which holds at most nine. It then opens the publish screen with the
 * album details, or, when isAdd is set, only closes this screen.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrelia.wisdomschool.utils.BitmapSampler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

final class LocalPicConfirmClickListener implements View.OnClickListener {
	final LocalPicActivity activity;

	LocalPicConfirmClickListener(LocalPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ArrayList<String> selectedPaths = new ArrayList<String>();
		Collection<String> selected = activity.pictureAdapter.selectedMap
				.values();
		Iterator<String> it = selected.iterator();
		String path = null;
		while (it.hasNext()) {
			selectedPaths.add(it.next());
		}
		for (int i = 0; i < selectedPaths.size(); i++) {
			// The cap counts paths already in the shared list: with 7 already there and 4
			// selected, only the first 2 are added and the other 2 are dropped without notice.
			if (BitmapSampler.paths.size() < 9) {
				path = selectedPaths.get(i);
				BitmapSampler.paths.add(path);
			}
		}
		// This tests the shared list, not the new selection, so confirming with nothing selected
		// still goes ahead when earlier paths remain.
		if (BitmapSampler.paths.size() == 0) {
			Toast.makeText(activity, "请选择图片", Toast.LENGTH_SHORT).show();
		} else {
			if (!activity.isAdd) {
				Intent intent = new Intent(activity, PublishedActivity.class);
				// SINGLE_TOP reuses the publish screen if it is already on top instead of stacking
				// another copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("albumName", activity.albumName);
				intent.putExtra("albumId", activity.albumId);
				intent.putExtra("className", activity.className);
				activity.startActivity(intent);
			}
			activity.finish();
		}
	}
}
