/*
 * A click listener bound to a ScanAlbumAdapter whose onClick consumes taps without doing anything.
 */
package com.zalrelia.wisdomschool.adapter;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final ScanAlbumAdapter owner;

	EmptyClickListener(ScanAlbumAdapter scanAlbumAdapter) {
		super();
		this.owner = scanAlbumAdapter;
	}

	@Override
	public final void onClick(View v) {
		// Intentionally does nothing.
	}
}
