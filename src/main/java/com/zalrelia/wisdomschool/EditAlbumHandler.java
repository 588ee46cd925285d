/*
 * Turns the result codes EditAlbum's background work sends into UI: 101 pushes the new name into
 * NoPhotoMine or ScanAlbum and closes the screen, while 102, 103 and 120 show retry, error or
 * re-login prompts whose buttons post 104, 121 or 122 back. After every code except 104 the
 * loading dialog is dismissed, because 104 has just started a new request behind it.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class EditAlbumHandler extends Handler {
	final EditAlbum activity;
	EditAlbumHandler(EditAlbum activity) {
		this.activity=activity;
	}
	
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 101:
			Toast.makeText(activity, "修改相册名成功", Toast.LENGTH_SHORT).show();
			String from=activity.getIntent().getStringExtra("photo");
			// The photo extra must be present; the value no sends the name to NoPhotoMine, any
			// other value to ScanAlbum.
			if(from.equals("no")) { //change album name in NoPhotoMine
    			NoPhotoMine.changeName(String.valueOf(activity.albumNameEdit.getText()));
    		}
    		else { //change album name in ScanAlbum
    			ScanAlbum.changeName(String.valueOf(activity.albumNameEdit.getText()));
    		}
			activity.finish();
			break;
		case 102: //http error
			// The retry button posts 104 back through activity.handler; the second code is 0,
			// which falls to the default branch.
			TwoButtonAlertDialog alertDialog=new TwoButtonAlertDialog(activity, activity.getResources().getString(R.string.http_fail_message),
					activity.handler, 104, 0, "", "");
			if (!activity.isFinishing()) {
				alertDialog.show(); //dialog show
			}
			break;
		case 103: //server error
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		case 104: //retry
			if(!activity.loadingDialog.isShowing()) {
				activity.loadingDialog.show();
        	}
			new Thread(activity.loadTask).start();
			break;
		case 120: //login again
			TwoButtonAlertDialog unUsedDialog=new TwoButtonAlertDialog(activity, activity.getString(R.string.login_unused),this, 121, 122, activity.getString(R.string.login_again), activity.getString(R.string.exit_app));
			// Neither back nor an outside tap closes it, so the user must pick logging in again or
			// exiting.
			unUsedDialog.setCancelable(false);
			unUsedDialog.setCanceledOnTouchOutside(false);
			if(!activity.isFinishing()) {
        		unUsedDialog.show();
        	}
			break;
		case 121: //跳转到登录页面，关闭掉其他页面
			Intent intent = new Intent(activity,LoginActivity.class);
			activity.startActivity(intent);
			Intent exitIntent = new Intent("exit_app_action");
			// The login screen is started first, then the exit broadcast closes every listening
			// screen, this one included.
			activity.sendBroadcast(exitIntent);
			break;
		case 122: //退出应用程序
			activity.sendBroadcast(new Intent("exit_app_action"));
			break;
		default:
			break;
		}
		if(msg.what != 104 && activity.loadingDialog.isShowing()) {
    		activity.loadingDialog.dismiss();
    	}
	}
}
