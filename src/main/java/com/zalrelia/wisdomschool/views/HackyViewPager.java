/*
 * A ViewPager whose intercept check swallows IllegalArgumentException and
 * ArrayIndexOutOfBoundsException from the base class and logs them.
 */
package com.zalrelia.wisdomschool.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	//拦截触摸事件时捕获ViewPager抛出的异常
	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// On either exception the event is reported as not intercepted, so it goes on to the child
		// view.
		boolean intercepted = false;
		try {
			intercepted = super.onInterceptTouchEvent(event);
			
		} catch (IllegalArgumentException e) {
			Log.e("HackyViewPager", "hacky viewpager error1");
		} catch (ArrayIndexOutOfBoundsException e) {
			Log.e("HackyViewPager", "hacky viewpager error2");
		}
		return intercepted;
		
	}

}
