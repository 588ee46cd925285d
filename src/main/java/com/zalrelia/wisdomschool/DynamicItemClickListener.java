/*
 * Routes a tap on a class-dynamic row by its dynamic_type_id: type 4 rows open an album screen
 * chosen by whether the album still exists, has photos and has access 1, and every other type
 * opens MyMessege. Taps on the load-more footer past the end of dynamic.dynamics are ignored.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

final class DynamicItemClickListener implements AdapterView.OnItemClickListener {

	final ClassDynamic dynamic;
	
	DynamicItemClickListener(ClassDynamic dynamic){
		this.dynamic = dynamic;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 点到底部的“加载更多”视图
		if (position >= dynamic.dynamics.size())
			return;
		if ("4".equals(dynamic.dynamics.get(position).get(
				"dynamic_type_id"))) {
			// An id stored as the text "null" marks a deleted album, which only gets a toast.
			if (!"null".equals(dynamic.dynamics.get(position).get(
					"id"))) {
				// String.valueOf lets photo_count match "0" whether it was stored as text or as a
				// number.
				if (!"0".equals(String.valueOf(dynamic.dynamics
						.get(position).get("photo_count")))) {
					Intent intent = new Intent(dynamic, ScanAlbum.class);
					// id, access, photo_path, last_time and album_name must all be present, since
					// toString on a missing value throws.
					intent.putExtra("album_id", dynamic.dynamics.get(position)
							.get("id").toString());
					intent.putExtra("access", dynamic.dynamics.get(position)
							.get("access").toString());
					intent.putExtra("cover", dynamic.dynamics.get(position)
							.get("photo_path").toString());
					intent.putExtra("time", dynamic.dynamics.get(position)
							.get("last_time").toString());
					intent.putExtra("name", dynamic.dynamics.get(position)
							.get("album_name").toString());
					intent.putExtra("class_name", PhoneInfoUtils.getShareData(dynamic, "class_name"));
					dynamic.startActivity(intent);
				} else if (!"1".equals(String
						.valueOf(dynamic.dynamics.get(position)
								.get("access")))) {
					// An empty album whose access is not 1 opens with only its name.
					Intent intent = new Intent(dynamic, NoPhotoNotMine.class);
					intent.putExtra("name", dynamic.dynamics.get(position)
							.get("album_name").toString());
					dynamic.startActivity(intent);
				} else {
					// access 1 on an empty album opens NoPhotoMine with the same extras that
					// ScanAlbum receives.
					Intent intent = new Intent(dynamic, NoPhotoMine.class);
					intent.putExtra("album_id", dynamic.dynamics.get(position)
							.get("id").toString());
					intent.putExtra("access", dynamic.dynamics.get(position)
							.get("access").toString());
					intent.putExtra("cover", dynamic.dynamics.get(position)
							.get("photo_path").toString());
					intent.putExtra("time", dynamic.dynamics.get(position)
							.get("last_time").toString());
					intent.putExtra("name", dynamic.dynamics.get(position)
							.get("album_name").toString());
					intent.putExtra("class_name", PhoneInfoUtils.getShareData(dynamic, "class_name"));
					dynamic.startActivity(intent);
				}
			} else {
				Toast.makeText(dynamic, "该相册已被删除", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Intent intent = new Intent(dynamic, MyMessege.class);
			dynamic.startActivity(intent);
		}

	}
};
