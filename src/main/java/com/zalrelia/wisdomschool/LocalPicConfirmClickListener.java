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
		ArrayList<String> colls = new ArrayList<String>();
		Collection<String> c = activity.pictureAdapter.selectedMap
				.values();
		Iterator<String> it = c.iterator();
		String path = null;
		while (it.hasNext()) {
			colls.add(it.next());
		}
		for (int i = 0; i < colls.size(); i++) {
			if (BitmapSampler.paths.size() < 9) {
				path = colls.get(i);
				BitmapSampler.paths.add(path);
			}
		}
		if (BitmapSampler.paths.size() == 0) {
			Toast.makeText(activity, "请选择图片", Toast.LENGTH_SHORT).show();
		} else {
			if (!activity.isAdd) {
				Intent intent = new Intent(activity, PublishedActivity.class);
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
