/*
 * Posts the album id from the launching intent, the stored user token and a signature to
 * album/del, then reports to deleteAlbumHandler. Status 1 gives 101 and status 2 gives 120 for an
 * expired login. Any other status gives 103 with errorTopic, and 102 is sent when the reply can't
 * be read.
 */
package com.zalrelia.wisdomschool;

import android.os.Message;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 删除相册
 * @ClassName: DeleteAlbumTask
 */
final class DeleteAlbumTask implements Runnable {

	final NoPhotoMine activity;
	DeleteAlbumTask(NoPhotoMine activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// The id comes from the intent extra "album_id", not from activity.albumId.
		param.add(new BasicNameValuePair("id", activity.getIntent().getStringExtra("album_id").toString()));
		param.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(activity, "usertoken")));
	
		// Computed over id and userToken before "signature" itself is appended.
		String sign = CommonUtils.getSign(param);
		param.add(new BasicNameValuePair("signature", sign));
		
		String result = HttpUtil.postMsg("https://server.example/api/album/del", param);
		
		JSONTokener jsonParser = new JSONTokener(result);
		JSONObject jsonObj;
		try {
			// A non-object reply or a missing key goes to the catch and is reported as 102.
			jsonObj = (JSONObject) jsonParser.nextValue();
			int status = jsonObj.getInt("status");
			if (status == 1) {
				activity.deleteAlbumHandler.sendEmptyMessage(101);
			} else if(status == 2) {
				activity.deleteAlbumHandler.sendEmptyMessage(120);
			}else {
				Message m = new Message();
				m.what = 103;
				m.obj = jsonObj.getString("errorTopic");
				activity.deleteAlbumHandler.sendMessage(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.deleteAlbumHandler.sendEmptyMessage(102);
		}

	}

}
