/*
 * A ListView with a pull-to-refresh header hidden above row 0 by a negative top padding equal to
 * its measured height. onTouchEvent drives a state machine from DONE through PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH to REFRESHING, which calls the registered OnRefreshListener.
 * updateHeaderByState redraws the header for each state, and the caller must call
 * onRefreshComplete to hide it again.
 */
package com.zalrelia.wisdomschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;

import java.util.Date;

/**
 * 可下拉刷新的listview
 * 
 * */
public class DropDownListView extends ListView implements OnScrollListener {
	
	
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;

	/**
	 * Set by onScroll and by setonRefreshListener; while false, touch events skip the pull logic
	 * and only clear isTouching on release.
	 */
	private boolean canRefresh;//是否能下拉刷新
	private int state;//箭头切换状态
	/**
	 * PULL_TO_REFRESH is the short-pull state and shows "下拉刷新". RELEASE_TO_REFRESH is the
	 * far-enough state and shows "松开刷新"; releasing in it starts a refresh. REFRESHING holds until
	 * onRefreshComplete.
	 */
	private static final int DONE = 3;
	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	
	/**
	 * Set on reaching RELEASE_TO_REFRESH so that a later drop back to PULL_TO_REFRESH plays the
	 * reverse arrow rotation once; cleared there and on release.
	 */
	private boolean isBack;//头部状态切换
	private LinearLayout headerView;//listview头部
	private int headerHeight = 0;//listview头部高度
	private LayoutInflater inflater;
	/**
	 * True from the first down or move seen while pulling is allowed until release; startY is
	 * taken only when it turns true.
	 */
	private boolean isTouching = false;
	private int startY;
	
	public DropDownListView(Context context) {
		super(context);
		init(context);
		
	}

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		//去掉黑色背景
		this.setCacheColorHint(context.getResources().getColor(R.color.transparent));
		
		inflater = LayoutInflater.from(context);
		headerView =  (LinearLayout) inflater.inflate(R.layout.lv_header, null);//加载头部
		
		tipsTextView = (TextView) headerView.findViewById(R.id.lvHeaderTipsTv);
		lastUpdatedTextView = (TextView) headerView.findViewById(R.id.lvHeaderLastUpdatedTv);
		arrowImageView = (ImageView) headerView.findViewById(R.id.lvHeaderArrowIv);
		
