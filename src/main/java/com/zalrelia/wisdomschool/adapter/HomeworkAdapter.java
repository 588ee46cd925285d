/*
 * Lists homework days, each row showing day and month in a colored date badge. When that day is
 * expanded, the row also shows its homework entries, separated by thin lines. The expanded state
 * comes from each HomeworkDay and is not changed here. Instead, row clicks post what 1000 with the
 * row position to the handler passed in, through HomeworkHideToggleClickListener and
 * HomeworkShowClickListener. The reaction is left to that handler's owner.
 */
package com.zalrelia.wisdomschool.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.model.HomeworkDay;
import com.zalrelia.wisdomschool.model.HomeworkMessage;
import com.zalrelia.wisdomschool.utils.DisplayUtils;

import java.util.List;

public final class HomeworkAdapter extends BaseAdapter {

	private List<HomeworkDay> dates;

	private Activity activity;

	private LayoutInflater inflater;

	/**
	 * Indexed by position % 3 together with lineColors, so rows cycle through three matching badge
	 * and line styles.
	 */
	private final int[] dateBackgrounds = {
			R.drawable.homework_item_date_shape1,
			R.drawable.homework_item_date_shape2,
			R.drawable.homework_item_date_shape3 };

	private final int[] lineColors = { Color.parseColor("#48e3e5"),
			Color.parseColor("#56bf4b"), Color.parseColor("#f6ac0c") };

	/**
	 * Supplied by the caller; the row click listeners send their messages to it.
	 */
	Handler handler;

	public HomeworkAdapter(Activity activity, List<HomeworkDay> dates, Handler handler) {
		super();
		this.activity = activity;
		this.dates = dates;
		this.handler = handler;
		this.inflater = LayoutInflater.from(this.activity);
	}

	@Override
	public int getCount() {
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		return dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeworkViewHolder holder;
		if (convertView == null) {
			holder = new HomeworkViewHolder();
			convertView = inflater.inflate(R.layout.homework_list_item, null);
			holder.topLine = (ImageView) convertView
					.findViewById(R.id.homework_list_item_date_line1_imageview);
			holder.dateLayout = (LinearLayout) convertView
					.findViewById(R.id.homework_list_item_date_linearlayout);
			holder.dayText = (TextView) convertView
					.findViewById(R.id.homework_list_item_date_day_textview);
			holder.monthText = (TextView) convertView
					.findViewById(R.id.homework_list_item_date_month_textview);
			holder.bottomLine = (ImageView) convertView
					.findViewById(R.id.homework_list_item_date_line2_imageview);
			holder.hideLayout = (RelativeLayout) convertView
					.findViewById(R.id.homework_list_item_hide_relativelayout);
			holder.showLayout = (LinearLayout) convertView
					.findViewById(R.id.homework_list_item_show_linearlayout);
			holder.homeworkLayout = (LinearLayout) convertView
					.findViewById(R.id.homework_list_item_show_homework_linearlayout);
			convertView.setTag(holder);
		} else {
			holder = (HomeworkViewHolder) convertView.getTag();
		}

		// Position 4 gives index 1, so it gets the second line color and the second badge shape;
		// the pattern repeats every three rows.
		holder.topLine.setBackgroundColor(lineColors[position % 3]);
		holder.bottomLine.setBackgroundColor(lineColors[position % 3]);
		holder.dateLayout.setBackgroundResource(dateBackgrounds[position % 3]);

		holder.dayText.setText(dates.get(position).getDay());
		holder.monthText.setText(dates.get(position).getMonth());

		// Expanded rows show the entries panel; collapsed rows show only the hidden-state layout.
		if (dates.get(position).isShowHomeWork()) {
			holder.hideLayout.setVisibility(View.GONE);
			holder.showLayout.setVisibility(View.VISIBLE);

			// The hidden layout is GONE here and gets a listener that ignores clicks; the visible
			// panel's listener posts the row position to the handler, except on row 0.
			holder.hideLayout.setOnClickListener(new HomeworkHideClickListener(this));
			holder.showLayout.setOnClickListener(new HomeworkShowClickListener(this, position));

			// Cleared first because a recycled row may still hold another day's entries.
			holder.homeworkLayout.removeAllViews();
			List<HomeworkMessage> itemList = dates.get(position)
					.getHomeWorkMessages();
			for (int i = 0; i < itemList.size(); i++) {
				View v = inflater.inflate(R.layout.homework_item, null);
				TextView title = (TextView) v
						.findViewById(R.id.homework_item_title_textview);
				TextView content = (TextView) v
						.findViewById(R.id.homework_item_content_textview);
				TextView time = (TextView) v
						.findViewById(R.id.homework_item_time_textview);

				title.setText(itemList.get(i).getHomeworkTitle());
				content.setText(itemList.get(i).getHomeworkContent());
				time.setText(itemList.get(i).getHomeworkTime());

				holder.homeworkLayout.addView(v);

				// 作业之间添加分隔线
				if (i != itemList.size() - 1) {
					// A separator follows every entry but the last, so 3 entries get 2 lines, each
					// 1 dp high in the main_line color.
					ImageView iv = new ImageView(activity);
					iv.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils
							.dipToPx(activity, 1)));
					iv.setBackgroundColor(activity.getResources().getColor(
							R.color.main_line));
					holder.homeworkLayout.addView(iv);
				}
			}
		} else {
			holder.hideLayout.setVisibility(View.VISIBLE);
			holder.showLayout.setVisibility(View.GONE);
			
			// Collapsed rows post their position to the handler when the visible layout is
			// clicked; the hidden panel gets a no-op listener, replacing whatever a recycled row
			// had.
			holder.hideLayout.setOnClickListener(new HomeworkHideToggleClickListener(this, position));
			holder.showLayout.setOnClickListener(new HomeworkShowNoopClickListener(this));
		}

		return convertView;
	}

	final class HomeworkViewHolder {
		ImageView topLine;

		LinearLayout dateLayout;

		TextView dayText;

		TextView monthText;

		ImageView bottomLine;

		RelativeLayout hideLayout;

		LinearLayout showLayout;

		LinearLayout homeworkLayout;
	}
}
