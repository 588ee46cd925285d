/*
 * Opens CLassAlbum from the home page, passing the Chinese title for the class album in the
 * class_my extra.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.CLassAlbum;

final class ClassAlbumClickListener implements View.OnClickListener {
	ClassAlbumClickListener(HomeLayout host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(host.activity, CLassAlbum.class);
		intent.putExtra("class_my", "班级相册");
		host.activity.startActivity(intent);
	}

	final HomeLayout host;
}