		arrowImageView.setMinimumWidth(70);
		arrowImageView.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.lvHeaderProgressBar);
		
		// Measured here, before any layout pass, so headerHeight is known for the hiding padding
		// and the pull thresholds.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		
		headerView.setPadding(0, -1 * headerHeight, 0, 0);//设置头部平移，-headerHeight表示负方向一个头部
		headerView.invalidate();
		addHeaderView(headerView, null, false);//添加头部
		setOnScrollListener(this);
		
		
		
		// The up rotation turns the arrow from 0 to -180 degrees about its centre in 250 ms and
		// keeps the end pose; the down rotation reverses it in 200 ms.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(250);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(200);
		rotateDownAnimation.setFillAfter(true);
		
		state = DONE;
		canRefresh = false;
	}
	
	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Parent spec 0 sets no limit, so fixed sizes in the layout params are measured exactly
		// and other sizes leave the header at its natural size.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
				0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
	}
  
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {//第一项可见，才能下拉刷新
		if(firstVisibleItem == 0){
			canRefresh = true;
		}else{
			canRefresh = false;
		}
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		if(!canRefresh && event.getAction() == MotionEvent.ACTION_UP){
			isTouching = false;//首行已滚走时抬起手指，手势同样结束
		}
		if(canRefresh){
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if(!isTouching){
					isTouching = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP://抬起手指
				// Release in PULL_TO_REFRESH snaps the header back to DONE; release in
				// RELEASE_TO_REFRESH moves to REFRESHING, pins the header open and calls the
				// listener.
				if (state != REFRESHING && state != 4) {
					
					if(state == PULL_TO_REFRESH){
						state = DONE;
						updateHeaderByState();
					}
					
					if (state == RELEASE_TO_REFRESH) {
						state = REFRESHING;
						updateHeaderByState();
						onRefresh();
					}
				}
				isTouching = false;
				isBack = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int moveY = (int) event.getY();
				// A gesture whose down event came before pulling was allowed starts measuring from
				// its first move instead.
				if(!isTouching){
					isTouching = true;
					startY = moveY;
				}
				if(state != REFRESHING && isTouching && state != 4){
					// These are separate ifs, so a state set by one block is handled by the later
					// blocks in the same move event. For example, DONE becomes PULL_TO_REFRESH
					// and the padding follows at once.
					if(getFirstVisiblePosition() == 0){//到头部时
						
						//下拉距离不足时切换状态，未下拉时复位
						if(state == RELEASE_TO_REFRESH){
							this.setSelection(0);//显示头部
							// Pull distance is divided by 3, so the header opens one pixel per
							// three dragged; with headerHeight 60 a 90 px drag gives 30, below 60,
							// and falls back to PULL_TO_REFRESH.
							if((moveY - startY)/3 < headerHeight && (moveY - startY) > 0){
								state = PULL_TO_REFRESH;
								updateHeaderByState();
							}else if((moveY - startY) <= 0){
								state = DONE;
								updateHeaderByState();
							}
						}
						
						//下拉距离足够时切换状态，未下拉时复位
						if(state == PULL_TO_REFRESH){
							this.setSelection(0);
							// With headerHeight 60, a drag of 180 px or more gives 60 and switches
							// to RELEASE_TO_REFRESH, setting isBack so a later retreat plays the
							// arrow back down.
							if((moveY - startY)/3 >= headerHeight ){
								state = RELEASE_TO_REFRESH;
								isBack = true;
								updateHeaderByState();
							}
							else if((moveY - startY) <= 0){
								state = DONE;
								updateHeaderByState();
							}
						}
						
						//开始下拉
						if(state == DONE && (moveY - startY)>0){
							state = PULL_TO_REFRESH;
							updateHeaderByState();
						}
						
						//头部随手指移动
						if(state == PULL_TO_REFRESH){
							// Padding runs from -headerHeight toward 0: with headerHeight 60 and a
							// 90 px drag it is -60 + 30 = -30, showing half the header.
							headerView.setPadding(0, (-1) * headerHeight + (moveY - startY)/3, 0, 0);
						}
						
						//头部随手指移动
						if(state == RELEASE_TO_REFRESH){
							// Same formula past the threshold, so padding turns positive and
							// pushes the header down, e.g. a 240 px drag gives 80 - 60 = 20.
							headerView.setPadding(0, (moveY - startY)/3 - headerHeight , 0, 0);
						}
						
					}
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	//更新头部状态
	private void updateHeaderByState(){
		switch (state) {
		case RELEASE_TO_REFRESH://松开可刷新
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();// 清除动画
			arrowImageView.startAnimation(rotateUpAnimation);// 开始动画效果
			tipsTextView.setText("松开刷新");
			break;
		case PULL_TO_REFRESH://下拉中
			progressBar.setVisibility(View.GONE);//隐藏进度条
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			if (isBack) {
				isBack = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(rotateDownAnimation);
				tipsTextView.setText("下拉刷新");
			} else {
				tipsTextView.setText("下拉刷新");
			}
			break;
		case REFRESHING://正在刷新
			// Zero padding pins the whole header in view until onRefreshComplete resets it.
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);//设置箭头不可见
			tipsTextView.setText("正在刷新...");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		case DONE://未刷新前
			headerView.setPadding(0, -1 * headerHeight, 0, 0);

			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(R.drawable.drop_refresh_arrow);
			tipsTextView.setText("下拉刷新");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		}
	}

	private OnRefreshListener onRefreshListener;//定义一个OnRefreshListener监听器
	
	public void setonRefreshListener(OnRefreshListener onRefreshListener) {//主类调用下拉刷新事件，必须实现下拉时所做的操作和刷新后的操作
		this.onRefreshListener = onRefreshListener;
		// Registering a listener allows pulling at once, until the next onScroll recomputes it
		// from the first visible row.
		canRefresh = true;
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	private void onRefresh() {
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	// 刷新完毕调用此方法,主类需调用
	public void onRefreshComplete() {
		// Resets to DONE whatever the current state, stamps the update time in the device locale,
		// then hides the header through updateHeaderByState.
		state = DONE;
		lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());
		updateHeaderByState();
	}
	
}
