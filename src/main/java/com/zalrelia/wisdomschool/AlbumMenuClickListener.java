/*
 * Handles taps on items of the ScanAlbum management popup. The popup is dismissed first, then the
 * tapped view's id picks one of three actions: open EditAlbum for the current album, switch the
 * activity into photo-selection mode, or ask for confirmation before deleting the album.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class AlbumMenuClickListener implements View.OnClickListener {
	final ScanAlbum activity;

	AlbumMenuClickListener(ScanAlbum activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// Dismissal comes before the switch, so the popup also closes when the id matches no case.
		activity.managePopup.dismiss();
		switch (view.getId()) {
		case R.id.edit_textview:
			// The class name is passed on from this activity's own launch intent, while the album
			// name is read from the static ScanAlbum field.
			Intent editIntent = new Intent(activity, EditAlbum.class);
			editIntent.putExtra("class_name", activity.getIntent().getStringExtra(
							"class_name"));
			editIntent.putExtra("album_name", ScanAlbum.albumName);
			editIntent.putExtra("album_id", activity.albumId);
			editIntent.putExtra("photo", "yes");
			activity.startActivity(editIntent);
			break;
		case R.id.delete_photo_textview:
			// Both the static selectMode flag and the instance deleteMode flag are set, and the
			// cover and update layouts are hidden.
			ScanAlbum.selectMode = true;
			activity.coverView.setVisibility(View.GONE);
			activity.updateLayout.setVisibility(View.GONE);
			activity.manageTextView.setText("取消");
			activity.deleteTextView.setVisibility(View.VISIBLE);
			activity.deleteMode = true;
			break;
		case R.id.delete_album_textview:
			// The dialog reports its result to the activity's deleteAlbumHandler with code 104.
			TwoButtonAlertDialog deleteDialog = new TwoButtonAlertDialog(
					activity, "是否删除相册？", activity.deleteAlbumHandler, 104, 0,
					"", "");
			deleteDialog.show();
			break;
		default:
			break;
		}
	}
}
