/*
 * Runs on the thread UpdateHandler starts for message 1 and picks UpdataService's path: 102 when
 * storage was unmounted, 101 at once when a file of apkSize bytes already exists, otherwise a
 * fresh empty file that downloadUpdataFile fills.
 */
package com.zalrelia.wisdomschool.service;

import java.io.IOException;

final class DownloadStarter implements Runnable {
	final UpdataService service;

	DownloadStarter(UpdataService downloadService) {
		service = downloadService;
	}

	@Override
	public final void run() {
		if (this.service.apkFile == null) { // 外部存储未挂载
			this.service.handler.sendEmptyMessage(102);
		} else if (!this.service.apkFile.exists()) {
			try {
				this.service.apkFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

			service.downloadUpdataFile(this.service.downloadUrl,
					this.service.apkFile);

		} else if (this.service.apkFile.length() == this.service.apkSize) {// 存在的文件等于服务器文件大小
			this.service.handler.sendEmptyMessage(101);
		} else {
			try {
				this.service.apkFile.delete();
				this.service.apkFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

			service.downloadUpdataFile(this.service.downloadUrl,
					this.service.apkFile);
		}
	}
}
