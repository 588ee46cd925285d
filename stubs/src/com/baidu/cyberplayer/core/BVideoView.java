/*
 * Stand-in for the Baidu cyberplayer SDK's video view (com.baidu.cyberplayer.core.BVideoView), whose jar
 * no registry serves. It decodes nothing: it "plays" the path by the clock. After start() it reports
 * buffering (701), the buffer at 100 %, onPrepared and the end of buffering (702); the position then
 * runs with SystemClock.uptimeMillis (Robolectric's clock) up to a fixed 60 s duration, where
 * onCompletion comes; seekTo() moves the position and reports buffering again (701, 702). Callbacks come
 * on the main Looper. Position and state may be read from any thread.
 * setAKSK, setDecodeMode and showCacheInfo change nothing here.
 */
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class BVideoView extends SurfaceView {

	/** 软解码（setDecodeMode） */
	public static final int DECODE_SW = 1;

	/** onInfo 的 what：缓冲开始 / 结束 */
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;

	/** 准备完毕 */
	public interface OnPreparedListener {
		void onPrepared();
	}

	/** 播放完成 */
	public interface OnCompletionListener {
		void onCompletion();
	}

	/** 播放出错 */
	public interface OnErrorListener {
		boolean onError(int what, int extra);
	}

	/** 缓冲开始 MEDIA_INFO_BUFFERING_START / 结束 MEDIA_INFO_BUFFERING_END */
	public interface OnInfoListener {
		boolean onInfo(int what, int extra);
	}

	/** 缓冲百分比 */
	public interface OnPlayingBufferCacheListener {
		void onPlayingBufferCache(int percent);
	}

	static final long DURATION_MS = 60000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnPreparedListener preparedListener;
	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;
	private OnInfoListener infoListener;
	private OnPlayingBufferCacheListener bufferListener;

	private String path;

	private boolean started; // start() 之后、停止或完成之前
	private boolean prepared;
	private boolean playing; // 时钟在走
	private long basePosition; // 毫秒
	private long clockStart; // playing 时 basePosition 对应的 uptimeMillis

	private final Runnable completionCheck = new Runnable() {
		@Override
		public void run() {
			synchronized (BVideoView.this) {
				if (!playing || position() < DURATION_MS) {
					return;
				}
				basePosition = DURATION_MS;
				playing = false;
				started = false;
			}
			if (completionListener != null) {
				completionListener.onCompletion();
			}
		}
	};

	public BVideoView(Context context) {
		super(context);
	}

	public BVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setAKSK(String ak, String sk) {
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		preparedListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		completionListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		errorListener = l;
	}

	public void setOnInfoListener(OnInfoListener l) {
		infoListener = l;
	}

	public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener l) {
		bufferListener = l;
	}

	public void setDecodeMode(int mode) {
	}

	public void showCacheInfo(boolean show) {
	}

	public synchronized void setVideoPath(String path) {
		this.path = path;
	}

	/** 最近一次 setVideoPath 的路径（真 SDK 无此方法，供测试读取） */
	public synchronized String getVideoPath() {
		return path;
	}

	public synchronized void start() {
		handler.removeCallbacksAndMessages(null);
		basePosition = 0;
		prepared = false;
		playing = false;
		if (TextUtils.isEmpty(path)) {
			started = false;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (errorListener != null) {
						errorListener.onError(1, 0);
					}
				}
			});
			return;
		}
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (infoListener != null) {
					infoListener.onInfo(MEDIA_INFO_BUFFERING_START, 0);
				}
				if (bufferListener != null) {
					bufferListener.onPlayingBufferCache(100);
				}
				synchronized (BVideoView.this) {
					if (!started) {
						return;
					}
					prepared = true;
					runClock();
				}
				if (preparedListener != null) {
					preparedListener.onPrepared();
				}
				if (infoListener != null) {
					infoListener.onInfo(MEDIA_INFO_BUFFERING_END, 0);
				}
			}
		});
	}

	public synchronized void pause() {
		if (playing) {
			basePosition = position();
			playing = false;
			handler.removeCallbacks(completionCheck);
		}
	}

	public synchronized void resume() {
		if (started && prepared && !playing) {
			runClock();
		}
	}

	/** @param seconds 目标位置（秒） */
	public synchronized void seekTo(double seconds) {
		if (!prepared) {
			return;
		}
		basePosition = Math.max(0, Math.min(DURATION_MS, (long) (seconds * 1000)));
		if (playing) {
			runClock();
		}
		// 跳转后重新缓冲：开始、结束
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (infoListener != null) {
					infoListener.onInfo(MEDIA_INFO_BUFFERING_START, 0);
					infoListener.onInfo(MEDIA_INFO_BUFFERING_END, 0);
				}
			}
		});
	}

	public synchronized void stopPlayback() {
		handler.removeCallbacksAndMessages(null);
		started = false;
		prepared = false;
		playing = false;
		basePosition = 0;
	}

	public synchronized boolean isPlaying() {
		return playing;
	}

	/** 当前位置（秒） */
	public int getCurrentPosition() {
		return (int) (getCurrentPositionInMsec() / 1000);
	}

	public synchronized long getCurrentPositionInMsec() {
		return position();
	}

	/** 总时长（秒），准备完毕前为 0 */
	public synchronized int getDuration() {
		return prepared ? (int) (DURATION_MS / 1000) : 0;
	}

	private long position() {
		if (!playing) {
			return basePosition;
		}
		return Math.min(DURATION_MS, basePosition + SystemClock.uptimeMillis() - clockStart);
	}

	/** 从 basePosition 起走时钟，并在到达时长时报告完成 */
	private void runClock() {
		clockStart = SystemClock.uptimeMillis();
		playing = true;
		handler.removeCallbacks(completionCheck);
		handler.postDelayed(completionCheck, DURATION_MS - basePosition);
	}
}
