/*
 * Shows local pictures in grid cells, each with a thumbnail, a check mark and an overlay tinted
 * while the picture is checked. Thumbnails load through a BitmapCache owned by this adapter, and
 * PictureImageLoadCallback drops results whose path no longer matches the view's tag. Each bind
 * sets a new PictureSelectClickListener, which toggles a picture and updates selectedMap and
 * selectedCount.
 */
package com.zalrelia.wisdomschool.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.utils.BitmapCache;
import com.zalrelia.wisdomschool.utils.LocalPicture;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PictureAdapter extends BaseAdapter {

	List<LocalPicture> pictures;

	BitmapCache imageCache;

	Activity activity;

	BitmapCache.ImageLoadListener imageCallback = new PictureImageLoadCallback(this);

	/**
	 * Keys and values are both the image path of each picture checked through this adapter.
	 */
	public Map<String, String> selectedMap = new HashMap<String, String>();

	/**
	 * Pictures checked through this adapter; added to BitmapSampler.paths to enforce the limit of
	 * 9.
	 */
	int selectedCount = 0;

	Handler handler;
	
	final String tag = getClass().getSimpleName();

	public PictureAdapter(Activity activity, List<LocalPicture> pictures, Handler handler) {
		this.activity = activity;
		this.pictures = pictures;
		this.imageCache = new BitmapCache();
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return (pictures != null) ? pictures.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PictureViewHolder holder;
		if (convertView == null) {
			holder = new PictureViewHolder();
			convertView = View.inflate(this.activity,
					R.layout.local_picture_list_item, null);
			holder.thumbnail = ((ImageView) convertView
					.findViewById(R.id.local_picture_list_item_imageview));
			holder.selectedMark = ((ImageView) convertView
					.findViewById(R.id.local_picture_list_item_isselect_imageview));
			holder.overlay = ((TextView) convertView
					.findViewById(R.id.local_picture_list_item_bg_textview));
			convertView.setTag(holder);
		} else {
			holder = (PictureViewHolder) convertView.getTag();
		}
		LocalPicture picture = pictures.get(position);
		// Set before the load request so the callback can tell whether this cell still wants that
		// image.
		holder.thumbnail.setTag(picture.imagePath);
		imageCache.displayBmp(holder.thumbnail, picture.thumbnailPath, picture.imagePath,
				imageCallback);
		// The checked state comes from the LocalPicture on every bind, so recycled cells show the
		// right mark.
		if (picture.checked) {
			holder.selectedMark.setImageResource(R.drawable.ok);
			holder.overlay.setBackgroundColor(activity.getResources().getColor(
					R.color.title_blue));
		} else {
			// Color 0 is fully transparent, clearing a mark and overlay left from a recycled cell.
			holder.selectedMark.setImageDrawable(new ColorDrawable(0));
			holder.overlay.setBackgroundColor(0);
		}
		// A new listener on each bind captures this cell's holder and picture, so a click updates
		// the views the cell currently shows.
		holder.thumbnail.setOnClickListener(new PictureSelectClickListener(this, position, picture,
						holder));
		return convertView;
	}

	final class PictureViewHolder {
		private ImageView thumbnail;

		ImageView selectedMark;

		TextView overlay;
	}
}
