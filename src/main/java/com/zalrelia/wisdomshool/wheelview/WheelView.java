/*
 * The scroll state is currentItem plus scrollingOffset, the pixel shift of the content. doScroll
 * turns each whole item height of offset into an item change, so the offset stays within about one
 * item. Drags call doScroll directly through the GestureDetector, while flings and the final snap
 * run on the Scroller, which computeScroll steps frame by frame. When a fling ends, justify starts
 * a short snap to the nearest item, and finishScrolling ends the cycle and notifies the scroll
 * listeners.
 */
package com.zalrelia.wisdomshool.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：画出 visibleItems 项，当前项在中间的选中条里；手指拖动或甩动滚动，
 * 停下后对齐到最近的一项。
 */
public class WheelView extends View implements GestureDetector.OnGestureListener {
	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean cyclic = false;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();
	/**
	 * A row is 2.2 times the text size: at 18 sp on a density 2 screen the text is 36 px and a row
	 * is 79 px.
	 */
	private final int itemHeight;
	/** 中间项离中心的位移（像素），正数表示内容下移 */
	private int scrollingOffset = 0;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	/**
	 * The Scroller's previous y, so each frame applies only the change since the last one.
	 */
	private int lastScrollY;
	/**
	 * Set by the first drag or fling and cleared in finishScrolling, which pairs the started and
	 * finished callbacks.
	 */
	private boolean isScrollingPerformed = false;
	/**
	 * True while the Scroller is running the snap rather than a fling.
	 */
	private boolean justifying = false;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
		bandPaint.setColor(0x3317c6ee);
		itemHeight = (int) (textPaint.getTextSize() * 2.2f);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, this);
		// Long press is turned off so a finger held in place still produces scroll events.
		gestureDetector.setIsLongpressEnabled(false);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	/**
	 * 越界时循环滚轮取模，否则忽略；下标有变化才通知 OnWheelChangedListener。
	 */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Applying modulo twice keeps negative values in range: -1 with 10 items gives (-1 %
			// 10 + 10) % 10 = 9.
			index = (index % count + count) % count;
		}
		scrollingOffset = 0;
		changeItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void changeItem(int index) {
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, index);
			}
		}
	}

	/**
	 * 内容移动 delta 像素，每满一项换一次当前项。非循环滚轮到头时停住，返回 true。
	 */
	private boolean doScroll(int delta) {
		int count = itemsCount();
		if (count == 0) {
			return true;
		}
		scrollingOffset += delta;
		// Integer division truncates toward zero, so only whole items count: an offset of 170 with
		// a 79 px row gives 2 steps and a 12 px remainder.
		int steps = scrollingOffset / itemHeight;
		// A positive offset moves the content down and brings earlier items to the middle, hence
		// the subtraction.
		int pos = currentItem - steps;
		boolean stopped = false;
		if (cyclic) {
			pos = (pos % count + count) % count;
		} else if (pos <= 0 || pos >= count - 1) {
			pos = Math.max(0, Math.min(count - 1, pos));
			steps = currentItem - pos;
		}
		int offset = scrollingOffset - steps * itemHeight;
		// At the first item a positive offset, or at the last a negative one, would pull empty
		// space into the middle, so the offset is zeroed and the caller is told to stop.
		if (!cyclic && ((pos == 0 && offset > 0) || (pos == count - 1 && offset < 0))) {
			offset = 0;
			stopped = true;
		}
		changeItem(pos);
		scrollingOffset = offset;
		invalidate();
		return stopped;
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
		}
	}

	/** 滚回最近的一项 */
	private void justify() {
		int d = -scrollingOffset;
		// Past half a row the wheel snaps on to the neighbour, otherwise back to the current item:
		// with 79 px rows, offset 50 moves 29 more and offset 30 moves -30.
		if (scrollingOffset > itemHeight / 2) {
			d = itemHeight - scrollingOffset;
		} else if (scrollingOffset < -itemHeight / 2) {
			d = -itemHeight - scrollingOffset;
		}
		if (d == 0) {
			finishScrolling();
			return;
		}
		justifying = true;
		lastScrollY = 0;
		// A 300 ms snap, and lastScrollY restarts at 0 because the Scroller starts at y 0.
		scroller.startScroll(0, 0, 0, d, 300);
		invalidate();
	}

	private void finishScrolling() {
		justifying = false;
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (!scroller.computeScrollOffset()) {
			return;
		}
		int y = scroller.getCurrY();
		boolean stopped = doScroll(y - lastScrollY);
		lastScrollY = y;
		// A fling that hits an end is cut short, while a snap is never cut so it lands exactly on
		// an item.
		if (stopped && !justifying) {
			scroller.forceFinished(true);
		}
		if (!scroller.isFinished()) {
			invalidate();
		} else if (justifying) {
			finishScrolling();
		} else {
			justify();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The default width is four times the text size plus padding, and resolveSize lets an
		// exact or smaller parent spec override it.
		int width = (int) (textPaint.getTextSize() * 4) + getPaddingLeft() + getPaddingRight();
		// With 5 visible items of 79 px, the wheel asks for 395 px plus padding.
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int middle = getHeight() / 2;
		// The selection band is one row tall and centred on the view's middle, drawn before the
		// text so it lies underneath.
		canvas.drawRect(0, middle - itemHeight / 2, width, middle + itemHeight / 2, bandPaint);
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		// Negating half of ascent plus descent moves the baseline so the text is centred
		// vertically on its row's y.
		float baseline = -(textPaint.descent() + textPaint.ascent()) / 2;
		// One extra row on each side covers rows partly scrolled into view: 5 visible items draw i
		// from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			textPaint.setColor(i == 0 ? 0xff333333 : 0xff999999);
			// Each row sits i row heights from the middle, shifted by the current offset.
			canvas.drawText(text, width / 2f, middle + i * itemHeight + scrollingOffset + baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no items, all touches are consumed and ignored.
		if (itemsCount() == 0) {
			return true;
		}
		// A release that is not a fling snaps at once, while a fling returns true and snaps later
		// from computeScroll.
		if (!gestureDetector.onTouchEvent(event)
				&& (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
			justify();
		}
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// A touch during a fling or snap stops it where it is, and the next release or drag
		// continues from that offset.
		if (!scroller.isFinished()) {
			scroller.forceFinished(true);
			justifying = false;
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		startScrolling();
		// distanceY is the previous position minus the current one, so it is negated to follow the
		// finger.
		doScroll((int) -distanceY);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		startScrolling();
		justifying = false;
		lastScrollY = 0;
		// The fling's y range is unbounded, so for a non-cyclic wheel the ends come from doScroll
		// and computeScroll stops the fling there.
		scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
		invalidate();
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Returning false on a tap lets its release reach justify in onTouchEvent.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
}
