/*
 * Drives album deletion on the NoPhotoMine screen. 104, sent from the confirm dialog, shows the
 * loading dialog and runs deleteAlbumRunnable on a new thread. That task replies with 101 for
 * success, 102 for network failure, 103 with a server message or 120 for an expired login. On 101
 * it broadcasts delete_success, reopens CLassAlbum with the class extras and finishes. Every code
 * but 104 ends by dismissing the loading dialog.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

/**
 * 删除相册
 * @ClassName: DeleteAlbumHandler
 */
final class DeleteAlbumHandler extends Handler {
	final NoPhotoMine activity;
	DeleteAlbumHandler(NoPhotoMine activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 101: {
				// 关闭下面旧的相册列表
				activity.sendBroadcast(new Intent("delete_success"));
				Intent intent = new Intent(activity, CLassAlbum.class);
				// String.valueOf turns a missing extra into the text "null" rather than a null
				// extra.
				intent.putExtra("class_name", String.valueOf(activity.getIntent().getStringExtra("class_name")));
				intent.putExtra("class_my", String.valueOf(activity.getIntent().getStringExtra("class_my")));
				activity.startActivity(intent);
				activity.finish();
				Toast.makeText(activity, "删除成功",Toast.LENGTH_SHORT).show();
				
				break;
			}
			case 102: {				
				Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
				break;
			}
			case 103: {				
				Toast.makeText(activity, String.valueOf(msg.obj),
						Toast.LENGTH_SHORT).show();
				break;
			}
			case 104: {
				// Shown without an isShowing check, then the request starts on its own thread.
				activity.loadingDialog.show();
				new Thread(activity.deleteAlbumRunnable).start();					
				break;
			}
			case 120:{
			     // This handler receives the dialog's codes: 121 to log in again, 122 to exit.
			     TwoButtonAlertDialog dialog = new TwoButtonAlertDialog(activity, activity
						.getString(R.string.login_unused), this, 121, 122, activity
						.getString(R.string.login_again),
						activity.getString(R.string.exit_app));
				// Not cancelable, so one of the two buttons must be chosen.
				dialog.setCancelable(false);
			    dialog.setCanceledOnTouchOutside(false);
			    if(!activity.isFinishing()){
					dialog.show();
				}
			    break;
		    }
			case 121:{
				// Login is opened before the exit broadcast finishes the registered screens.
				activity.startActivity(new Intent(activity, LoginActivity.class));
		    	activity.sendBroadcast(new Intent("exit_app_action"));
		    	break;
		    }
			case 122:{
		    	activity.sendBroadcast(new Intent("exit_app_action"));
		    	break;
		    }
		}
		// 104 is skipped because it has just started a request that is still running.
		if (msg.what != 104 && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

}
