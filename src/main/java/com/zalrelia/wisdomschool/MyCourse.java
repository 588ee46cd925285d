/*
 * Course list screen with a search box, a learn-type chooser, and three options: bought, learning
 * and finishing. onCreate sets up the views and attaches MyCourseAdapter to courseList, which
 * starts empty. Each option has its own listener class, and the chooser layout has a toggle
 * listener. An "exit_app_action" receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelia.wisdomschool.adapter.MyCourseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的课程
 */
public class MyCourse extends Activity {

	private RelativeLayout chooseLayout; 
	TextView courseClassTextView;
	private EditText searchEditText;
	private ListView courseListView;
	
	RelativeLayout chooseLearnTypeLayout;
	TextView boughtTextView,learningTextView,finishingTextView;

	private List<HashMap<String,Object>> courseList;
	private MyCourseAdapter courseAdapter;
	
	/**
	 * Starts false; nothing in this class changes it.
	 */
	boolean isFiltering = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.my_course);

		chooseLayout = (RelativeLayout) findViewById(R.id.choose_learn_type_item_layout);
		courseClassTextView = (TextView) findViewById(R.id.course_class_textview);
		searchEditText = (EditText) findViewById(R.id.search_edittext);
		courseListView = (ListView) findViewById(R.id.my_course_listview);
		chooseLearnTypeLayout = (RelativeLayout) findViewById(R.id.choose_learn_type_layout);
		boughtTextView = (TextView) findViewById(R.id.bought_textview);
		learningTextView = (TextView) findViewById(R.id.learning_textview);
		finishingTextView = (TextView) findViewById(R.id.finishing_textview);
		
		// The list starts empty; nothing in this class adds courses to it.
		courseList = new ArrayList<HashMap<String, Object>>();
		courseAdapter = new MyCourseAdapter(this,courseList);
		courseListView.setAdapter(courseAdapter);
		
		chooseLayout.setOnClickListener(new CourseToggleClickListener(this));
		boughtTextView.setOnClickListener(new MyCourseBoughtClickListener(this));
		learningTextView.setOnClickListener(new MyCourseLearningClickListener(this));
		finishingTextView.setOnClickListener(new MyCourseFinishingClickListener(this));
		
		IntentFilter exitFilter = new IntentFilter();
		exitFilter.addAction("exit_app_action");
		// Registered here and unregistered in onDestroy; both steps must stay paired or the
		// receiver leaks.
		this.registerReceiver(exitReceiver, exitFilter);
		
	}
	
	/**
	 * Public, taking a View, as android:onClick handlers must.
	 */
	public void onBack(View view){
		finish();
	}
	
	private BroadcastReceiver exitReceiver = new MyCourseExitReceiver(this);
	
	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// A failed unregister is caught and only logged, so onDestroy always completes.
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
}
