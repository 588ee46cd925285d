/*
 * Lists picture folders, each row showing the folder's title, its picture count and a cover taken
 * from its first picture. Covers are requested from a BitmapCache owned by this adapter.
 * FolderImageLoadCallback shows a result only if the thumbnail view's tag still holds the
 * requested path, and getView sets that tag before asking.
 */
package com.zalrelia.wisdomschool.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.utils.BitmapCache;
import com.zalrelia.wisdomschool.utils.PictureFolder;

import java.util.List;

public final class FolderAdapter extends BaseAdapter {

	Activity activity;

	List<PictureFolder> folders;

	BitmapCache imageCache;

	BitmapCache.ImageLoadListener imageCallback = new FolderImageLoadCallback(this);

	public FolderAdapter(Activity activity, List<PictureFolder> folders) {
		this.activity = activity;
		this.folders = folders;
		this.imageCache = new BitmapCache();
	}

	@Override
	public int getCount() {
		// A null folder list counts as empty instead of failing.
		return (this.folders != null) ? this.folders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Always null, so folders cannot be fetched through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder;
		if (convertView == null) {
			holder = new FolderViewHolder();
			convertView = View.inflate(this.activity,
					R.layout.local_picture_folder_list_item, null);
			holder.thumbnail = ((ImageView) convertView
					.findViewById(R.id.local_picture_folder_list_item_imageview));
			holder.selectedMark = ((ImageView) convertView
					.findViewById(R.id.local_picture_folder_list_item_isselected_imageview));
			holder.nameText = ((TextView) convertView
					.findViewById(R.id.local_picture_folder_list_item_name_textview));
			holder.countText = ((TextView) convertView
					.findViewById(R.id.local_picture_folder_list_item_count_textview));
			convertView.setTag(holder);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
		}

		PictureFolder folder = (PictureFolder) this.folders.get(position);
		// Appending "" turns the count into text, since setText with an int would look up a string
		// resource of that id.
		holder.countText.setText(folder.count + "");
		holder.nameText.setText(folder.title);
		// The selection mark is hidden on every bind, recycled rows included.
		holder.selectedMark.setVisibility(View.GONE);
		// 用文件夹中的第一张图片作为封面
		if ((folder.items != null) && (folder.items.size() > 0)) {
			String name = folder.items.get(0).thumbnailPath;
			String path = folders.get(position).items.get(0).imagePath;
			// The tag records which path this view now wants, so a load that finishes after the
			// row was rebound is dropped by the callback.
			holder.thumbnail.setTag(path);
			imageCache.displayBmp(holder.thumbnail, name, path, imageCallback);
		} else {
			// A null or empty item list clears the cover, so a recycled row does not keep another
			// folder's image.
			holder.thumbnail.setImageBitmap(null);
		}
		return convertView;
	}

	final class FolderViewHolder {
		private ImageView thumbnail;

		private ImageView selectedMark;

		private TextView nameText;

		private TextView countText;
	}
}
