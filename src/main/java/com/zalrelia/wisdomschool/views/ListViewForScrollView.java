/*
 * A ListView that measures itself to the full height of all its rows, leaving the scrolling to the
 * enclosing ScrollView.
 */
package com.zalrelia.wisdomschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：按全部行的高度测量，所以每一行都会显示出来。
 */
public class ListViewForScrollView extends ListView {

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size makes ListView measure every row instead of one.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec keeps for size, so the mode
		// bits stay intact.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
