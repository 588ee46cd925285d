/*
 * Shows a two-button dialog that reports the user's choice to a Handler as one of two message
 * codes chosen by the caller. The confirm and cancel listeners do the sending, and they read these
 * package-visible fields.
 */
package com.zalrelia.wisdomschool.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;

/**
 * 非wifi条件下对话框
 */
public final class NotUseWifiDialog extends AlertDialog {
	Handler handler;
	int confirmMessage;
	int cancelMessage;

	public NotUseWifiDialog(Context context, Handler handler,
			int confirmMessage, int cancelMessage) {
		super(context);
		this.handler = handler;
		this.confirmMessage = confirmMessage;
		this.cancelMessage = cancelMessage;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.not_use_wifi_dialog);
		// Dims the window behind the dialog by 0.2.
		getWindow().getAttributes().dimAmount = 0.2f;
		setCanceledOnTouchOutside(false);
		// With both cancel settings off, the back key and outside taps do nothing. Only the two
		// buttons close the dialog, and each one sends its code.
		setCancelable(false);
		TextView cancelTextview = (TextView) findViewById(R.id.not_use_wifi_dialog_cancel_textview);
		TextView confirmTextview = (TextView) findViewById(R.id.not_use_wifi_dialog_confirm_textview);
		cancelTextview
				.setOnClickListener(new NotUseWifiCancelListener(this));
		confirmTextview.setOnClickListener(new NotUseWifiConfirmListener(this));
	}
}
