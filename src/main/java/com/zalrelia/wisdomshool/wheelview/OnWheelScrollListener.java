/*
 * Each started call is paired with one finished call through WheelView's isScrollingPerformed
 * flag.
 */
package com.zalrelia.wisdomshool.wheelview;

/**
 * 手指拖动开始时，以及滚动（含惯性和对齐）停下时回调
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
