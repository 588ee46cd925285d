/*
 * Sets a new password for the phone number passed in the intent: onCreate shows that number and
 * gives the confirm click to ConfirmPasswordClickListener. That listener receives this activity
 * and can reach firstPwdEdit, secondPwdEdit, loadingDialog, loadTask and handler, because they are
 * package-visible. The phone text view is private and only displays the number. The screen also
 * registers for "exit_app_action" and unregisters in onDestroy.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrelia.wisdomschool.views.LoadingDialog;

/**
 * 找回密码页面
 * <p>显示一个手机号码+2个密码编辑框+1个确认按钮
 * 
 * 
 */
public class GetPassword extends Activity {
	private TextView phoneText;
	EditText firstPwdEdit;
	EditText secondPwdEdit;
	private TextView okText;
	
	LoadingDialog loadingDialog;
	
	/**
	 * 加载任务
	 */
	Runnable loadTask = new ResetPasswordTask(this);
	
	/**
	 * 处理器
	 */
	Handler handler = new GetPasswordHandler(this);
	
	
	
	/**
	 * 重写onCreate方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.get_pwd);
		
		phoneText = (TextView) this.findViewById(R.id.phone_num_textview);
		firstPwdEdit = (EditText) this.findViewById(R.id.first_pwd_edittext);
		secondPwdEdit = (EditText) this.findViewById(R.id.second_pwd_edittext);
		okText = (TextView) this.findViewById(R.id.ok_textview);
		loadingDialog = new LoadingDialog(GetPassword.this);
		
		// A missing "phone_num" extra reaches setText as null, which leaves the text view empty.
		phoneText.setText(getIntent().getStringExtra("phone_num"));
		
		// Confirming is handled by ConfirmPasswordClickListener, which reaches both password boxes through
		// this activity.
		okText.setOnClickListener(new ConfirmPasswordClickListener(this));
		
		   //退出app
	       IntentFilter intentFilter = new IntentFilter();// 过滤Intent
	       intentFilter.addAction("exit_app_action");// 加入action
	       registerReceiver(exitReceiver, intentFilter);// 注册广播接收器

	}
	
	
	//返回
		public void onBack(View view) {
			// Leaves without changing the password.
			finish();
		}
	
	//退出App
	private BroadcastReceiver exitReceiver = new GetPasswordExitReceiver(this);
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
		// An unregister failure is printed instead of crashing onDestroy.
		unregisterReceiver(exitReceiver);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
