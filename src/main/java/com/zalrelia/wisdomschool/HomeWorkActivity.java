/*
 * Lists homework: onCreate binds the list and back button, starts loadTask on a new thread and
 * registers for "exit_app_action". showHomeWorks then puts homeWorks into a HomeworkAdapter that
 * also holds handler, so the list rows can send messages to HomeWorkHandler. onDestroy unregisters
 * the receiver, with any failure only printed.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalrelia.wisdomschool.adapter.HomeworkAdapter;
import com.zalrelia.wisdomschool.model.HomeworkDay;

import java.util.List;

public class HomeWorkActivity extends Activity {

	ListView listView;
	List<HomeworkDay> homeWorks;
	HomeworkAdapter adapter;
	/**
	 * 重写加载布局模块
	 */
	private Runnable loadTask = new HomeWorkLoadTask(this);
	/**
	 * 重写发布信息处理器
	 */
	Handler handler = new HomeWorkHandler(this);


	//退出app
	private BroadcastReceiver exitReceiver = new HomeWorkExitReceiver(this);

	/**
	 * 重写onCreate方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.homework_activity);

		listView = (ListView) this
				.findViewById(R.id.homework_activity_listview);
		ImageView backImageView = (ImageView) this
				.findViewById(R.id.homework_activity_back_imageview);

		// The back button is handled by HomeWorkBackClickListener, which receives this activity.
		backImageView.setOnClickListener(new HomeWorkBackClickListener(this));

		// homeWorks stays null until this load's list arrives in message 101.
		new Thread(loadTask).start();

		/**
		 *退出
		 */
		IntentFilter intentFilter = new IntentFilter();// 过滤Intent
		intentFilter.addAction("exit_app_action");// 加入action
		registerReceiver(exitReceiver, intentFilter);// 注册广播接收器
	}

	/**
	 * 设置作业列表适配器
	 * @param activity 作业页面
	 */
	static void showHomeWorks(HomeWorkActivity activity) {
		// A new adapter replaces any earlier one on each call; homeWorks must already be set,
		// because the adapter receives the list reference as it stands.
		activity.adapter = new HomeworkAdapter(activity, activity.homeWorks, activity.handler);
		activity.listView.setAdapter(activity.adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The try keeps an unregister failure from crashing onDestroy.
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
