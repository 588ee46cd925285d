/*
 * Starts the album rename on a background thread behind the loading dialog when the name field is
 * not empty; an empty name only shows a toast.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.widget.Toast;

final class EditAlbumSaveClickListener implements android.view.View.OnClickListener {
	final EditAlbum activity;
	EditAlbumSaveClickListener(EditAlbum activity) {
		this.activity=activity;
	}
	
	public final void onClick(View v) {
		if(!"".equals(String.valueOf(activity.albumNameEdit.getText()))) {
			activity.loadingDialog.show();
			new Thread(activity.loadTask).start();
		}
		else {
			Toast.makeText(activity, "相册名不能为空", Toast.LENGTH_SHORT).show();
		}
	}
}
