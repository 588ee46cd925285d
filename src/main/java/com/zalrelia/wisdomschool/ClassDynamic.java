/*
 * Lists class activity entries in a ListView backed by the dynamics list. A runnable on a
 * background thread, started in onCreate behind a loading dialog, does the loading. The item click
 * listener is set before loading starts. The runnable, DynamicHandler and the listeners all
 * receive this activity and share its fields, including maxId and minId (held as strings) and
 * isLoading. The static helpers initList, refreshList and markFooterAdded each take the activity,
 * and footerAdded decides whether the footer is added or removed.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.zalrelia.wisdomschool.adapter.TopicDetailsAdapter;
import com.zalrelia.wisdomschool.views.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassDynamic extends Activity{
	
	ListView dynamicList;
	LoadingDialog loadingDialog;
	List<HashMap<String,String>> dynamics;
	TopicDetailsAdapter adapter;
	View footView;
	String maxId = "0",minId = "0";
	boolean footerAdded = false;
	boolean isLoading = false;
	Runnable loadRunnable = new DynamicLoader(this);
	Handler handler = new DynamicHandler(this);
	private BroadcastReceiver exitReceiver= new DynamicExitReceiver(this);
	
	static void markFooterAdded(ClassDynamic dynamic)
	{
		dynamic.footerAdded = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//隐藏标题栏
		setContentView(R.layout.class_dynamic);
		dynamicList = (ListView)findViewById(R.id.dynamic_listview);
		loadingDialog = new LoadingDialog(this);
		dynamics = new ArrayList<HashMap<String,String>>();
		//添加监听 动态详情
		dynamicList.setOnItemClickListener(new DynamicItemClickListener(this));
		loadingDialog.show();
		new Thread(loadRunnable).start();
		//广播接收退出
		IntentFilter filter = new IntentFilter();
		filter.addAction("exit_app_action");
		registerReceiver(exitReceiver, filter);
	}
	
	//初始化列表：按需添加底部视图，设置适配器及滚动监听
	static void initList(ClassDynamic dynamic)
	{
		// Nothing in this method sets footerAdded. Until markFooterAdded runs, each initList call
		// adds another footer.
		if(!dynamic.footerAdded)
		{
			dynamic.footView = LayoutInflater.from(dynamic).inflate(R.layout.footview, null);
			dynamic.dynamicList.addFooterView(dynamic.footView);
		}
		// Replaces the adapter on every call, each time wrapping the same dynamics list.
		dynamic.adapter = new TopicDetailsAdapter(dynamic, dynamic.dynamics);
		dynamic.dynamicList.setAdapter(dynamic.adapter);
		dynamic.dynamicList.setOnScrollListener(new DynamicScrollListener(dynamic));
	}
	
	//刷新列表
	static void refreshList(ClassDynamic dynamic)
	{
		// Whether the footer is removed depends only on footerAdded, so the flag must match
		// whether the footer is actually attached.
		if(dynamic.footerAdded)
		{
			dynamic.dynamicList.removeFooterView(dynamic.footView);
		}
		dynamic.adapter.notifyDataSetChanged();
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
			// The catch stops an unregister failure from aborting onDestroy.
			unregisterReceiver(exitReceiver);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
