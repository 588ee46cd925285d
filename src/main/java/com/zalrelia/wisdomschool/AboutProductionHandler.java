/*
 * Applies a load result on the main thread: code 101 fills productText with production.product,
 * and codes 102 and 103 each show a short error toast.
 */
package com.zalrelia.wisdomschool;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AboutProductionHandler extends Handler {
	
	final AboutProduction production;
	
	AboutProductionHandler(AboutProduction production) {
		this.production = production;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			production.productText.setText(production.product);
			break;
		case 102:
			Toast.makeText(production, "网络连接失败", Toast.LENGTH_SHORT).show();
			break;
		case 103:
			Toast.makeText(production, "获取数据失败", Toast.LENGTH_SHORT).show();
			break;
		}
		// Runs for every code, even an unknown one, so the loading dialog always closes once a
		// result arrives.
		if (production.loadingDialog.isShowing()) {
			production.loadingDialog.dismiss();
		}
	}
}
