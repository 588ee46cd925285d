/*
 * Handles the image pager's popup menu, and every item first dismisses the popup. Share sets the
 * share panel to two platforms and opens it. Download shows the progress dialog and starts
 * downloadRunnable on a new thread. Set-cover does the same with coverRunnable, but only when the
 * photo's access value is "1". The handler for each job later dismisses the progress dialog.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

final class ImagePagerMenuClickListener implements View.OnClickListener {
	final ImagePagerActivity activity;

	ImagePagerMenuClickListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_function_share_textview:
			activity.functionPopup.dismiss();
			// Share content is prepared before the platforms are set and the panel opens.
			activity.initShareContent();
			activity.shareService.getConfig().setPlatforms(
					SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ);
			activity.shareService.openShare(activity, false);
			break;
		case R.id.image_function_download_textview:
			activity.functionPopup.dismiss();
			activity.progressDialog.show();
			new Thread(activity.downloadRunnable).start();
			break;
		case R.id.image_function_tocover_textview:
			activity.functionPopup.dismiss();
			// Any other access value only shows a toast and starts no request, so no progress
			// dialog is left waiting.
			if (activity.photos.get(activity.shownIndex).getAccess().equals("1")) {
				activity.progressDialog.show();
				new Thread(activity.coverRunnable).start();
			} else {
				Toast.makeText(activity, "您不是相册创建者，不能修改封面！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

}
