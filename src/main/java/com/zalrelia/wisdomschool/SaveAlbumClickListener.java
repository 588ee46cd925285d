/*
 * Validates the album name before creating the album. A non-empty name of at most 10 characters
 * shows the loading dialog and runs createAlbumRunnable on a new thread; any other name gets a
 * toast explaining why.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

/** 保存相册操作 */
final class SaveAlbumClickListener implements OnClickListener {
    final NewAlbum activity;
	SaveAlbumClickListener(NewAlbum activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// length() counts UTF-16 units, so a ten-character Chinese name passes and eleven fail.
		// Nothing is trimmed, so a name of only spaces passes.
		if (!"".equals(String.valueOf(activity.albumNameEdit.getText())) && String.valueOf(activity.albumNameEdit.getText()).length() <= 10) {
			activity.loadingDialog.show();
			new Thread(activity.createAlbumRunnable).start();
		} else if ("".equals(String.valueOf(activity.albumNameEdit.getText()))) {
			Toast.makeText(activity, "相册名不能为空", Toast.LENGTH_SHORT).show();
		} else if(String.valueOf(activity.albumNameEdit.getText()).length() > 10){
			Toast.makeText(activity, "相册名不能超过10个字", Toast.LENGTH_SHORT).show();
		}
	}
}
