/*
 * Holds the subtitle display parameters (colour, font size, alignment, padding), with defaults
 * scaled by screen density. Each setter stores its value and posts ON_SETTING_CHANGED to a
 * SettingsHandler, which later calls every registered listener on that handler's thread. Listeners
 * therefore see changes asynchronously, one message per setter call.
 */
package com.baidu.cyberplayer.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.cyberplayer.subtitle.error.SubtitleError;
import com.baidu.cyberplayer.subtitle.error.SubtitleErrorListener;

import java.util.HashSet;

/**
 * <strong>字幕显示设置接口</strong>
 * <p>
 * 用于设置字幕显示参数
 * 
 */
public final class SubtitleSettings {
	private Context context;
	/**
	 * Static, so all instances share it, and the most recently constructed instance sets it.
	 */
	private static SubtitleErrorListener errorListener;
	private int displayColor;
	private float fontSize;
	private int align;
	private int padding;

	/**
	 * Handler's no-argument constructor binds to the current thread's Looper, so instances must be
	 * built on a thread that has one; notifications run on that thread.
	 */
	private Handler handler = new SettingsHandler(this);

	interface SettingsListener {
		void onSettingsChanged(SubtitleSettings settings);
	}

	/**
	 * Guarded by its own monitor in addListener, clearListeners and SettingsHandler's copy.
	 */
	HashSet<SettingsListener> listeners = new HashSet<SettingsListener>();

	SubtitleSettings(Context context, SubtitleErrorListener errorListener) {
		this.context = context;
		SubtitleSettings.errorListener = errorListener;
		displayColor = Color.parseColor("#FFB5B5B5");

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

		// Defaults scale with screen density: at density 2.0 the font size is 40 and the padding
		// is 20 px.
		fontSize = 20 * metrics.density;
		// 0：底部对齐
		align = 0;
		padding = (int) (10 * metrics.density);
	}

	final void addListener(SettingsListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	final void clearListeners() {
		synchronized (listeners) {
			listeners.clear();
		}
	}

	/**
	 * 获取字幕字体颜色
	 * 
	 * @return 字体颜色, 例如：0xFFFFFFFF
	 */
	public final int getDisplayColor() {
		return displayColor;
	}

	/**
	 * 设置字幕字体颜色
	 * 
	 * @param color
	 *            字体颜色, 例如：0xFFFFFFFF
	 */
	public final void setDisplayColor(int color) {
		displayColor = color;
		handler.sendEmptyMessage(SettingsHandler.ON_SETTING_CHANGED);
	}

	/**
	 * 获取字幕字体大小
	 * 
	 * @return 字体大小
	 */
	public final float getDisplayFontSize() {
		return fontSize;
	}

	/**
	 * 设置字幕字体大小
	 * 
	 * @param fontSize
	 *            字幕字体大小
	 */
	public final void setDisplayFontSize(float fontSize) {
		this.fontSize = fontSize;
		handler.sendEmptyMessage(SettingsHandler.ON_SETTING_CHANGED);
	}
	
	/**
	 * 获取字幕对齐方式
	 * 
	 * @return 字幕对齐方式：0 底部，1 顶部
	 */
	public final int getSubtitleAlign() {
		return align;
	}

	/**
	 * 获取字幕偏移量
	 * 
	 * @return 字幕偏移量
	 */
	public final int getDisplayPadding() {
		return padding;
	}

	/**
	 * 设置字幕显示位置
	 * 
	 * @param align
	 *            字幕对齐方式：0 底部，1 顶部
	 * 
	 * @param padding
	 *            字幕偏移量，单位：像素
	 */
	public final void setDisplayLocation(int align, int padding) {
		// Only 0 and 1 are accepted; for any other value, error 3005 is reported and neither field
		// changes nor is any notification sent. Padding is not range-checked.
		if (align != 0
				&& align != 1) {
			SubtitleError.notifyErrorOccurred(context, "", errorListener,
					3005,
					"align only support ALIGN_BOTTOM and ALIGN_TOP, align: "
							+ align);
			return;
		}
		this.align = align;
		this.padding = padding;
		handler.sendEmptyMessage(SettingsHandler.ON_SETTING_CHANGED);
	}
}
