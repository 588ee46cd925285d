/*
 * Sends the typed album name, the stored user token and a signature to album/add, then reports to
 * the activity's uiHandler. On status 1 it copies the new album's id, access, cover path, creation
 * time and name from the content object into NewAlbum fields before posting 101, so
 * CreateAlbumHandler can read them. Status 2 posts 120 for an expired login, other statuses post
 * 103 with errorTopic, and any parse or missing-field error posts 102.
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
 * 创建相册
 * @ClassName: CreateAlbumTask
 */
final class CreateAlbumTask implements Runnable {

	final NewAlbum activity;
	CreateAlbumTask(NewAlbum activity) {
		this.activity = activity;
	}

	/** 创建相册线程 */
	@Override
	public final void run() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("name", String.valueOf(activity.albumNameEdit.getText())));
		// The token is read from shared data under the key "usertoken".
		param.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(activity, "usertoken")));
		// Covers name and userToken only, since "signature" is added afterwards.
		String sign = CommonUtils.getSign(param);
		param.add(new BasicNameValuePair("signature", sign));
		
		String result = HttpUtil.postMsg("https://server.example/api/album/add", param);
		JSONTokener jsonParser = new JSONTokener(result);
		JSONObject jsonObj;
		try {
			jsonObj = (JSONObject) jsonParser.nextValue();
			int status = jsonObj.getInt("status");
			if (status == 1) {
				JSONObject json = jsonObj.getJSONObject("content");
				// These fields are written on this thread and read by the handler, so all of them
				// must be set before 101 is sent.
				activity.albumId = json.getString("id");
				activity.accessLevel = json.getString("access");
				activity.coverPath = json.getString("photo_path");
				activity.timeText = json.getString("create_time");
				activity.albumName = json.getString("name");
				activity.uiHandler.sendEmptyMessage(101);
			} else if(status == 2) {
				activity.uiHandler.sendEmptyMessage(120);
			}else {
				Message m = new Message();
				m.what = 103;
				m.obj = jsonObj.getString("errorTopic");
				activity.uiHandler.sendMessage(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If parsing fails partway through content, some album fields may already hold new
			// values when 102 is sent.
			activity.uiHandler.sendEmptyMessage(102);
		}
	}

}
