/*
 * Closes the image action popup when its cancel item is clicked, without calling the caller's
 * listener.
 */
package com.zalrelia.wisdomschool.views;

import android.view.View;

final class ImageFunctionCancelListener implements View.OnClickListener{
	final ImageFunctionPopupWindow popup;
	ImageFunctionCancelListener(ImageFunctionPopupWindow popup){
		this.popup=popup;
	}
	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}
}
