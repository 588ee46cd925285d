package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

/**
 * Handles PhotoDetails messages on the looper of the thread that built it: 101 a page of comments, 102
 * network failure, 103 toast, 104 reload, 120 to 122 for the expired-login prompt.
 */
final class PhotoDetailsHandler extends Handler {

	//宿主
	final PhotoDetails details;
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param photoDetails
	 */
	PhotoDetailsHandler(PhotoDetails photoDetails){
		this.details = photoDetails;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 101:
			details.isLoading = false;
			details.comments.addAll((List<HashMap<String, String>>) msg.obj);
			// The string compare means only the exact text "0" shows the first page; any other
			// value adds a later page.
			if (details.commentPageId.equals("0"))
			{
				details.showFirstCommentPage();
				break;
			}
			details.showNextCommentPage();
			break;
		case 102:
			details.isLoading = false;
			if (!details.isFinishing()) {
				new TwoButtonAlertDialog(details, details.getResources().getString(R.string.http_fail_message), details.loadCommentsHandler, 104, 0, "", "").show();
			}
			break;
		case 103:
			details.isLoading = false;
			Toast.makeText(details, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		case 104:
			// This avoids calling show on a dialog that is already visible.
			if (!details.loadingDialog.isShowing()) {
				details.loadingDialog.show();
			}
			new Thread(details.loadCommentsRunnable).start();
			break;
		case 120:
			//提示
			TwoButtonAlertDialog alertDialog = new TwoButtonAlertDialog(details, details.getString(R.string.login_unused), 
					this, 
					121, 
					122, 
					details.getString(R.string.login_again), 
					details.getString(R.string.exit_app));
			// The prompt cannot be closed by back or by an outside tap, so the user must pick 121
			// or 122.
			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
			// Skip showing a window over an activity that is already finishing.
			if (!details.isFinishing()) {
				alertDialog.show();
			}
			break;
		case 121:
			// The login screen is started before the exit broadcast finishes every registered
			// screen, including this one.
			details.startActivity(new Intent(details, LoginActivity.class));
			details.sendBroadcast(new Intent("exit_app_action"));
			break;
		case 122:
			details.sendBroadcast(new Intent("exit_app_action"));
			break;
		}
		//关闭加载进度框
		if (msg.what != 104 && details.loadingDialog.isShowing()) {
			details.loadingDialog.dismiss();
		}
	}

}
