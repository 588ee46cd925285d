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
import android.widget.ListView;
import android.widget.TextView;

import com.zalrelia.wisdomschool.adapter.TopicDetailsAdapter;
import com.zalrelia.wisdomschool.views.CommentPopupWindow;
import com.zalrelia.wisdomschool.views.InputMethodLayout;
import com.zalrelia.wisdomschool.views.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Topic detail screen. The topic is loaded on a worker thread, and replies are paged into a list
 * that shows a loading footer while more pages remain.
 */
public class TopicDetails extends Activity {

	// ListView 底部视图
	private View footView;
	// Top title
	TextView titleView;
	// topic 删除按钮
	private ImageView deleteButton;
	// Creator
	TextView fromView;
	// create time
	TextView timeView;
	// content
	TextView contentView;
	// more text
	TextView moreView;
	// add reply image button
	ImageView commentButton;
	// member id (rs)
	String memberId;
	// comment list
	ListView commentList;
	// comment adapter
	TopicDetailsAdapter commentAdapter;
	// comment data
	List<HashMap<String, String>> commentData;
	// comment dialog
	CommentPopupWindow commentPopup;
	// Topic send time
	String topicTime;
    // member name (rs)
	String memberName;
	// Topic body cut to 100 characters
	String shortContent;
	// Id of the reply to delete
	String deleteReplyId;
	// Topic body (bbs_content)
	String topicContent;
	// Topic title
	String topicTitle;
	// Topic sender name
	String topicSender;
	// First reply id
	String startId = "0";
	// Current last reply id
	String endId = "0";
	// Position of the reply to delete
	int deletePosition;
	// Load-more page count
	int currentPage;
	// loading dialog
	LoadingDialog loadingDialog;
	// Flag to indicate we have loaded all the replies
	boolean isLastPage = false;
	// Set while the reply list is scrolling
	boolean isScrolling = false;
	// Loading flag. Prevent multiple requests
	boolean isLoadingMore = false;
	// Whether the whole topic body is shown
	boolean isExpanded = false;
	
	// new comment edit
	private InputMethodLayout inputMethodLayout;

	// Runnable handling reply delete action
	Runnable deleteReplyRunnable = new ReplyDeleteTask(this);
	// Handler for reply delete events
	Handler deleteReplyHandler = new ReplyDeleteHandler(this);

	// Runnable handling topic delete action
	Runnable deleteTopicRunnable = new DeleteTopicTask(this);
	// Handler for topic delete events
	Handler deleteTopicHandler = new DeleteTopicHandler(this);

	// Runnable handling load topic action
	Runnable loadDataRunnable = new LoadTopicTask(this);
	// Handler for load topic events
	Handler loadHandler = new LoadTopicHandler(this);

	// Runnable posting a reply
	Runnable replyRunnable = new ReplyTask(this);
	// Handler for reply post events
	Handler replyHandler = new ReplyHandler(this);

	// shared click listener
	View.OnClickListener clickListener = new ReplySendClickListener(this);
	
	// first render sets the adapter, later renders only refresh it
	private boolean isFirstShow = true;
	
	// exit app broadcast
	private BroadcastReceiver exitReceiver = new TopicDetailsExitReceiver(this);

	// Marks that more replies are being loaded
	static void setLoadingMore(TopicDetails details) {
		// Set before a next-page request starts. refreshList clears it once that page has
		// rendered, and LoadTopicHandler when the page fails to load.
		details.isLoadingMore = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.topic_details);

		titleView = (TextView) findViewById(R.id.topic_title_textview);
		deleteButton = (ImageView) findViewById(R.id.delete_imageview);
		fromView = (TextView) findViewById(R.id.topic_from_textview);
		timeView = (TextView) findViewById(R.id.topic_time_textview);
		contentView = (TextView) findViewById(R.id.topic_content_textview);
		moreView = (TextView) findViewById(R.id.more_textview);
		commentButton = (ImageView) findViewById(R.id.comment_imageview);
		commentList = (ListView) findViewById(R.id.comment_listview);
		inputMethodLayout = (InputMethodLayout) findViewById(R.id.input_method_layout);
		
		
		commentData = new ArrayList<HashMap<String, String>>();
		commentAdapter = new TopicDetailsAdapter(TopicDetails.this, commentData);
		loadingDialog = new LoadingDialog(TopicDetails.this);

		// Throws if the launching intent has no "self" extra. Only the value "1" shows the delete
		// button.
		if (getIntent().getStringExtra("self").equals("1"))
			deleteButton.setVisibility(View.VISIBLE);
		else 
			deleteButton.setVisibility(View.GONE);
			
		loadingDialog.show();
		// The topic request runs off the main thread while the loading dialog is up.
		new Thread(loadDataRunnable).start();
		
		inputMethodLayout.setOnkeyboarddStateListener(new TopicKeyboardStateListener(this));

		moreView.setOnClickListener(new ExpandToggleListener(this));
		commentButton.setOnClickListener(new ReplyInputClickListener(this));
		deleteButton.setOnClickListener(new DeleteTopicClickListener(this));
		commentList.setOnItemLongClickListener(new ReplyLongClickListener(this));
		
		//registered exit app broadcast
		IntentFilter filter = new IntentFilter();
		filter.addAction("exit_app_action");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(exitReceiver, filter);
	}


	// render reply
	public void initView() {

		// On first render any footer is added before setAdapter. A footer is added only while more
		// pages remain. Later renders keep the same adapter and only notify it.
		if (isFirstShow) {
			if (!isLastPage) {
				footView = LayoutInflater.from(TopicDetails.this).inflate(
						R.layout.footview, null);
				commentList.addFooterView(footView);
			}

			commentList.setAdapter(commentAdapter);
			isFirstShow = false;
		} else {
			// refreshList nulls footView when it removes the footer, so a new footer is inflated
			// here if more pages remain again; a reloaded first page that is the last drops it.
			if (footView == null && !isLastPage) {
				footView = LayoutInflater.from(TopicDetails.this).inflate(
						R.layout.footview, null);
				commentList.addFooterView(footView);
			} else if (footView != null && isLastPage) {
				commentList.removeFooterView(footView);
				footView = null;
			}

			commentAdapter.notifyDataSetChanged();
		}

		// add listener - load more replies
		commentList.setOnScrollListener(new LoadMoreScrollListener(this));
	}

	// refresh reply list, drop the footer on the last page
	public void refreshList() {
		// Runs after a page of replies lands. The footer is removed only on the last page.
		// Clearing isLoadingMore lets the next page request start.
		if (isLastPage) {
			commentList.removeFooterView(footView);
			footView = null;
		}
		commentAdapter.notifyDataSetChanged();
		isLoadingMore = false;

	}

	// Back to previous activity
	public void onBack(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws if the receiver is not registered. The catch keeps
			// onDestroy from failing on that.
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
