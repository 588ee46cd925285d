/*
 * Serves consecutive integers as text, computed from min and the index rather than stored.
 */
package com.zalrelia.wisdomshool.wheelview;

/**
 * 从 min 到 max（含）的整数，如 (1, 12) 有 12 项，第 0 项是 "1"。
 */
public class NumericWheelAdapter implements WheelAdapter {
	private final int min;
	private final int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public int getItemsCount() {
		// If max is less than min, the count is zero or negative and every getItem returns null.
		return max - min + 1;
	}

	@Override
	public String getItem(int index) {
		return index >= 0 && index < getItemsCount() ? String.valueOf(min + index) : null;
	}
}
