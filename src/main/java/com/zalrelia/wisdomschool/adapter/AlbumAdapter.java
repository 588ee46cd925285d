/*
 * Shows album rows from maps, one per list entry, in class_album_item layouts: each map's "cover"
 * value is handed to ImageLoader with no_pic as placeholder, and its "name" and "time" values
 * become text. Inflated rows keep a view holder in their tag, so later calls skip the view
 * lookups.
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

public final class AlbumAdapter extends BaseAdapter {

	private Activity activity;
	private List<HashMap<String, Object>> images;
	private LayoutInflater inflater;

	public AlbumAdapter(Activity activity, List<HashMap<String, Object>> images) {
		super();
		this.activity = activity;
		this.images = images;
		this.inflater = LayoutInflater.from(this.activity);
	}

	@Override
	public final int getCount() {
		// One row per album
		return images.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the index itself, boxed, not the album map.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder = null;
		// A null convertView means no recycled row is offered, so a new one is inflated and its
		// child views are found once.
		if (convertView == null) {
			holder = new AlbumViewHolder();
			convertView = inflater.inflate(R.layout.class_album_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.class_album_item_imageview);
			holder.date = (TextView) convertView
					.findViewById(R.id.class_album_item_date_textview);
			holder.name = (TextView) convertView
					.findViewById(R.id.class_album_item_name_textview);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each call because a recycled row still shows the previous
		// album.
		ImageLoader.from(activity).displayImage(
				holder.image,
				String.valueOf(images.get(position).get("cover")),
						R.drawable.no_pic, holder.image.getWidth(),
						holder.image.getHeight());

		holder.name.setText(String.valueOf(images.get(position).get("name")));
		// Keeps the first 11 characters of the time text; a value shorter than 11 throws
		// StringIndexOutOfBoundsException.
		holder.date.setText(String.valueOf(
				images.get(position).get("time")).substring(
				0, 11));
		return convertView;
	}

	private final class AlbumViewHolder {
		private ImageView image;
		private TextView name;
		private TextView date;
	}
}
