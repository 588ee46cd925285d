/*
 * Confirmation screen after an email is bound. The ok text gets a close listener built with this
 * activity, and onBack simply finishes it. It registers for "exit_app_action" in onCreate and
 * unregisters in onDestroy, where a failed unregister is only logged.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class BindEmailSuccess extends Activity{
	
	private TextView okText;
	private BroadcastReceiver exitReceiver= new BindEmailSuccessExitReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//隐藏标题栏
		setContentView(R.layout.bind_email_success);
		okText = (TextView)findViewById(R.id.ok_textview);
		//添加监听 返回
		okText.setOnClickListener(new BindEmailCloseListener(this));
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
			// Wrapped in try so that an unregister failure does not abort onDestroy.
			unregisterReceiver(exitReceiver);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
