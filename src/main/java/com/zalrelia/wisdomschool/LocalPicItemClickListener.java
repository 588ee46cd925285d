/*
 * Item taps only redraw the picture grid from the adapter's current data; no selection state
 * changes here.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.widget.AdapterView;

final class LocalPicItemClickListener implements AdapterView.OnItemClickListener {
	final LocalPicActivity activity;

	LocalPicItemClickListener(LocalPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.pictureAdapter.notifyDataSetChanged();
	}
}
