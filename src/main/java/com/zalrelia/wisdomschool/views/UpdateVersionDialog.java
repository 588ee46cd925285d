/*
 * Shows an upgrade prompt the user can leave only through its confirm or cancel button; each
 * button sends its what code to the handler and dismisses the dialog. Message and cancel label are
 * applied in onCreate.
 */
package com.zalrelia.wisdomschool.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;

/*
 * 升级版本dialog
 */

public final class UpdateVersionDialog extends AlertDialog {

	private String message;
	private String cancelText;
	Handler handler;
	int confirmWhat;
	int cancelWhat;//确认，取消时，发送到handler的消息，用于区分用户的选择

	public UpdateVersionDialog(Context context, String message, String cancelText, Handler handler, int confirmWhat, int cancelWhat) {
		super(context);
		this.message = message;
		this.cancelText = cancelText;
		this.handler = handler;
		this.confirmWhat = confirmWhat;
		this.cancelWhat = cancelWhat;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_version_dialog);
		// Sets a light dim of 0.2 behind the dialog, where 1.0 would be fully dark.
		getWindow().getAttributes().dimAmount = 0.2f;
		setCanceledOnTouchOutside(false);//设置触摸屏幕不会消失事件
		setCancelable(false);//设置返回键屏蔽效果
		
		TextView messageTextView = (TextView)findViewById(R.id.update_version_dialog_message_textview);
		TextView confirmTextView = (TextView)findViewById(R.id.update_version_dialog_confirm_textview);
		TextView cancelTextView = (TextView)findViewById(R.id.update_version_dialog_cancel_textview);
		
		messageTextView.setText(message);
		confirmTextView.setOnClickListener(new UpdateConfirmListener(this));
		
		// An empty cancelText keeps the label from the layout; any other text replaces it.
		if(!"".equals(cancelText)) cancelTextView.setText(cancelText);
		cancelTextView.setOnClickListener(new UpdateCancelListener(this));
	}
}
