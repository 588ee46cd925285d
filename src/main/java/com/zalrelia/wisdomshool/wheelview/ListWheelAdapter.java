/*
 * Serves a wheel from a list of strings that it keeps by reference, so later changes to that list
 * show in the wheel.
 */
package com.zalrelia.wisdomshool.wheelview;

import java.util.List;

/**
 * 字符串列表作数据源。length 是最长文字的长度，这里不用。
 */
public class ListWheelAdapter implements WheelAdapter {
	private final List<String> items;

	public ListWheelAdapter(List<String> items, int length) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public String getItem(int index) {
		// An out-of-range index gives null, and WheelView skips null items when drawing.
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}
}
