/*
 * Shows the email stored under the "email" key, read through PhoneInfoUtils.getShareData, and lets
 * the user tap the layout to change it through a listener built with this activity. The value is
 * read only in onCreate, so a change made on a later screen appears only when this activity is
 * created again. It listens for "exit_app_action" from onCreate until onDestroy.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

public class ChangeBindEmail extends Activity{
	
	private TextView emailText;
	private RelativeLayout changeEmailLayout;
	private BroadcastReceiver exitReceiver= new EmailExitReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//隐藏标题栏
		setContentView(R.layout.change_bind_email);
		emailText = (TextView)findViewById(R.id.email_textview);
		changeEmailLayout =(RelativeLayout)findViewById(R.id.change_bind_email_layout);
		String email = PhoneInfoUtils.getShareData(this, "email");
		emailText.setText(email);
		changeEmailLayout.setOnClickListener(new BindEmailClickListener(this));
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
			// The try/catch keeps a failing unregister from aborting onDestroy.
			unregisterReceiver(exitReceiver);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
