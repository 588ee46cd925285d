/*
 * Confirmation screen after a phone number is bound. It shows the number passed in the launching
 * intent's "num" extra and closes through a listener on the ok text. It listens for
 * "exit_app_action" from onCreate until onDestroy.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class BindSucess extends Activity{
	
	private TextView phoneText,okText;
	private BroadcastReceiver exitReceiver= new BindSucessExitReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//隐藏标题栏
		setContentView(R.layout.bind_success);
		phoneText = (TextView)findViewById(R.id.phone_num_textview);
		okText = (TextView)findViewById(R.id.ok_textview);
		// getStringExtra returns null when "num" is missing, and setText then leaves the text view
		// empty.
		phoneText.setText(getIntent().getStringExtra("num"));
		//添加监听 返回
		okText.setOnClickListener(new BindSucessCloseListener(this));
		//广播接收退出
		IntentFilter filter = new IntentFilter();
		filter.addAction("exit_app_action");
		registerReceiver(exitReceiver, filter);		
	}
	
	public void onBack(View v)
	{
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try
		{
			// The catch keeps an unregister failure from breaking onDestroy.
			unregisterReceiver(exitReceiver);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
