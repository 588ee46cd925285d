/*
 * Opens the CLassAlbum screen when the album row of the profile page is tapped, passing a fixed
 * string under the "class_my" extra.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.CLassAlbum;

final class AlbumClickListener implements View.OnClickListener {
	AlbumClickListener(MineLayout host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		Intent albumIntent = new Intent(host.activity, CLassAlbum.class);
		albumIntent.putExtra("class_my", "\u6211\u7684\u76F8\u518C");
		host.activity.startActivity(albumIntent);
	}

	final MineLayout host;
}
