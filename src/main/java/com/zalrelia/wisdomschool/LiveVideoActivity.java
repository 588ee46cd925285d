/*
 * Plays a live HLS stream in a VideoRootFrame 200dp tall. onCreate shows a loading dialog and
 * starts loadRunnable on a new thread. The player is built by the static initVideoPlayer, which
 * reads the activity's videoUrl, so that field must be set before it runs. onDestroy releases the
 * player only if one was created.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.VideoInfo;
import com.zalrelia.wisdomschool.utils.DisplayUtils;
import com.zalrelia.wisdomschool.views.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播页面
 */
public class LiveVideoActivity extends Activity {
	
	//视屏根布局
	VideoRootFrame videoFrame;
	RelativeLayout titleLayout;
	LoadingDialog loadingDialog;
	
	/**
	 * Empty until set elsewhere; initVideoPlayer hands whatever it holds to the player as the
	 * stream URL.
	 */
	String videoUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.live_video_activity);
		
		//获取控件
		ImageView backImageView = (ImageView) findViewById(R.id.live_video_back_imageview);
		titleLayout = (RelativeLayout) findViewById(R.id.live_video_activity_title_relativelayout);

		//设置监听器
		backImageView.setOnClickListener(new LiveVideoCloseListener(this));
		
		/**
		 * 加载窗口
		 */
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		
		/**
		 * 开启子线程
		 */
		new Thread(loadRunnable).start();
	
	}

	/**
	 * 创建播放器并播放HLS直播流
	 */
	static void initVideoPlayer(LiveVideoActivity activity) {
		// Adds a view to the layout, so it must run on the main thread; it is static and works
		// only through the activity passed in.
		LinearLayout videoLayout = (LinearLayout) activity.findViewById(R.id.live_video_activity_linearlayout);
		activity.videoFrame = new VideoRootFrame(activity);
		// Full width; the 200dp height is converted to pixels for the current screen density.
		activity.videoFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(activity, 200.0F)));
		List<VideoInfo> videos = new ArrayList<VideoInfo>();
		VideoInfo info = new VideoInfo();
		info.type = VideoInfo.VideoType.HLS;
		info.url = activity.videoUrl;
		videos.add(info);
		activity.videoFrame.setListener(new LiveVideoPlayerListener(activity));
		activity.videoFrame.play(videos);
		activity.videoFrame.setToggleFullScreenHandler(new LiveVideoUiChangeListener(activity));
		videoLayout.addView(activity.videoFrame);
	}
	
	/**
	 * Created at construction, so onCreate can start loadRunnable on its thread straight away.
	 */
	Runnable loadRunnable = new LiveVideoCheckTask(this);
	Handler handler = new LiveVideoHandler(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//停止播放,释放资源
		if(videoFrame!=null){
			try {
				videoFrame.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

}
