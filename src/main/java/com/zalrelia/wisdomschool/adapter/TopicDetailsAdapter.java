/*
 * Binds comment maps to recycled topic_details_item rows through a view holder stored in each
 * row's tag. Each call sets the avatar through ImageLoader with main_no_face as placeholder and
 * writes the name, a trimmed time and the content as text, so a reused row shows nothing of the
 * comment it held before.
 */
package com.zalrelia.wisdomschool.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.utils.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * One row per comment map, keyed "header", "name", "time" and "content".
 */
public final class TopicDetailsAdapter extends BaseAdapter {

	private Activity activity;
	private List<HashMap<String, String>> comments;
	private LayoutInflater inflater;

	public TopicDetailsAdapter(Activity activity,
							   List<HashMap<String, String>> comments) {
		super();
		this.activity = activity;
		this.comments = comments;
		this.inflater = LayoutInflater.from(this.activity);
	}

	@Override
	public final int getCount() {
		return comments.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the index, not the comment map.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TopicDetailsViewHolder holder = null;
		// Only a missing convertView costs an inflate and four view lookups.
		if (convertView == null) {
			holder = new TopicDetailsViewHolder();
			convertView = inflater.inflate(R.layout.topic_details_item, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.header_imageview);
			holder.name = (TextView) convertView
					.findViewById(R.id.name_textview);
			holder.time = (TextView) convertView
					.findViewById(R.id.time_textview);
			holder.content = (TextView) convertView
					.findViewById(R.id.comment_conetnt_textview);
			convertView.setTag(holder);
		} else {
			holder = (TopicDetailsViewHolder) convertView.getTag();
		}

		// The "header" value is passed as the image URL along with the avatar view's current size,
		// which is 0 by 0 before the row is first laid out.
		ImageLoader.from(activity).displayImage(
				holder.avatar,
				String.valueOf(comments.get(position).get("header")),
						R.drawable.main_no_face, holder.avatar.getWidth(),
						holder.avatar.getHeight());

		// String.valueOf turns each value into text, so a missing key displays as "null".
		holder.name.setText(String.valueOf(comments.get(position).get("name")));
		// An empty "time" blanks the field; otherwise its last 3 characters are dropped: the
		// seconds of a timestamp (19 characters keep 16), or the "min" a photo comment's time ends with.
		if ("".equals(String.valueOf(comments.get(position).get("time")))) {
			// Here the time is exactly empty; in the other branch a non-empty time must be at
			// least 3 characters long, or substring gets a negative end and throws.
			holder.time.setText("");
		} else {
			// Drop the seconds part of the timestamp.
			holder.time.setText(String.valueOf(
					comments.get(position).get("time")).substring(
					0,
					String.valueOf(comments.get(position).get("time"))
							.length() - 3));
		}
		holder.content.setText(String.valueOf(comments.get(position).get("content")));
		return convertView;
	}

	private final class TopicDetailsViewHolder {
		private ImageView avatar;
		private TextView name;
		private TextView time;
		private TextView content;
	}

}
