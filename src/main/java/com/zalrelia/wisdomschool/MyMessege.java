/*
 * Shows the user's messages in a pull-to-refresh list. onCreate shows the loading dialog and
 * starts loadRunnable. Results come back through uiHandler, and on the first load initAdapter
 * builds the footer, adapter and listeners. After that the refresh and scroll listeners reuse the
 * same fields. The exit receiver is registered in onCreate and removed in onDestroy.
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
import android.widget.ImageView;

import com.zalrelia.wisdomschool.adapter.MyMessageAdapter;
import com.zalrelia.wisdomschool.model.TimelineEntry;
import com.zalrelia.wisdomschool.views.DropDownListView;
import com.zalrelia.wisdomschool.views.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息：下拉刷新，滚动到底部加载下一页（每页10条，message_id为游标）
 */
public class MyMessege extends Activity {
	DropDownListView messageListView;
	ImageView bgImageView;
	// null until the first page has been shown
	MyMessageAdapter adapter;
	View footerView;
	List<TimelineEntry> messages;
	/**
	 * The server's total, compared with messages.size() to decide whether more pages exist.
	 */
	int totalCount;
	/**
	 * These flags mark a page load or a refresh in progress.
	 */
	boolean isLoading = false, isRefreshing = false;
	// "" asks for the first page, which then replaces messages
	String lastMessageId = "";
	/**
	 * Created in onCreate; handlers and listeners use it to show and dismiss the wait.
	 */
	LoadingDialog loadingDialog;
	Runnable loadRunnable = new MessageLoadTask(this);
	Handler uiHandler = new MessageHandler(this);
	private BroadcastReceiver exitReceiver = new MessageExitReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_messege);
		messageListView = (DropDownListView) findViewById(R.id.my_messege_listview);
		bgImageView = (ImageView) findViewById(R.id.my_message_bg_imageview);
		messages = new ArrayList<TimelineEntry>();
		loadingDialog = new LoadingDialog(this);
		// The dialog is shown before the thread starts, so the wait is visible at once.
		loadingDialog.show();
		new Thread(loadRunnable).start();
		//退出app
		IntentFilter filter = new IntentFilter();
		filter.addAction("exit_app_action");
		registerReceiver(exitReceiver, filter);
	}

	//首次加载完成：按需添加底部视图，设置适配器及监听
	void initAdapter() {
		// A footer is added only when more pages remain; with 10 of 25 loaded it appears, and with
		// 25 of 25 it does not.
		if (messages.size() < totalCount) {
			footerView = LayoutInflater.from(this).inflate(R.layout.listview_loading_footer, null);
			messageListView.addFooterView(footerView);
		}
		// The adapter wraps the same messages list, so later pages added to it appear after
		// notifyDataSetChanged.
		adapter = new MyMessageAdapter(this, messages);
		messageListView.setAdapter(adapter);
		messageListView.setonRefreshListener(new MessageRefreshListener(this));
		messageListView.setOnScrollListener(new MessageScrollListener(this));
		// The background image appears only when there are no messages.
		bgImageView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
	}

	public void onBack(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws if the receiver is not registered, so the error is caught
			// and printed instead of crashing.
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
