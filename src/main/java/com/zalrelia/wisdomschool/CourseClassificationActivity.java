/*
 * Shows the courses of one classification, whose title and id arrive as the "title" and "id"
 * intent extras. onCreate binds the views, wires the back and two sort buttons, shows a loading
 * dialog, starts loadDataRunnable on a new thread and registers a receiver for "exit_app_action".
 * The task, handler and listener objects are all built with a reference to this activity, and the
 * activity's filter lists, selection strings, course list and counters are package-visible fields
 * they can reach. showConditionViews rebuilds the module tab row and the grade, subject, edition
 * and keyword grids from those lists, draws the entries that match the current selection in blue,
 * and creates or refreshes the course adapter. The exit receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrelia.wisdomschool.adapter.CourseAdapter;
import com.zalrelia.wisdomschool.model.CourseInfo;
import com.zalrelia.wisdomschool.utils.DisplayUtils;
import com.zalrelia.wisdomschool.views.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseClassificationActivity extends Activity {
	//数据
	final String clickNoKey = "clickno";
	/**
	 * sortKey starts out holding this value.
	 */
	final String updateTimeKey = "update_time\t";
	/**
	 * Module entries are maps read by the keys "module_id", "module_pid" and "name" when the tab
	 * row is built.
	 */
	List<Map<String,String>> moduleList = new ArrayList<Map<String,String>>();
	/**
	 * Grade entries are matched by "full_id", subject and edition entries by "id", and each shows
	 * its "name"; keywords are plain strings.
	 */
	List<Map<String,String>> gradeList = new ArrayList<Map<String,String>>();
	List<Map<String,String>> subjectList = new ArrayList<Map<String,String>>();
	List<Map<String,String>> editionList = new ArrayList<Map<String,String>>();
	List<String> keywordList = new ArrayList<String>();
	List<CourseInfo> courseList = new ArrayList<CourseInfo>();
	/**
	 * One text view and one underline per tab, in the same order as moduleList, so one index
	 * reaches all three; both lists are cleared and refilled on each tab rebuild.
	 */
	List<TextView> classificationViews = new ArrayList<TextView>();
	List<ImageView> classificationDividers = new ArrayList<ImageView>();
	
	/**
	 * These hold only the grid cells that carry an item, never the blank filler cells, so position
	 * n here is item n of the matching data list.
	 */
	List<TextView> gradeViews = new ArrayList<TextView>();
	List<TextView> subjectViews = new ArrayList<TextView>();
	List<TextView> editionViews = new ArrayList<TextView>();
	List<TextView> keywordViews = new ArrayList<TextView>();
	
	/**
	 * Comes from the "id" extra and may be null; every comparison puts the string literal first,
	 * so a null id simply matches nothing.
	 */
	String classificationId;
	String sortKey = updateTimeKey;
	String lastCourseId="";
	/**
	 * An entry is drawn blue only when its id equals the matching selection string; all of these
	 * start empty.
	 */
	String selectedModuleId= "";
	String selectedModulePid= "";
	String selectedGradeFullId= "";
	String selectedSubjectId= "";
	String selectedEditionId= "";
	String selectedKeyword= "";
	LoadingDialog loadingDialog;
	/**
	 * Compared with courseList.size() to decide whether the list gets a "more" footer.
	 */
	int totalCount = 0;
	boolean isLoading = false;
	/**
	 * Created on the first rebuild that has courses; later rebuilds reuse it and only notify it.
	 */
	CourseAdapter adapter;
	
	//控件
	LinearLayout tabLayout;
	LinearLayout scrollLayout;
	private LinearLayout scrollContentLayout;
	LinearLayout classificationLayout;
	LinearLayout gradeLayout;
	LinearLayout gradeContentLayout;
	LinearLayout subjectLayout;
	LinearLayout subjectContentLayout;
	LinearLayout editionLayout;
	LinearLayout editionContentLayout;
	LinearLayout keywordLayout;
	LinearLayout keywordContentLayout;
	
	TextView orderAllTextView;
	TextView orderFreeTextView;
	TextView orderPayTextView;
	TextView orderPopularTextView;
	TextView orderNewestTextView;
	
	ListView listView;
	ImageView loadingImageView;
	View footView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.course_classification_list_activity);
		String title = getIntent().getStringExtra("title");
		classificationId = getIntent().getStringExtra("id");
		
		ImageView backImageView = (ImageView) findViewById(R.id.course_classification_list_activity_back_imageview);
		ImageView searchImageView = (ImageView) findViewById(R.id.course_classification_list_activity_search_imageview);
		TextView titleTextView = (TextView) findViewById(R.id.course_classification_list_activity_title_textview);
		tabLayout = (LinearLayout) findViewById(R.id.course_classification_list_activity_tab_linearlayout);
		scrollLayout = (LinearLayout) findViewById(R.id.course_classification_list_activity_scroll_linearlayout);
		scrollContentLayout = (LinearLayout) findViewById(R.id.course_classification_list_activity_scroll_content_linearlayout);
		classificationLayout = (LinearLayout) findViewById(R.id.course_classification_list_activity_classification_linearlayout);
		
		gradeLayout = (LinearLayout) findViewById(R.id.course_classification_list_activity_grade_linearlayout);
		gradeContentLayout = (LinearLayout) findViewById(R.id.course_classification_list_activity_grade_content_linearlayout);
		
		subjectLayout = (LinearLayout) findViewById(R.id.course_classification_list_activity_subject_linearlayout);
		subjectContentLayout = (LinearLayout) findViewById(R.id.course_classification_list_activity_subject_content_linearlayout);
		
		editionLayout = (LinearLayout) findViewById(R.id.course_classification_list_activity_edtion_linearlayout);
		editionContentLayout = (LinearLayout) findViewById(R.id.course_classification_list_activity_edtion_content_linearlayout);
		
		keywordLayout = (LinearLayout) findViewById(R.id.course_classification_list_activity_keyword_linearlayout);
		keywordContentLayout = (LinearLayout) findViewById(R.id.course_classification_list_activity_keyword_content_linearlayout);
		
		orderAllTextView = (TextView) findViewById(R.id.course_classification_list_activity_order_all_textview);
		orderFreeTextView = (TextView) findViewById(R.id.course_classification_list_activity_order_free_textview);
		orderPayTextView = (TextView) findViewById(R.id.course_classification_list_activity_order_pay_textview);
		orderPopularTextView = (TextView) findViewById(R.id.course_classification_list_activity_order_popular_textview);
		orderNewestTextView = (TextView) findViewById(R.id.course_classification_list_activity_order_newest_textview);
		
		listView = (ListView) findViewById(R.id.course_classification_list_activity_listview);
		loadingImageView = (ImageView) findViewById(R.id.course_classification_list_activity_loading_imageview);
		// The search button is not used on this screen.
		searchImageView.setVisibility(View.GONE);
		
		titleTextView.setText(title);
		backImageView.setOnClickListener(new BackClickListener(this));
		
		// Only the popular and newest sort options get listeners here; the all, free and pay
		// options are hidden in showConditionViews.
		orderPopularTextView.setOnClickListener(new PopularSortClickListener(this));
		orderNewestTextView.setOnClickListener(new NewestSortClickListener(this));
		
		loadingDialog = new LoadingDialog(this);
		// Shown before the worker thread starts, so the dialog is already up while the first load
		// runs.
		loadingDialog.show();
		
		// The first data load runs off the main thread.
		new Thread(loadDataRunnable).start();
		IntentFilter filter = new IntentFilter();
	    filter.addAction("exit_app_action");
	    // Registered here and unregistered in onDestroy; the two calls must stay paired.
	    registerReceiver(exitReceiver, filter);
	}
	
	/**
	 * These field initializers run while the activity is constructed, before onCreate, so
	 * loadDataRunnable already exists when onCreate starts the thread.
	 */
	Runnable loadDataRunnable = new CategoryLoadTask(this);
	Handler loadDataHandler = new CategoryLoadHandler(this);
	 Runnable refreshRunnable = new ConditionLoadTask(this);
	 Handler refreshHandler = new ConditionLoadHandler(this);
	Runnable courseListRunnable = new EducationLoadTask(this);
	 Handler courseListHandler = new EducationListHandler(this);
	 private BroadcastReceiver exitReceiver = new ExitReceiver(this);

	// Builds the module tabs, the grade/subject/edition/keyword filter grids and the course list from the loaded data
	void showConditionViews() {
		// The all, pay and free sort options are hidden on every rebuild.
		orderAllTextView.setVisibility(View.GONE);
		orderPayTextView.setVisibility(View.GONE);
		orderFreeTextView.setVisibility(View.GONE);
		// The tab row appears only when the id is not "29" and there is at least one module;
		// otherwise it is collapsed.
		if (!"29".equals(classificationId) && moduleList != null && moduleList.size() > 0) {
			tabLayout.setVisibility(View.VISIBLE);
			tabLayout.removeAllViews();
			classificationViews.clear();
			classificationDividers.clear();
			// Zero width with weight 1 gives each tab an equal share of the row; with four modules
			// each tab takes a quarter.
			LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The underline is 2dp tall and inset 10dp on each side.
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(this, 2.0F));
			lineParams.setMargins(DisplayUtils.dipToPx(this, 10.0F), 0, DisplayUtils.dipToPx(this, 10.0F), 0);
			for (int i = 0; i < moduleList.size(); i++) {
				LinearLayout itemLayout = new LinearLayout(this);
				itemLayout.setLayoutParams(tabParams);
				itemLayout.setOrientation(LinearLayout.VERTICAL);
				TextView textView = new TextView(this);
				textView.setLayoutParams(textParams);
				textView.setPadding(0, DisplayUtils.dipToPx(this, 10.0F), 0, DisplayUtils.dipToPx(this, 10.0F));
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
				textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				// A marquee only scrolls while its view is selected or focused, so the view is
				// selected here for long names to scroll.
				textView.setSelected(true);
				textView.setSingleLine();
				// When the id is "105", tabs are matched by "module_pid" against
				// selectedModulePid; otherwise by "module_id" against selectedModuleId. The
				// underline below uses the same rule.
				if ("105".equals(classificationId)) {
					if (moduleList.get(i).get("module_pid").equals(selectedModulePid)) {
						textView.setTextColor(getResources().getColor(R.color.text_color_blue));
					} else {
						textView.setTextColor(getResources().getColor(R.color.text_color_grey));
					}
				} else if (moduleList.get(i).get("module_id").equals(selectedModuleId)) {
					textView.setTextColor(getResources().getColor(R.color.text_color_blue));
				} else {
					textView.setTextColor(getResources().getColor(R.color.text_color_grey));
				}
				textView.setText(moduleList.get(i).get("name"));
				itemLayout.addView(textView);
				classificationViews.add(textView);
				// A selected tab gets a blue underline; the others get a transparent one, so every
				// tab keeps the same height.
				ImageView lineView = new ImageView(this);
				lineView.setLayoutParams(lineParams);
				if ("105".equals(classificationId)) {
					if (moduleList.get(i).get("module_pid").equals(selectedModulePid)) {
						lineView.setBackgroundColor(getResources().getColor(R.color.text_color_blue));
					} else {
						lineView.setBackgroundColor(getResources().getColor(R.color.transparent));
					}
				} else if (moduleList.get(i).get("module_id").equals(selectedModuleId)) {
					lineView.setBackgroundColor(getResources().getColor(R.color.text_color_blue));
				} else {
					lineView.setBackgroundColor(getResources().getColor(R.color.transparent));
				}
				itemLayout.addView(lineView);
				classificationDividers.add(lineView);
				// The listener keeps index i, which points into moduleList, classificationViews
				// and classificationDividers alike.
				itemLayout.setOnClickListener(new ModuleClickListener(this, i));
				tabLayout.addView(itemLayout);
			}
		} else {
			tabLayout.setVisibility(View.GONE);
		}
		// The scroll panel is collapsed on every rebuild.
		scrollLayout.setVisibility(View.GONE);
		// && binds tighter than ||, so the filter panel shows when any one of the four lists is
		// non-empty.
		if (gradeList != null && gradeList.size() > 0 || subjectList != null && subjectList.size() > 0
				|| editionList != null && editionList.size() > 0 || keywordList != null && keywordList.size() > 0) {
			classificationLayout.setVisibility(View.VISIBLE);
		} else {
			classificationLayout.setVisibility(View.GONE);
		}
		if (gradeList != null && gradeList.size() > 0) {
			gradeLayout.setVisibility(View.VISIBLE);
			gradeContentLayout.removeAllViews();
			gradeViews.clear();
			// Rounds the number of five-wide rows up: 12 grades give 12 % 5 = 2, so 12 / 5 + 1 = 3
			// rows; 10 grades give exactly 2.
			int rowCount = gradeList.size() % 5 == 0 ? gradeList.size() / 5 : gradeList.size() / 5 + 1;
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
			for (int row = 0; row < rowCount; row++) {
				LinearLayout rowLayout = new LinearLayout(this);
				rowLayout.setLayoutParams(rowParams);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				// Every row always gets five cells, even past the end of the list, so the columns
				// keep one-fifth width; 12 grades leave 2 filled and 3 blank cells in the last
				// row.
				for (int column = 0; column < 5; column++) {
					int index = row * 5 + column;
					TextView textView = new TextView(this);
					textView.setLayoutParams(cellParams);
					textView.setSingleLine();
					// Grade cells start with middle ellipsis, which the filled cells below switch
					// to marquee.
					textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
					textView.setPadding(DisplayUtils.dipToPx(this, 2.0F), 0, DisplayUtils.dipToPx(this, 2.0F), 0);
					// Blank filler cells get no text, colour, listener or entry in gradeViews.
					if (index < gradeList.size()) {
						if (gradeList.get(index).get("full_id").equals(selectedGradeFullId)) {
							textView.setTextColor(getResources().getColor(R.color.text_color_blue));
						} else {
							textView.setTextColor(getResources().getColor(R.color.text_color_grey));
						}
						textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
						textView.setText(gradeList.get(index).get("name"));
						textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
						textView.setSelected(true);
						textView.setOnClickListener(new CourseGradeClickListener(this, index));
						gradeViews.add(textView);
					}
					rowLayout.addView(textView);
				}
				gradeContentLayout.addView(rowLayout);
			}
		} else {
			gradeLayout.setVisibility(View.GONE);
		}
		if (subjectList != null && subjectList.size() > 0) {
			subjectLayout.setVisibility(View.VISIBLE);
			subjectContentLayout.removeAllViews();
			subjectViews.clear();
			// Subjects use the same five-column layout and rounding as grades, matched by "id".
			int rowCount = subjectList.size() % 5 == 0 ? subjectList.size() / 5 : subjectList.size() / 5 + 1;
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
			for (int row = 0; row < rowCount; row++) {
				LinearLayout rowLayout = new LinearLayout(this);
				rowLayout.setLayoutParams(rowParams);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				for (int column = 0; column < 5; column++) {
					// Cells with an index at or beyond the list size stay blank and are left out
					// of subjectViews.
					int index = row * 5 + column;
					TextView textView = new TextView(this);
					textView.setLayoutParams(cellParams);
					textView.setSingleLine();
					textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					textView.setSelected(true);
					textView.setPadding(DisplayUtils.dipToPx(this, 2.0F), 0, DisplayUtils.dipToPx(this, 2.0F), 0);
					if (index < subjectList.size()) {
						if (subjectList.get(index).get("id").equals(selectedSubjectId)) {
							textView.setTextColor(getResources().getColor(R.color.text_color_blue));
						} else {
							textView.setTextColor(getResources().getColor(R.color.text_color_grey));
						}
						textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
						textView.setText(subjectList.get(index).get("name"));
						textView.setOnClickListener(new CourseSubjectClickListener(this, index));
						subjectViews.add(textView);
					}
					rowLayout.addView(textView);
				}
				subjectContentLayout.addView(rowLayout);
			}
		} else {
			subjectLayout.setVisibility(View.GONE);
		}
		if (editionList != null && editionList.size() > 0) {
			editionLayout.setVisibility(View.VISIBLE);
			editionContentLayout.removeAllViews();
			editionViews.clear();
			// Editions use the same five-column layout, matched by "id".
			int rowCount = editionList.size() % 5 == 0 ? editionList.size() / 5 : editionList.size() / 5 + 1;
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
			for (int row = 0; row < rowCount; row++) {
				LinearLayout rowLayout = new LinearLayout(this);
				rowLayout.setLayoutParams(rowParams);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				for (int column = 0; column < 5; column++) {
					int index = row * 5 + column;
					TextView textView = new TextView(this);
					textView.setLayoutParams(cellParams);
					textView.setSingleLine();
					textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					textView.setSelected(true);
					textView.setPadding(DisplayUtils.dipToPx(this, 2.0F), 0, DisplayUtils.dipToPx(this, 2.0F), 0);
					if (index < editionList.size()) {
						if (editionList.get(index).get("id").equals(selectedEditionId)) {
							textView.setTextColor(getResources().getColor(R.color.text_color_blue));
						} else {
							textView.setTextColor(getResources().getColor(R.color.text_color_grey));
						}
						textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
						textView.setText(editionList.get(index).get("name"));
						textView.setOnClickListener(new CourseEditionClickListener(this, index));
						editionViews.add(textView);
					}
					rowLayout.addView(textView);
				}
				editionContentLayout.addView(rowLayout);
			}
		} else {
			editionLayout.setVisibility(View.GONE);
		}
		if (keywordList != null && keywordList.size() > 0) {
			keywordLayout.setVisibility(View.VISIBLE);
			keywordContentLayout.removeAllViews();
			keywordViews.clear();
			// Keywords use the same five-column layout and compare the stored string itself with
			// selectedKeyword.
			int rowCount = keywordList.size() % 5 == 0 ? keywordList.size() / 5 : keywordList.size() / 5 + 1;
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
			for (int row = 0; row < rowCount; row++) {
				LinearLayout rowLayout = new LinearLayout(this);
				rowLayout.setLayoutParams(rowParams);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				for (int column = 0; column < 5; column++) {
					int index = row * 5 + column;
					TextView textView = new TextView(this);
					textView.setLayoutParams(cellParams);
					textView.setSingleLine();
					textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					textView.setSelected(true);
					textView.setPadding(DisplayUtils.dipToPx(this, 2.0F), 0, DisplayUtils.dipToPx(this, 2.0F), 0);
					if (index < keywordList.size()) {
						if (keywordList.get(index).equals(selectedKeyword)) {
							textView.setTextColor(getResources().getColor(R.color.text_color_blue));
						} else {
							textView.setTextColor(getResources().getColor(R.color.text_color_grey));
						}
						textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
						textView.setText(keywordList.get(index));
						textView.setOnClickListener(new CourseKeywordClickListener(this, index));
						keywordViews.add(textView);
					}
					rowLayout.addView(textView);
				}
				keywordContentLayout.addView(rowLayout);
			}
		} else {
			keywordLayout.setVisibility(View.GONE);
		}
		// The footer view is inflated anew on every call, but it is only attached when no footer
		// exists yet.
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		// A footer is added when fewer courses are shown than totalCount, for example 20 of 57.
		// This method only ever adds it, never removes it, and it is added before setAdapter on
		// the first pass, which older ListView versions require.
		if (courseList.size() < totalCount && listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footView);
		}
		// With no courses the list is left as it is; the item and scroll listeners are attached
		// only once, together with the adapter.
		if (courseList.size() > 0) {
			if (adapter == null) {
				adapter = new CourseAdapter(this, courseList);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new CourseItemClickListener(this));
				listView.setOnScrollListener(new CourseScrollListener(this));
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws if the receiver is not registered; that exception is
			// printed and ignored so the activity can still be destroyed.
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
