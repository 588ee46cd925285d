/*
 * Supplies WheelView's items, and items whose getItem is null are not drawn.
 */
package com.zalrelia.wisdomshool.wheelview;

/**
 * 滚轮的数据源
 */
public interface WheelAdapter {
	int getItemsCount();

	/** 第 index 项的文字 */
	String getItem(int index);
}
