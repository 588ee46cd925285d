/*
 * Stand-in for the Tencent cloud player SDK's player view (com.tencent.qcload.playersdk.ui.VideoRootFrame),
 * which no registry serves. It decodes nothing: play() shows the stream URL as text and reports
 * STATE_PREPARING then STATE_PLAYING to the listener (on the main Looper); the "全屏" button calls
 * toggleFullScreen(), which calls the full-screen handler's OnChange() and then flips isFullScreen().
 */
package com.tencent.qcload.playersdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.List;

public class VideoRootFrame extends FrameLayout {

	public static final int STATE_PREPARING = 1;
	public static final int STATE_PLAYING = 2;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final TextView urlText;
	private final TextView fullScreenButton;
	private PlayerListener listener;
	private UiChangeInterface fullScreenHandler;
	private boolean fullScreen;

	public VideoRootFrame(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
		urlText = new TextView(context);
		urlText.setTextColor(Color.WHITE);
		urlText.setGravity(Gravity.CENTER);
		addView(urlText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		fullScreenButton = new TextView(context);
		fullScreenButton.setTextColor(Color.WHITE);
		fullScreenButton.setText("全屏");
		fullScreenButton.setPadding(20, 10, 20, 10);
		fullScreenButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFullScreen();
			}
		});
		addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.RIGHT));
	}

	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}

	/** 播放列表中的第一个视频 */
	public void play(List<VideoInfo> videos) {
		handler.removeCallbacksAndMessages(null);
		String url = videos == null || videos.isEmpty() ? null : videos.get(0).url;
		if (TextUtils.isEmpty(url)) {
			urlText.setText("");
			final Exception e = new IllegalArgumentException("no video url");
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onError(e);
					}
				}
			});
			return;
		}
		urlText.setText(url);
		report(STATE_PREPARING);
		report(STATE_PLAYING);
	}

	public void setToggleFullScreenHandler(UiChangeInterface handler) {
		fullScreenHandler = handler;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	/** 先通知 OnChange()（此时 isFullScreen() 仍为切换前的状态），再切换 */
	public void toggleFullScreen() {
		if (fullScreenHandler != null) {
			fullScreenHandler.OnChange();
		}
		fullScreen = !fullScreen;
		fullScreenButton.setText(fullScreen ? "退出全屏" : "全屏");
	}

	public void release() {
		handler.removeCallbacksAndMessages(null);
		urlText.setText("");
	}

	private void report(final int state) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onStateChanged(state);
				}
			}
		});
	}
}
