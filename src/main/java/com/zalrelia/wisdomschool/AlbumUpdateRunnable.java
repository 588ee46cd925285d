/*
 * Runs off the UI thread to rename an album on the server: it posts the album id, the new name and
 * the stored user token, all signed, and reports back to EditAlbum's handler by message code.
 * Status 1 sends 101, status 2 sends 120, any other status sends 103 with errorTopic as the
 * message object, and any failure sends 102.
 */
package com.zalrelia.wisdomschool;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

final class AlbumUpdateRunnable implements Runnable {
	final EditAlbum activity;
	AlbumUpdateRunnable(EditAlbum activity) {
		this.activity=activity;
	}
	
	public final void run() {
		List<BasicNameValuePair> paramList=new ArrayList<BasicNameValuePair>();
		//add params
		paramList.add(new BasicNameValuePair("id", activity.getIntent().getStringExtra("album_id")));
		paramList.add(new BasicNameValuePair("name",String.valueOf(activity.albumNameEdit.getText())));
		paramList.add(new BasicNameValuePair("userToken",PhoneInfoUtils.getShareData(activity, "usertoken")));
		// The signature is computed over the three pairs before it is appended itself, so any pair
		// added after this line is not covered by it.
		String sign=CommonUtils.getSign(paramList);
		paramList.add(new BasicNameValuePair("signature",sign));
		String resultData=HttpUtil.postMsg("https://backend.example/api/album/update", paramList);
		JSONTokener tokener = new JSONTokener(resultData);
		try
		{
			//change return data to jsonobject
			JSONObject json = (JSONObject)tokener.nextValue();
			int statusCode=json.getInt("status");
			if(statusCode==1) {
				//success
				activity.handler.sendEmptyMessage(101);
			}
			else if(statusCode==2) {
				activity.handler.sendEmptyMessage(120);
			}
			else {
				//server error
				Message msg=new Message();
				msg.what=103;
				// getString throws when errorTopic is absent, so such a reply lands in the catch
				// and is reported as 102 instead of 103.
				String errorTopic=json.getString("errorTopic");
				msg.obj=errorTopic;
				activity.handler.sendMessage(msg);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			activity.handler.sendEmptyMessage(102);
		}
	}
}
