/*
 * Builds the course tab. It inflates the layout, turns the failure text into a retry button and
 * starts EducationListTask on a new thread from the constructor. The lists courseMaps and
 * bannerUrls are shared with the task and handler, and loadCourses binds both to the list view
 * through a new CoursePageAdapter.
 */
package com.zalrelia.wisdomschool.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.TabActivity;
import com.zalrelia.wisdomschool.adapter.CoursePageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程页签：加载课程模块和轮播图，失败时点击重试
 */
public final class CourseView extends RelativeLayout {

	Activity activity;
	ListView listView;
	RelativeLayout loadingLayout;
	TextView httpFailText;
	/** 课程模块 {name, module_id, url}，由 EducationListTask 填入 */
	List<Map<String, String>> courseMaps = new ArrayList<Map<String, String>>();
	/** 轮播图地址 */
	List<String> bannerUrls = new ArrayList<String>();
	/**
	 * Both are created in field initialisers, which run before the constructor body, so they exist
	 * when the thread starts.
	 */
	Runnable loadTask = new EducationListTask(this);
	Handler loadHandler = new EducationHandler(this);

	public CourseView(TabActivity activity) {
		super(activity);
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.course, this);
		listView = (ListView) findViewById(R.id.course_listview);
		loadingLayout = (RelativeLayout) findViewById(R.id.course_loading_relativelayout);
		httpFailText = (TextView) findViewById(R.id.course_httpfail_textview);
		httpFailText.setOnClickListener(new RetryClickListener(this));
		// Loading starts only after the views above are found, so the task and handler never see
		// unassigned view fields.
		new Thread(loadTask).start();
	}

	static void loadCourses(CourseView v) {
		// Each call sets a new adapter over the same two lists, replacing any earlier one.
		v.listView.setAdapter(new CoursePageAdapter(v.activity, v.courseMaps, v.bannerUrls));
	}
}
