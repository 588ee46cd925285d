/*
 * WheelView's changeItem calls this only when the index actually changes.
 */
package com.zalrelia.wisdomshool.wheelview;

/**
 * 当前项改变时回调（旧下标，新下标）
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
