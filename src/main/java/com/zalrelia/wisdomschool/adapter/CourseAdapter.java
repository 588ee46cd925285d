/*
 * Lists CourseInfo entries in course_classification_list_item rows, each with a coloured bar, a
 * cover image, name, teacher, student count and a five-star rating. Rows are recycled through a
 * view holder stored in the row's tag, so each call resets every field, including star visibility,
 * for the row being shown. Display text is built by joining CourseInfo values with string
 * resources read from the activity.
 */
package com.zalrelia.wisdomschool.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.model.CourseInfo;
import com.zalrelia.wisdomschool.utils.ImageLoader;

import java.util.List;

public final class CourseAdapter extends BaseAdapter {

	private Activity activity;
	private List<CourseInfo> courses;
	private LayoutInflater inflater;
	/**
	 * Three bar colours that rows take in turn by position % 3, so rows 0, 3 and 6 share the first
	 * colour and row 4 gets the second.
	 */
	private final int[] colors = new int[] { Color.parseColor("#48e3e5"),
			Color.parseColor("#56bf4b"), Color.parseColor("#f6ac0c") };

	public CourseAdapter(Activity activity, List<CourseInfo> courses) {
		this.activity = activity;
		this.courses = courses;
		inflater = LayoutInflater.from(this.activity);
	}

	@Override
	public final int getCount() {
		return courses.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the CourseInfo itself rather than its index.
		return courses.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CourseViewHolder holder = null;
		// Inflate and look up all ten child views only when there is no recycled row to reuse.
		if (convertView == null) {
			holder = new CourseViewHolder();
			convertView = inflater.inflate(
					R.layout.course_classification_list_item, null);
			holder.colorBar = (ImageView) convertView
					.findViewById(R.id.course_classification_list_item_color_imageview);
			holder.image = (ImageView) convertView
					.findViewById(R.id.course_classification_list_item_imageview);
			holder.name = (TextView) convertView
					.findViewById(R.id.course_classification_list_item_name_textview);
			holder.teacher = (TextView) convertView
					.findViewById(R.id.course_classification_list_item_teacher_textview);
			holder.star1 = (ImageView) convertView
					.findViewById(R.id.course_classification_list_item_star1_imageview);
			holder.star2 = (ImageView) convertView
					.findViewById(R.id.course_classification_list_item_star2_imageview);
			holder.star3 = (ImageView) convertView
					.findViewById(R.id.course_classification_list_item_star3_imageview);
			holder.star4 = (ImageView) convertView
					.findViewById(R.id.course_classification_list_item_star4_imageview);
			holder.star5 = (ImageView) convertView
					.findViewById(R.id.course_classification_list_item_star5_imageview);
			holder.studentCount = (TextView) convertView
					.findViewById(R.id.course_classification_list_item_studentcount_textview);
			convertView.setTag(holder);
		} else {
			holder = (CourseViewHolder) convertView.getTag();
		}
		// The bar colour is reset every time since a recycled row keeps the colour of the position
		// it last showed.
		holder.colorBar.setBackgroundColor(colors[position % 3]);
		// The view's current width and height go to ImageLoader; a row inflated in this call has
		// not been laid out yet, so both are 0 then.
		ImageLoader.from(activity).displayImage(holder.image, courses.get(position).getImageUrl(), R.drawable.main_no_face,  holder.image.getWidth(),
                holder.image.getHeight());
		holder.name.setText(courses.get(position).getName());
		// The teacher label is the teacher string resource followed directly by the name, with no
		// separator added here.
		holder.teacher.setText(activity.getString(R.string.teacher)
				+ courses.get(position).getTeacher());
		// The count comes first, then the student_count resource text is appended.
		holder.studentCount.setText(courses.get(position).getStudentCount()
				+ activity.getString(R.string.student_count));

		// 注意评分值
		if (courses.get(position).getEvaluate() == 0f) {
			// A rating of exactly 0 hides all five stars.
			holder.star1.setVisibility(View.GONE);
			holder.star2.setVisibility(View.GONE);
			holder.star3.setVisibility(View.GONE);
			holder.star4.setVisibility(View.GONE);
			holder.star5.setVisibility(View.GONE);
		} else {
			// Visibility is restored for every nonzero rating because a recycled row may come from
			// a course whose stars were hidden.
			holder.star1.setVisibility(View.VISIBLE);
			holder.star2.setVisibility(View.VISIBLE);
			holder.star3.setVisibility(View.VISIBLE);
			holder.star4.setVisibility(View.VISIBLE);
			holder.star5.setVisibility(View.VISIBLE);
			// Only exact whole ratings from 1 to 5 set backgrounds: the first n stars get
			// star_light and the rest star_dark, so 3 lights star1 to star3. Any other value, such
			// as 2.5, changes no background.
			if (courses.get(position).getEvaluate() == 1f) {
				holder.star1.setBackgroundResource(R.drawable.star_light);
				holder.star2.setBackgroundResource(R.drawable.star_dark);
				holder.star3.setBackgroundResource(R.drawable.star_dark);
				holder.star4.setBackgroundResource(R.drawable.star_dark);
				holder.star5.setBackgroundResource(R.drawable.star_dark);
			} else if (courses.get(position).getEvaluate() == 2f) {
				holder.star1.setBackgroundResource(R.drawable.star_light);
				holder.star2.setBackgroundResource(R.drawable.star_light);
				holder.star3.setBackgroundResource(R.drawable.star_dark);
				holder.star4.setBackgroundResource(R.drawable.star_dark);
				holder.star5.setBackgroundResource(R.drawable.star_dark);
			} else if (courses.get(position).getEvaluate() == 3f) {
				holder.star1.setBackgroundResource(R.drawable.star_light);
				holder.star2.setBackgroundResource(R.drawable.star_light);
				holder.star3.setBackgroundResource(R.drawable.star_light);
				holder.star4.setBackgroundResource(R.drawable.star_dark);
				holder.star5.setBackgroundResource(R.drawable.star_dark);
			} else if (courses.get(position).getEvaluate() == 4f) {
				holder.star1.setBackgroundResource(R.drawable.star_light);
				holder.star2.setBackgroundResource(R.drawable.star_light);
				holder.star3.setBackgroundResource(R.drawable.star_light);
				holder.star4.setBackgroundResource(R.drawable.star_light);
				holder.star5.setBackgroundResource(R.drawable.star_dark);
			} else if (courses.get(position).getEvaluate() == 5f) {
				holder.star1.setBackgroundResource(R.drawable.star_light);
				holder.star2.setBackgroundResource(R.drawable.star_light);
				holder.star3.setBackgroundResource(R.drawable.star_light);
				holder.star4.setBackgroundResource(R.drawable.star_light);
				holder.star5.setBackgroundResource(R.drawable.star_light);
			}
		}
		return convertView;
	}

	/**
	 * Holds the row's child views so getView looks them up only once per inflated row.
	 */
	final class CourseViewHolder {
		ImageView colorBar;
		ImageView image;
		TextView name;
		TextView teacher;
		ImageView star1;
		ImageView star2;
		ImageView star3;
		ImageView star4;
		ImageView star5;
		TextView studentCount;
	}
}
