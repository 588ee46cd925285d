/*
 * Shows the photo-source popup at the bottom of the album screen, anchored to updateButton, on a
 * click.
 */
package com.zalrelia.wisdomschool;

import android.view.Gravity;
import android.view.View;

import com.zalrelia.wisdomschool.views.ActionPopupWindow;

final class ScanAlbumAddClickListener implements View.OnClickListener {
	
	// 宿主
	public final ScanAlbum album;
	
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param scanAlbum
	 */
	ScanAlbumAddClickListener(ScanAlbum scanAlbum){
		this.album = scanAlbum;
	}

	@Override
	public final void onClick(View v)
	{
		// Built on the first click and kept on the host, so later clicks show the same popup.
		if (album.photoSourcePopup == null) {
			album.photoSourcePopup = new ActionPopupWindow(album, album.photoSourceClickListener);
		}
		album.photoSourcePopup.showAtLocation(album.updateButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
