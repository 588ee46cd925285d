/*
 * Shows the stored phone number with its middle digits masked, and lets the user tap the layout to
 * change it through a listener built with this activity. It listens for "exit_app_action" from
 * onCreate until onDestroy, logging rather than throwing if unregistering fails.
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

public class ChangeBindPhone extends Activity{
	
	private TextView phoneText;
	private RelativeLayout changePhoneLayout;
	private BroadcastReceiver exitReceiver= new PhoneExitReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//隐藏标题栏
		setContentView(R.layout.change_bind_phone_number);
		phoneText = (TextView)findViewById(R.id.phone_num_textview);
		changePhoneLayout =(RelativeLayout)findViewById(R.id.change_bind_phone_num_layout);
		String phone = PhoneInfoUtils.getShareData(this, "phone");
		// Keeps the first three characters and everything from index 7 on, replacing indexes 3 to
		// 6 with four stars. For example, "12345678901" becomes "123" + "****" + "8901". The
		// stored value needs at least seven characters.
		String pre = phone.substring(0, 3);
		String end = phone.substring(7, phone.length());
		phoneText.setText(pre+"****"+end);
		changePhoneLayout.setOnClickListener(new BindPhoneClickListener(this));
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
			unregisterReceiver(exitReceiver);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
