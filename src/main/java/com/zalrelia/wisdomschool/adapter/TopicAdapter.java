/*
 * Fills class_topic_item rows from topic maps with the poster name, "bbs_title" as the content,
 * the time, read and comment counts, and an avatar loaded through ImageLoader with main_no_face as
 * placeholder. Each map value is turned into text with String.valueOf, so a missing key shows as
 * "null". Rows are recycled through a holder kept in the row tag, and every call rewrites all six
 * views.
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

public final class TopicAdapter extends BaseAdapter {

	private Activity activity;
	private List<HashMap<String, Object>> topics;
	private LayoutInflater inflater;

	public TopicAdapter(Activity activity, List<HashMap<String, Object>> topics) {
		super();
		this.activity = activity;
		this.topics = topics;
		inflater = LayoutInflater.from(this.activity);
	}

	@Override
	public final int getCount() {
		return topics.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the index, not the topic map.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TopicViewHolder holder = null;
		// Inflate and find the six child views only when no recycled row is passed in.
		if (convertView == null) {
			holder = new TopicViewHolder();
			convertView = inflater.inflate(R.layout.class_topic_item, null);
			holder.userName = (TextView) convertView
					.findViewById(R.id.user_name_textview);
			holder.content = (TextView) convertView
					.findViewById(R.id.topic_content_textview);
			holder.time = (TextView) convertView
					.findViewById(R.id.topic_time_textview);
			holder.readCount = (TextView) convertView
					.findViewById(R.id.read_num_textview);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.comment_num_textview);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.header_imageview);
			convertView.setTag(holder);
		} else {
			holder = (TopicViewHolder) convertView.getTag();
		}
		holder.userName.setText(String.valueOf(topics.get(position).get("name")));
		holder.content.setText(String.valueOf(topics.get(position).get("bbs_title")));
		// Shows only the first 16 characters of the time text, so a 19-character value loses its
		// last 3; anything shorter than 16 throws StringIndexOutOfBoundsException.
		holder.time.setText(String.valueOf(
				topics.get(position).get("time")).substring(
				0, 16));
		holder.readCount.setText(String.valueOf(topics.get(position).get("read")));
		holder.commentCount
				.setText(String.valueOf(topics.get(position).get("comment")));

		// The avatar view's size at this moment goes to ImageLoader; on a freshly inflated row it
		// is still 0 by 0.
		ImageLoader.from(activity).displayImage(
				holder.avatar,
				String.valueOf(topics.get(position).get("faceimg")),
						R.drawable.main_no_face, holder.avatar.getWidth(),
						holder.avatar.getHeight());

		return convertView;
	}

	private final class TopicViewHolder {
		private TextView userName;
		private TextView content;
		private TextView time;
		private TextView readCount;
		private TextView commentCount;
		private ImageView avatar;
	}

}
