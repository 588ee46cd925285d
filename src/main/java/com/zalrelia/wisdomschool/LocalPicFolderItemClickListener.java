/*
 * Opens the picture grid for the tapped folder, passing its image items along with the add flag
 * and album details.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class LocalPicFolderItemClickListener implements AdapterView.OnItemClickListener {
	final LocalPicFolderActivity activity;

	LocalPicFolderItemClickListener(LocalPicFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(activity, LocalPicActivity.class);
		// The cast throws at run time if the items list is not Serializable.
		intent.putExtra("imagelist",
				(Serializable) activity.albums.get(position).items);
		intent.putExtra("IsAdd", activity.isAdd);
		intent.putExtra("albumId", activity.albumId);
		intent.putExtra("albumName", activity.albumName);
		intent.putExtra("className", activity.className);
		activity.startActivity(intent);
		// The folder screen closes, so going back from the grid skips it.
		activity.finish();
	}

}
