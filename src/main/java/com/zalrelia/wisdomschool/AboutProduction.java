/*
 * Shows a product description screen without a title bar. In onCreate it shows a loading dialog
 * and then runs loadRunnable on a new thread, so the UI thread is not blocked. The runnable and
 * the handler are both built with this activity, which gives them its productText, product and
 * loadingDialog fields. An "exit_app_action" receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalrelia.wisdomschool.views.LoadingDialog;

public class AboutProduction extends Activity{
	TextView productText;
	String product;
	LoadingDialog loadingDialog;
	Runnable loadRunnable = new ProductLoader(this);
	Handler handler = new AboutProductionHandler(this);
	private BroadcastReceiver exitReceiver= new AboutExitReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//隐藏标题栏
		setContentView(R.layout.my_product);
		productText = (TextView)findViewById(R.id.product_textview);	
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		// Started after the dialog is shown, so the dialog is already visible before any
		// background work begins.
		new Thread(loadRunnable).start();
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
			// unregisterReceiver throws if the receiver is not registered; the catch stops that
			// from failing onDestroy.
			unregisterReceiver(exitReceiver);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
