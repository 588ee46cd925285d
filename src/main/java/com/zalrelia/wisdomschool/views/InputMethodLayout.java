package com.zalrelia.wisdomschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根布局：软键盘弹出时窗口变矮、收起时变高，由高度变化判断键盘状态。
 * 状态：-1 初次布局，-3 键盘弹出，-2 键盘收起。
 */
public class InputMethodLayout extends RelativeLayout {
	public static final int KEYBOARD_STATE_INIT = -1;
	public static final int KEYBOARD_STATE_HIDE = -2;
	public static final int KEYBOARD_STATE_SHOW = -3;

	public interface KeyboardStateListener {
		void onKeyBoardStateChange(int state);
	}

	private KeyboardStateListener keyboardStateListener;

	public InputMethodLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkeyboarddStateListener(KeyboardStateListener listener) {
		keyboardStateListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (keyboardStateListener == null) {
			return;
		}
		if (oldh == 0) {
			keyboardStateListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
		} else if (h < oldh) {
			keyboardStateListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
		} else if (h > oldh) {
			keyboardStateListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
		}
	}
}
