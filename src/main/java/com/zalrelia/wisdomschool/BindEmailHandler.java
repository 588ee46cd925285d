/*
 * Runs on the handler's thread and turns the bind-email screen's result codes into screen actions.
 * Success opens the success screen with the typed address, broadcasts "change_info" and closes
 * this screen. A network failure offers a retry dialog, a server message becomes a toast, and an
 * expired session asks the user to log in again or exit. Code 104 reruns the activity's
 * loadRunnable on a new thread behind the loading dialog; every other code ends with the loading
 * dialog dismissed.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class BindEmailHandler extends Handler{
	final BindEmail activity;
	
	BindEmailHandler(BindEmail activity){
		this.activity=activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what){
		case 101: {
			Intent intent=new Intent(activity,BindEmailSuccess.class);
			// The address is read from the edit field when the message arrives, not carried in the
			// message, so the field must still hold the submitted text.
			intent.putExtra("email", String.valueOf(activity.emailEdit.getText()));
			activity.startActivity(intent);
			Intent changeIntent=new Intent("change_info");
			activity.sendBroadcast(changeIntent);
			activity.finish();
			break;
		}
		case 102:
			TwoButtonAlertDialog twoButtonAlertDialog=new TwoButtonAlertDialog(activity, activity.getResources().getString(R.string.http_fail_message), activity.handler, 104, 0, "", "");
			if (!activity.isFinishing()) {
				twoButtonAlertDialog.show();
			}
			break;
		case 103:
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		case 104://重新加载
			// The guard means a second retry while loading is under way cannot start a second
			// loadRunnable thread.
			if(!activity.loadingDialog.isShowing()){
				activity.loadingDialog.show();
				new Thread(activity.loadRunnable).start();
			}
			break;
		case 120:// 用户过期
			// The dialog sends its two buttons back to this handler as 121 and 122.
			TwoButtonAlertDialog reLoginDialog = new TwoButtonAlertDialog(
					activity, activity.getString(R.string.login_unused), this,
					121, 122, activity.getString(R.string.login_again),
					activity.getString(R.string.exit_app));
			// Neither back nor an outside tap can close it, so the user must choose one of the two
			// buttons.
			reLoginDialog.setCancelable(false);
			reLoginDialog.setCanceledOnTouchOutside(false);
			if (!activity.isFinishing()) {
				reLoginDialog.show();
			}
			break;
		case 121://重新登录
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			Intent exitIntent = new Intent("exit_app_action");
			activity.sendBroadcast(exitIntent);
			break;
		case 122://退出
			Intent exitIntent12 = new Intent("exit_app_action");
			activity.sendBroadcast(exitIntent12);
			break;
		}
		// 104 is left out because it has just shown the loading dialog for the retry, and
		// dismissing it here would hide it at once.
		if(msg.what != 104 && activity.loadingDialog.isShowing()){
			activity.loadingDialog.dismiss();
		}
	}

}
