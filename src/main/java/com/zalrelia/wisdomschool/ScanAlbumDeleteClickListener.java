/*
 * Click handler that shows ScanAlbum's loading dialog and runs deletePhotosRunnable on a new
 * thread, keeping the delete request off the main thread.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class ScanAlbumDeleteClickListener implements View.OnClickListener {
	
	// 宿主
	public final ScanAlbum album;
	
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param scanAlbum
	 */
	ScanAlbumDeleteClickListener(ScanAlbum scanAlbum){
		this.album = scanAlbum;
	}

	/**
	 * The loading dialog is shown before the thread starts so the load result can close it.
	 */
	@Override
	public final void onClick(View v)
	{
		album.loadingDialog.show();
		new Thread(album.deletePhotosRunnable).start();
	}

}
