/*
 * Only growth in height is reported, so a shrink of the layout never reaches the listener.
 */
package com.zalrelia.wisdomschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根布局：软键盘收起时窗口变高，由此报告状态 -2（键盘收起）。
 */
public class InputMethodLayout extends RelativeLayout {
	public static final int KEYBOARD_STATE_HIDE = -2;

	public interface KeyboardStateListener {
		void onKeyBoardStateChange(int state);
	}

	private KeyboardStateListener keyboardStateListener;

	public InputMethodLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces any earlier listener, and null stops the reports.
	 */
	public void setOnkeyboarddStateListener(KeyboardStateListener listener) {
		keyboardStateListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh of 0 marks the first layout, which would otherwise look like growth: 800 to 1200
		// reports hide, 1200 to 800 reports nothing.
		if (keyboardStateListener != null && oldh != 0 && h > oldh) {
			keyboardStateListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
		}
	}
}
