package com.zalrelia.wisdomschool.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;

/*
 * 有两个确认按钮的对话框
 */

public final class TwoButtonAlertDialog extends AlertDialog {

	private Activity activity;
	private String message;
	private String confirmText;
	private String cancelText;
	Handler handler;
	int confirmWhat;
	int cancelWhat;//确认，取消时，发送到handler的消息，用于区分用户的选择

	/**
	 * The choice is reported only as a message to handler: confirmWhat or cancelWhat (also sent
	 * when a tap outside cancels the dialog). handler must not be null.
	 */
	public TwoButtonAlertDialog(Activity context, String message, Handler handler, int confirmWhat, int cancelWhat, String confirmText, String cancelText) {
		super(context);
		this.activity = context;
		this.message = message;
		this.handler = handler;
		this.confirmWhat = confirmWhat;
		this.cancelWhat = cancelWhat;
		this.confirmText = confirmText;
		this.cancelText = cancelText;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.two_button_alert_dialog);
		
		TextView messageTextView = (TextView)findViewById(R.id.call_alertdialog_message_textview);
		TextView confirmTextView = (TextView)findViewById(R.id.call_alertdialog_confirm_textview);
		TextView cancelTextView = (TextView)findViewById(R.id.call_alertdialog_cancel_textview);
		
		messageTextView.setText(message);
		
		// An empty string keeps the label from the layout.
		if(!"".equals(confirmText)) confirmTextView.setText(confirmText);
		if(!"".equals(cancelText)) cancelTextView.setText(cancelText);
		
		confirmTextView.setOnClickListener(new TwoButtonConfirmListener(this));
		cancelTextView.setOnClickListener(new TwoButtonCancelListener(this));
		// A tap outside cancels the dialog; it sends cancelWhat, as the cancel button does.
		setCancelMessage(handler.obtainMessage(cancelWhat));
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back acts like the cancel button: it sends cancelWhat, then dismisses. No other key is
		// consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			handler.sendEmptyMessage(cancelWhat);
			this.dismiss();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
