/*
 * Shows one course: a video player at the top, and below it either a web page (for micro lessons)
 * or an introduction with recommended courses, plus the chapter list. onCreate binds the views and
 * hands the clicks to listener classes that hold this activity. It then shows a loading dialog,
 * starts loadRunnable on a new thread and registers for the app-wide exit broadcast.
 * showCourseContent fills the views from the course fields and lists, and startVideo connects the
 * player to this activity before playing videoPath. Player callbacks are passed to small runnables
 * on the UI thread, and onDestroy unregisters the receiver, stops the player and cancels the
 * timer.
 */
package com.zalrelia.wisdomschool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.zalrelia.wisdomschool.adapter.TitleAdapter;
import com.zalrelia.wisdomschool.adapter.CourseAdapter;
import com.zalrelia.wisdomschool.model.CourseInfo;
import com.zalrelia.wisdomschool.views.ListViewForScrollView;
import com.zalrelia.wisdomschool.views.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 课程内容页面
 *
 */
@SuppressLint("NewApi")
public class CourseContentActivity extends Activity implements SeekBar.OnSeekBarChangeListener, BVideoView.OnInfoListener,
		BVideoView.OnPlayingBufferCacheListener, BVideoView.OnErrorListener, BVideoView.OnCompletionListener,
		BVideoView.OnPreparedListener {

	RelativeLayout titleLayout;// 头层

	RelativeLayout videoLayout;// 视频播放布局

	BVideoView videoView;// 播放器

	LinearLayout videoStartLayout;// 开始播放布局

	private LinearLayout progressLayout;// 播放器缓冲

	ProgressBar videoProgressBar;// 播放器缓冲条

	TextView videoProgressText;// 播放器缓冲进度百分比

	RelativeLayout controllerLayout;// 播放器播放控制

	ImageView playImageView;//播放按钮

	ImageView pauseImage;// 播放暂停

	private ImageView fillImage;// 播放全屏

	TextView nowTimeText;// 播放当前时间

	TextView allTimeText;// 播放总计时间

	SeekBar seekBar;// 播放进度

	ScrollView scrollView;//内容滚动视图

	TextView studentCountText;// 学习人数文本框
	TextView introTabText;// 课程介绍按钮
	TextView contentsTabText;// 课程内容按钮

	TextView introductionText;// 课程介绍文本框
	TextView usePeopleText;// 课程使用范围文本框
	LinearLayout introductionDetailLayout;// 课程介绍布局框

	private final int tabIntroIndex = 1; // 介绍选项卡
	private final int tabContentsIndex = 2; // 内容选项卡

	ListViewForScrollView contentsListView;// 目录课程列表
	ListViewForScrollView recommendListView;// 推荐课程列表

	RelativeLayout introductionContainer;// 课程详情布局

	/**
	 * Both handlers are built with this activity at construction; onStartTrackingTouch removes
	 * message 2 from seekHandler.
	 */
	Handler uiHandler = new CourseContentHandler(this);
	Handler seekHandler = new ProgressHandler(this);// 进度控制

	String videoPath;// 播放器播放路径

	String courseId;// 课程id

	ImageView loadingImage;// 加载动画图片

	LoadingDialog loadingDialog;// 课程加载框

	private boolean loaded = false;// 是否加载完成

	Timer timer;// 计时器
	TimerTask timerTask;// 计时任务

	WebView webView;//课程详情web页面加载

	/**
	 * 课程目录集合
	 */
	List<Map<String, String>> contentsList = new ArrayList<Map<String, String>>();
	/**
	 * 推荐课程集合
	 */
	List<CourseInfo> recommendList = new ArrayList<CourseInfo>();

	/**
	 * When true, onKeyDown still consumes the back key but does not finish the page.
	 */
	boolean backBlocked = false;//返回键是否被屏蔽
	boolean showProgress = true;//是否显示播放进度
	boolean playerReady=false;//视频是否准备完毕
	String webUrl;//课程详情路径
	String courseSubtitle;//课程副标题
	String introduction;//课程简介
	String usePeople;//课程使用范围
	String studentCount;// 课程学习人数
	boolean isMicroLesson=false;//是否为微课 

	/**
	 * 设置播放当前时间/总时间 文本
	 * @param textView 时间文本框
	 * @param totalTime 时间（秒）
	 */
	static void setTimeText(TextView textView, int totalTime) {
		// Splits seconds into parts, e.g. 3725 gives hour 1, minute 125 / 60 = 2 and second 5, so
		// the text is "01:02:05".
		int hour = totalTime / 3600;
		int minute = (totalTime % 3600) / 60;
		int second = totalTime % 60;

		String time;
		// The hour part is dropped when it is zero, so 125 seconds shows "02:05"; 100 hours or
		// more widens past two digits.
		if (hour != 0) {
			time = String.format("%02d:%02d:%02d", hour, minute, second);
		} else {
			time = String.format("%02d:%02d", minute, second);
		}
		textView.setText(time);
	}

	/**
	 * 重写onCreate方法
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.course_content_activity);

		Intent courseIntent = getIntent();

		// A missing "isweike" extra counts as a regular course, since it defaults to false.
		courseId = courseIntent.getStringExtra("id");
		//课程标题
		String courseTitle = courseIntent.getStringExtra("title");
		//是否为微课
		isMicroLesson = courseIntent.getBooleanExtra("isweike",false);

		titleLayout = (RelativeLayout) this
				.findViewById(R.id.course_content_activity_title_relativelayout);
		ImageView backImageView = (ImageView) this
				.findViewById(R.id.course_content_activity_back_imageview);
		TextView titleTextView = (TextView) this
				.findViewById(R.id.course_content_activity_title_textview);
		videoLayout = (RelativeLayout) this
				.findViewById(R.id.video_relativelayout);
		videoView = (BVideoView) this.findViewById(R.id.video_view);//视频播放器

		videoStartLayout = (LinearLayout) this
				.findViewById(R.id.video_start_linearlayout);

		progressLayout = (LinearLayout) this
				.findViewById(R.id.activity_web_video_progress_linearlayout);
		videoProgressBar = (ProgressBar) this
				.findViewById(R.id.video_progressbar);
		videoProgressText = (TextView) this
				.findViewById(R.id.video_progress_textview);

		controllerLayout = (RelativeLayout) this
				.findViewById(R.id.video_controller_relativelayout);
		pauseImage = (ImageView) this
				.findViewById(R.id.video_pause_imageview);
		fillImage = (ImageView) this.findViewById(R.id.video_fill_imageview);
		nowTimeText = (TextView) this
				.findViewById(R.id.video_now_time_textview);
		allTimeText = (TextView) this
				.findViewById(R.id.video_all_time_textview);
		seekBar = (SeekBar) this.findViewById(R.id.video_seekbar);

		scrollView = (ScrollView) this
				.findViewById(R.id.course_content_activity_scrollview);//滚动视图

		studentCountText = (TextView) this
				.findViewById(R.id.course_content_activity_studentcount_textview);//学习人数
		introTabText = (TextView) this
				.findViewById(R.id.course_content_activity_course_introduction_tab_textview);//课程介绍标签
		contentsTabText = (TextView) this
				.findViewById(R.id.course_content_activity_course_contents_tab_textview);//课程内容表标签

		introductionText = (TextView) this
				.findViewById(R.id.course_content_activity_course_introduction_textview);//课程介绍文本框
		usePeopleText = (TextView) this
				.findViewById(R.id.course_content_activity_usepeople_textview);//使用范围
		loadingImage = (ImageView) this
				.findViewById(R.id.course_content_activity_loading_imageview);
		introductionDetailLayout = (LinearLayout) this
				.findViewById(R.id.course_content_activity_course_introduction_detail_linearlayout);//课程介绍

		contentsListView = (ListViewForScrollView) this
				.findViewById(R.id.course_content_activity_contents_listview);//课程目录列表
		recommendListView = (ListViewForScrollView) this
				.findViewById(R.id.course_content_activity_recommend_course_listview);//课程相关推荐列表

		introductionContainer = (RelativeLayout) this
				.findViewById(R.id.course_content_activity_course_introduction_detail_relativelayout);
		webView=(WebView) this.findViewById(R.id.course_content_activity_webview);//课程详情
		playImageView=(ImageView)this.findViewById(R.id.course_content_activity_video_play_imageview);
		
		titleTextView.setText(courseTitle);//设置标题
		//设置点击事件
		backImageView.setOnClickListener(new FinishClickListener(this));
		introTabText.setOnClickListener(new CourseIntroTabClickListener(this));
		contentsTabText.setOnClickListener(new CourseContentsTabClickListener(this));
		videoStartLayout.setOnClickListener(new PlayClickListener(this));
		pauseImage.setOnClickListener(new PauseResumeClickListener(this));
		fillImage.setOnClickListener(new FullscreenClickListener(this));
		//滑动条监听
		seekBar.setOnSeekBarChangeListener(this);

		loadingImage.setOnClickListener(new EmptyClickListener(this));

		// Touching outside cannot dismiss the dialog, so it stays up while the load runs.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();

		// loadRunnable is created when the activity is constructed, so it already exists here; it
		// runs off the main thread, so any view work it triggers has to return to the UI thread.
		new Thread(loadRunnable).start();

		// 退出app
		IntentFilter intentFilter = new IntentFilter();
		// The same action string is registered by every other screen in this document, so one
		// broadcast closes them all.
		intentFilter.addAction("exit_app_action");
		registerReceiver(exitReceiver, intentFilter);
	}

	/**
	 * 展示课程详情、推荐课程与课程目录
	 * @param activity 课程内容页面
	 */
	static void showCourseContent(CourseContentActivity activity) {
		activity.studentCountText.setText(activity.studentCount);
		// In the micro lesson branch the recommended list gets no adapter or click listener; only
		// the chapter list below is set up in both branches.
		if (activity.isMicroLesson) {
			//微课使用web页面展示详情
			activity.introductionDetailLayout.setVisibility(View.GONE);
			activity.webView.setVisibility(View.VISIBLE);
			activity.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			activity.webView.setNetworkAvailable(true);
			activity.webView.setWebChromeClient(new WebChromeClient());
			// An empty webUrl leaves the web view shown but with nothing loaded.
			if (!"".equals(activity.webUrl)) {
				activity.webView.loadUrl(activity.webUrl);
			}
		} else {
			activity.introductionDetailLayout.setVisibility(View.VISIBLE);
			activity.webView.setVisibility(View.GONE);
			// An empty introduction shows the placeholder string.
			if ("".equals(activity.introduction)) {
				// The placeholder is written back into the field, so a later call sees it as the
				// introduction.
				activity.introduction = activity.getString(R.string.no_introduction);
			}
			activity.introductionText.setText(activity.introduction);
			activity.usePeopleText.setText(activity.usePeople);

			// 推荐课程适配器调用
			CourseAdapter recommendAdapter = new CourseAdapter(activity, activity.recommendList);
			activity.recommendListView.setAdapter(recommendAdapter);
			activity.recommendListView.setOnItemClickListener(new RecommendItemClickListener(activity));
		}

		// These settings are applied in both branches, even when the web view is hidden.
		WebSettings settings = activity.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// The current agent string is read and extended, so each call to this method appends "
		// Rong/2.0" once more.
		String userAgent = String.valueOf(settings.getUserAgentString()) + " Rong/2.0";
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUserAgentString(userAgent);
		settings.setSupportZoom(false);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setLoadWithOverviewMode(true);
		settings.setGeolocationEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		//开启硬件加速
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		// 课程目录适配器调用
		TitleAdapter chapterAdapter = new TitleAdapter(activity, activity.contentsList);
		// Tapping a chapter goes to VideoItemClickListener, which receives this activity.
		activity.contentsListView.setAdapter(chapterAdapter);
		activity.contentsListView.setOnItemClickListener(new VideoItemClickListener(activity));
	}

	/**
	 * 开始新的播放
	 * 设置监听、解码方式与播放路径
	 * @param activity 课程内容页面
	 */
	static void startVideo(CourseContentActivity activity) {
		// videoView is set to null in onDestroy, so a call after that does nothing.
		if (activity.videoView != null) {
			BVideoView.setAKSK("YOUR_BAIDU_ACCESS_KEY", "YOUR_BAIDU_SECRET_KEY");
			// All listeners are attached before setVideoPath and start, so the prepared, info,
			// error and completion callbacks for this playback reach this activity.
			activity.videoView.setOnPreparedListener(activity);
			activity.videoView.setOnCompletionListener(activity);
			activity.videoView.setOnErrorListener(activity);
			activity.videoView.setOnInfoListener(activity);
			activity.videoView.setOnPlayingBufferCacheListener(activity);
			// Software decoding is selected for every video started here.
			activity.videoView.setDecodeMode(BVideoView.DECODE_SW);//解码方式选择
			activity.videoView.setVideoPath(activity.videoPath);
			activity.videoView.showCacheInfo(false);
			activity.videoView.start();
		}
	}

	// 缓冲百分比或进度
	@Override
	public void onPlayingBufferCache(int percent) {
		//缓冲动画展示
		runOnUiThread(new ProgressUpdateTask(this,percent));
	}

	// 缓冲
	@Override
	public boolean onInfo(int what, int extra) {
		boolean ret = true;
		// Only the buffering start and end trigger any work. Every code, handled or not, returns true.
		switch (what) {
		case BVideoView.MEDIA_INFO_BUFFERING_END:
			// runOnUiThread runs the task at once when already on the main thread and posts it
			// otherwise, so these tasks touch views only from the UI thread.
			runOnUiThread(new HideLoadingRunnable(this));
			break;
		case BVideoView.MEDIA_INFO_BUFFERING_START:
			runOnUiThread(new PlaybackCheckTask(this));
			break;
		}
		return ret;
	}

	// 播放错误
	@Override
	public boolean onError(int what, int extra) {
		// Error handling is moved to PlayErrorRunnable on the UI thread; the callback itself
		// returns false.
		runOnUiThread(new PlayErrorRunnable(this));
		return false;
	}

	// 播放完成
	@Override
	public void onCompletion() {
		// Completion work runs in ResetPlayerRunnable on the UI thread.
		runOnUiThread(new ResetPlayerRunnable(this));
	}

	// 准备完毕
	@Override
	public void onPrepared() {
		// Once the player is prepared, ResumePlaybackRunnable runs on the UI thread.
		runOnUiThread(new ResumePlaybackRunnable(this));
	}

	// 进度条接口
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Seek bar progress is treated as seconds, the unit setTimeText formats, so dragging
		// updates the current time text live.
		setTimeText(nowTimeText, progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Any queued message 2 on seekHandler is dropped while the thumb is being dragged, and the
		// idle second count starts over.
		seekHandler.removeMessages(2);
		idleSeconds=0;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		// The released position is passed to seekTo unchanged, in the same seconds shown in the
		// text; the buffering bar is shown and showProgress turned back on.
		videoView.seekTo(progress);
		videoProgressBar.setVisibility(View.VISIBLE);
		showProgress = true;
	}

	private int tick = 0;//隐藏计时
	/**
	 * Set back to 0 whenever a drag on the seek bar begins.
	 */
	int idleSeconds = 0;//隐藏计秒
	final int hideDelaySeconds = 5;//控制器隐藏延迟

	/**
	 * 重写onKeyDown方法：按下返回键来返回上层界面
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here, so the activity closes only when backBlocked is
		// false; other keys go to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 返回未被屏蔽时关闭页面
			if (!backBlocked) {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Built at construction with this activity, before onCreate starts it on its own thread.
	 */
	Runnable loadRunnable = new ContentLoadTask(this);// 实例化加载任务

	/**
	 * Registered for "exit_app_action" in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver exitReceiver = new CourseExitReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; the catch keeps onDestroy going so the player and timer are still
			// released.
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//释放播放器
		if (null != videoView) {
			// Playback is stopped only if it is running; the screen-on flag is cleared either way.
			if (videoView.isPlaying()) {
				videoView.stopPlayback();
			}
			videoView.setKeepScreenOn(false);
			// Clearing the field makes any later startVideo call skip the player.
			videoView = null;
		}

		//停止计时器
		if (null != timer) {
			// Cancelling the timer stops its future runs; the task is cancelled separately below.
			timer.cancel();
			timer = null;
		}

		//停止计时任务
		if (null != timerTask) {
			timerTask.cancel();
			timerTask = null;
		}

	}
}
