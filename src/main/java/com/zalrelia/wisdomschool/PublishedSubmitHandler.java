/*
 * Turns the album submission result into UI on its looper. 101 closes the progress dialog,
 * broadcasts upload_image_finish_action and finishes. 102 and 103 close the dialog and show a
 * toast, with 103 using the server text in msg.obj. 120 asks for a new login, and its buttons come
 * back as 121 or 122.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class PublishedSubmitHandler extends Handler{

	// 宿主
	public final PublishedActivity activity;
	
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param publishedActivity
	 */
	PublishedSubmitHandler(PublishedActivity publishedActivity){
		this.activity = publishedActivity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case 101:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "上传完成", Toast.LENGTH_SHORT).show();
			//发送上传完成广播
			Intent intent = new Intent("upload_image_finish_action");
			// Sent before finish so receivers of upload_image_finish_action hear of the upload
			// while this screen closes.
			activity.sendBroadcast(intent);
			activity.finish();
			break;
		case 102:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "提交失败,请重试", Toast.LENGTH_SHORT).show();
			break;
		case 103:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		case 120:
			//提示
			TwoButtonAlertDialog alertDialog = new TwoButtonAlertDialog(activity, activity.getString(R.string.login_unused), 
					this, 
					121, 
					122, 
					activity.getString(R.string.login_again), 
					activity.getString(R.string.exit_app));
			// Not cancellable, so the prompt only ends through one of its two buttons.
			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
			if (!activity.isFinishing()) {
				alertDialog.show();
			}
			break;
		case 121:
			// Login starts before the exit broadcast, which makes receivers such as
			// PublishedExitReceiver finish their screens.
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.sendBroadcast(new Intent("exit_app_action"));
			break;
		case 122:
			activity.sendBroadcast(new Intent("exit_app_action"));
			break;
		}
	}

}
