package com.zalrelia.wisdomschool;

import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalrelia.wisdomschool.model.PhotoInfo;

final class ImagePagerMenuClickListener implements View.OnClickListener {
	final ImagePagerActivity activity;

	ImagePagerMenuClickListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_function_share_textview:
			activity.shareDialog.dismiss();
			activity.initShareContent();
			activity.mController.getConfig().setPlatforms(
					SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ);
			activity.mController.openShare(activity, false);
			break;
		case R.id.image_function_download_textview:
			activity.shareDialog.dismiss();
			activity.progressDialog.show();
			new Thread(activity.shareRunnable).start();
			break;
		case R.id.image_function_tocover_textview:
			activity.shareDialog.dismiss();
			if (((PhotoInfo) activity.messages.get(activity.startIndex)).getAccess()
					.equals("1")) {
				activity.progressDialog.show();
				new Thread(activity.saveRunnable).start();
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
