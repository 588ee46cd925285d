/*
 * Toggles the album's manage state on a click. Outside delete mode it opens the manage popup;
 * inside it, it leaves delete mode and restores the normal layout.
 */
package com.zalrelia.wisdomschool;

import android.view.Gravity;
import android.view.View;

import com.zalrelia.wisdomschool.views.ManagerPopupWindow;

final class ScanAlbumManageClickListener implements View.OnClickListener {
	
	// 宿主
	public final ScanAlbum album;
	
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param scanAlbum
	 */
	ScanAlbumManageClickListener(ScanAlbum scanAlbum){
		this.album = scanAlbum;
	}

	@Override
	public final void onClick(View v)
	{
		if (!album.deleteMode) {
			if (album.managePopup == null) {
				album.managePopup = new ManagerPopupWindow(album, album.manageClickListener);
			}
			album.managePopup.showAtLocation(album.manageTextView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			// selectMode is static, so clearing it here affects every ScanAlbum instance, not only
			// this host.
			ScanAlbum.selectMode = false;
			album.coverView.setVisibility(View.VISIBLE);
			album.updateLayout.setVisibility(View.VISIBLE);
			album.manageTextView.setText("管理");
			album.deleteTextView.setVisibility(View.GONE);
			album.deleteMode = false;
		}
	}

}
