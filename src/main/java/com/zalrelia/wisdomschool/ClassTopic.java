/*
 * Lists class topics in a ListView. The adapter is created once in onCreate over the topics list,
 * before loading starts on a background thread behind a loading dialog. TopicLoadTask,
 * TopicHandler and the listeners receive this activity and share its fields: topics, maxId and
 * minId (held as strings), isLoading and refreshing. The static helpers initList, refreshList,
 * markFooterAdded and markRefreshing change list state, and refreshList clears refreshing after
 * notifying the adapter. Item taps and the post-topic layout each get their own listener.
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
import android.widget.RelativeLayout;

import com.zalrelia.wisdomschool.adapter.TopicAdapter;
import com.zalrelia.wisdomschool.views.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassTopic extends Activity {
	private RelativeLayout addTopicLayout;
	ListView topicList;
	List<HashMap<String,Object>> topics;
	TopicAdapter adapter;
	LoadingDialog loadingDialog;
	View footView;
	String maxId = "0",minId = "0";
	boolean footerAdded = false;
	/**
	 * refreshing is set only by markRefreshing and cleared at the end of refreshList or when a load fails.
	 */
	boolean isLoading = false, refreshing = false;
	Runnable loadRunnable = new TopicLoadTask(this);
	Handler handler = new TopicHandler(this);
	private BroadcastReceiver exitReceiver= new TopicExitReceiver(this);
	
	static void markFooterAdded(ClassTopic topic)
	{
		topic.footerAdded = true;
	}
	
	static void markRefreshing(ClassTopic topic)
	{
		topic.refreshing = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//隐藏标题栏
		setContentView(R.layout.class_topic);
		addTopicLayout = (RelativeLayout)findViewById(R.id.post_topic_layout);
		topicList = (ListView)findViewById(R.id.topic_listview);
		topics = new ArrayList<HashMap<String,Object>>();
		// Created before loading starts, so the adapter already exists when initList or
		// refreshList runs; initList only attaches it.
		adapter = new TopicAdapter(this,topics);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		new Thread(loadRunnable).start();
		//添加监听 话题详情
		topicList.setOnItemClickListener(new TopicItemClickListener(this));
		//添加监听 发表话题
		addTopicLayout.setOnClickListener(new TopicPostClickListener(this));
		//广播接收退出
		IntentFilter filter = new IntentFilter();
		filter.addAction("exit_app_action");
		registerReceiver(exitReceiver, filter);
	}
	
	//初始化列表：按需添加底部视图，设置适配器及滚动监听
	static void initList(ClassTopic topic)
	{
		// footerAdded is not set here. markFooterAdded must be called afterwards, or a later
		// initList call adds a second footer.
		if(!topic.footerAdded)
		{
			topic.footView = LayoutInflater.from(topic).inflate(R.layout.footview, null);
			topic.topicList.addFooterView(topic.footView);
		}
		topic.topicList.setAdapter(topic.adapter);
		topic.topicList.setOnScrollListener(new TopicScrollListener(topic));
	}
	
	//刷新列表并结束刷新状态
	static void refreshList(ClassTopic topic)
	{
		if(topic.footerAdded)
		{
			topic.topicList.removeFooterView(topic.footView);
		}
		// Clearing refreshing after the notify keeps the flag set until the adapter has been told
		// about the new data.
		topic.adapter.notifyDataSetChanged();
		topic.refreshing = false;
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
			// The try/catch keeps a failed unregister from breaking onDestroy.
			unregisterReceiver(exitReceiver);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
