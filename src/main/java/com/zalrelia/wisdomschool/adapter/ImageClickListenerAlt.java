package com.zalrelia.wisdomschool.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zalrelia.wisdomschool.ImagePagerActivity;
import com.zalrelia.wisdomschool.ScanAlbum;
import com.zalrelia.wisdomschool.model.PhotoInfo;

import java.io.Serializable;

/**
 * Click handler for one photo cell. position indexes owner.photos, and imageView is the view
 * toggled on selection.
 */
final class ImageClickListenerAlt implements View.OnClickListener {
	private final int position;
	private final ImageView imageView;
	boolean checked;
	final ScanAlbumAdapter owner;

	ImageClickListenerAlt(ScanAlbumAdapter scanAlbumAdapter, int position,
			ImageView imageView) {
		super();
		this.owner = scanAlbumAdapter;
		this.position = position;
		this.imageView = imageView;
		checked = false;
	}

	@Override
	public final void onClick(View v) {
		// Outside manage mode, or in it while selectMode is false, a tap opens the pager at this
		// position with the whole photo list.
		if (ScanAlbum.canManage) {
			if (!ScanAlbum.selectMode) {
				Intent intent = new Intent(owner.activity,
						ImagePagerActivity.class);
				intent.putExtra("image_messages",
						(Serializable) owner.photos);
				intent.putExtra("image_index",
						position);
				owner.activity.startActivity(intent);
			} else {
				// Visibility follows isSelect as it was before the handler runs. "0" shows the
				// view, any other value hides it, and null throws.
				if (((PhotoInfo) owner.photos.get(position)).getIsSelect().equals("0")) {
					imageView.setVisibility(View.VISIBLE);
				} else {
					imageView.setVisibility(View.INVISIBLE);
				}
				// The owner's handler receives what 100, with the tapped position in arg1.
				Message message = new Message();
				message.what = 100;
				message.arg1 = position;
				owner.handler.sendMessage(message);
			}
		} else {
			Intent intent = new Intent(owner.activity,
					ImagePagerActivity.class);
			intent.putExtra("image_messages",
					(Serializable) owner.photos);
			intent.putExtra("image_index",
					position);
			owner.activity.startActivity(intent);
		}
	}
}
