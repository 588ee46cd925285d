/*
 * Handles taps in the album management popup, always closing the popup first. Edit opens EditAlbum
 * with the class name, album name and id, and photo set to "no". Delete asks for confirmation
 * through a dialog that sends 104 to deleteAlbumHandler, and delete-photo only reports that the
 * album has no photos.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

/**  编辑删除相册操作 */
final class NoPhotoMineMenuClickListener implements OnClickListener {
    final NoPhotoMine activity;
	NoPhotoMineMenuClickListener(NoPhotoMine activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		activity.managePopup.dismiss();
		switch (v.getId()) {
			case R.id.edit_textview: {
				Intent intent = new Intent(activity, EditAlbum.class);
				intent.putExtra("class_name", activity.getIntent().getStringExtra("class_name"));
				// albumName is a static field of NoPhotoMine, not a member of this activity
				// instance.
				intent.putExtra("album_name", NoPhotoMine.albumName);
				intent.putExtra("album_id", activity.albumId);
				intent.putExtra("photo", "no");
				
				activity.startActivity(intent);
				break;
			}
			case R.id.delete_album_textview: {
				// Confirming in this dialog sends 104, and DeleteAlbumHandler answers that by
				// starting the delete request.
				TwoButtonAlertDialog dialog = new TwoButtonAlertDialog(activity, "是否删除相册？", activity.deleteAlbumHandler, 104, 0, "", "");
				dialog.show();
				break;
			}
			case R.id.delete_photo_textview: {
				Toast.makeText(activity, "暂时没有照片", Toast.LENGTH_SHORT).show();
				break;
			}		
		}
	}
}
