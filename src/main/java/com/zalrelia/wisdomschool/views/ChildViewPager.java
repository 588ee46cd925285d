/*
 * A ViewPager that takes every touch from its pages, keeps its parent from stealing the gesture,
 * and turns short taps into onSingleTouch calls with the current page index. onTouchEvent records
 * the down point, compares it with the release point, and either reports a tap or lets normal
 * paging run.
 */
package com.zalrelia.wisdomschool.views;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager{

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returning true for every event means views inside the pages never receive touches; all
	 * gestures end in onTouchEvent below.
	 */
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;// 拦截触摸事件，禁止viewpager滑动事件向下传递
	}
	
	PointF downPoint = new PointF();
	PointF movePoint = new PointF();
	public boolean onTouchEvent(MotionEvent event) {
		movePoint.x = event.getX();
		movePoint.y = event.getY();
		
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			downPoint.x = event.getX();
			downPoint.y = event.getY();
			this.getParent().requestDisallowInterceptTouchEvent(true);//屏蔽父类布局拦截事件，该句代码非常重要
		}
		if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			this.getParent().requestDisallowInterceptTouchEvent(true);//屏蔽父类布局拦截事件，该句代码非常重要
		}
		
		// 处理点击事件
		if(event.getAction() == MotionEvent.ACTION_UP
				&&Math.abs(downPoint.x - movePoint.x) < 25 
				&&Math.abs(downPoint.y - movePoint.y) < 25)//判定为点击
		{
			// A tap is a release within 25 px of the down point on both axes, e.g. down (100,200)
			// and up (110,215); it is reported and not passed to super.
			this.onSingleTouch(this.getCurrentItem());
			
			return false;
		}
		
		return super.onTouchEvent(event);
	}
	
	public void onSingleTouch(int position) {//触发点击事件，提供给外界调用的方法
		if(onSingleTouchListener != null)
		onSingleTouchListener.onSingleTouch(position);
	}
	
	OnSingleTouchListener onSingleTouchListener;//定义处理点击事件的接口
	
	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	public interface OnSingleTouchListener {//处理点击事件的接口
		public void onSingleTouch(int position);
	}
	
	
	
}
