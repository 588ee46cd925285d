/*
 * Shows a single-button message dialog. A button click and the back key both dismiss it and send
 * the same messageCode to the given Handler, so the caller learns only that it closed. Outside
 * taps do not close it.
 */
package com.zalrelia.wisdomschool.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;

public final class ConfirmDialog extends AlertDialog {
	private Context context;
	private String messageText;
	private String buttonText;
	Handler handler;
	/**
	 * Package-visible together with handler so ConfirmDialogClickListener can send the same code
	 * as the back key.
	 */
	int messageCode;

	public ConfirmDialog(Context context, String messageText,
			String buttonText, Handler handler, int messageCode) {
		super(context);
		this.context = context;
		this.messageText = messageText;
		this.buttonText = buttonText;
		this.handler = handler;
		this.messageCode = messageCode;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views exist only after setContentView, so the lookups and setText calls must follow
		// it.
		setContentView(R.layout.confirm_alertdialog);
		TextView messageTextView = (TextView) findViewById(R.id.confirm_alertdialog_message_textview);
		TextView buttonTextView = (TextView) findViewById(R.id.confirm_alertdialog_button_textview);
		messageTextView.setText(messageText);
		buttonTextView.setText(buttonText);
		buttonTextView
				.setOnClickListener(new ConfirmDialogClickListener(this));
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 只重写按下返回键后，调用特定的handle方法
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back queues the code with sendEmptyMessage before dismissing, and the Handler receives
		// it later on its own looper. Other keys keep the default behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handler.sendEmptyMessage(messageCode);
			dismiss();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
