/*
 * A non-cancellable download progress dialog whose one button reports back through a Handler. Its
 * views exist only after onCreate, so show must run before updateProgress, downloadFinsih or
 * downloadError. The button first sends cancelWhat; downloadFinsih rebinds it to send the given
 * install code instead, while downloadError only relabels it, so it still sends cancelWhat.
 */
package com.zalrelia.wisdomschool.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;

/**
 * 升级应用程序的下载进度对话框。
 */
public final class UpdateProgressDialog extends AlertDialog {
	private TextView messageTextView;
	private ProgressBar progressBar;
	private TextView cancelTextView;
	Handler handler;
	int cancelWhat;//中途取消下载发送标识to app

	public UpdateProgressDialog(Context context, Handler handler, int cancelWhat) {
		super(context);
		this.handler = handler;
		this.cancelWhat = cancelWhat;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_version_progress_dialog);
		getWindow().getAttributes().dimAmount = 0.2f;
		// With outside touches and back both disabled, the button is the only way for the user to
		// close the dialog.
		setCanceledOnTouchOutside(false);
		//设置返回不能退出
		setCancelable(false);
		
		messageTextView = (TextView) findViewById(R.id.update_version_progress_dialog_textview);
		messageTextView.setText("正在更新：" + 0 + "%");
		progressBar = (ProgressBar) findViewById(R.id.update_version_progress_dialog_progressbar);
		
		cancelTextView = (TextView) findViewById(R.id.update_version_progress_dialog_cancel_textview);
		cancelTextView.setOnClickListener(new ProgressCancelListener(this));
	}

	/**
	 * 更新下载进度。
	 * @param progress
	 * 			当前下载的百分比进度。
	 */
	public final void updateProgress(int progress) {
		// progress is used unchanged, so callers pass 0 to 100 for the bar at its default maximum
		// of 100.
		messageTextView.setText("正在更新：" + progress + "%");
		progressBar.setProgress(progress);
	}

	/**
	 * 下载完成
	 * */
	public final void downloadFinsih(int what) {
		messageTextView.setText("下载完成");
		progressBar.setVisibility(View.GONE);
		
		cancelTextView.setText("安装");
		cancelTextView.setOnClickListener(new InstallClickListener(this, what));
	}
	
	/**
	 * 下载出错
	 * */
	public final void downloadError() {
		messageTextView.setText("下载出错");
		progressBar.setVisibility(View.GONE);
		
		cancelTextView.setText("退出");
	}
}
