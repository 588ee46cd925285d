package com.zalrelia.wisdomschool;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

/**
 * Submits the album entry on a worker thread. It reports to submitHandler with 101 success, 120
 * expired login, 103 with the server's errorTopic, or 102 on any exception.
 */
final class PublishedSubmitTask implements Runnable {
	
	//宿主
	public final PublishedActivity activity;
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param publishedActivity
	 */
	PublishedSubmitTask(PublishedActivity publishedActivity){
		this.activity = publishedActivity;
	}

	@Override
	public final void run()
	{
		// Fields are album_id, describe, imgpath and userToken in that order, and the signature
		// over them is appended last.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("album_id", activity.albumId));
		//描述
		params.add(new BasicNameValuePair("describe", activity.descriptionEditText.getText().toString().trim()));
		//图片路径拼接
		String path = "";
		// Joins uploadedImages with commas and no trailing comma: [a.jpg, b.jpg, c.jpg] gives
		// a.jpg,b.jpg,c.jpg, a single item gives just that item, and an empty list sends an empty
		// imgpath.
		for (int i=0; i<activity.uploadedImages.size(); i++) {
			if (i == 0) {
				path = activity.uploadedImages.get(i);
			} else {
				path = path + "," + activity.uploadedImages.get(i);
			}
		}
		params.add(new BasicNameValuePair("imgpath", path));
		params.add(new BasicNameValuePair("userToken", 
				PhoneInfoUtils.getShareData(activity, "usertoken")));
		// getSign runs over the four fields before signature itself is added.
		String sign = CommonUtils.getSign(params);
		params.add(new BasicNameValuePair("signature", sign));
		String result = HttpUtil.postMsg("https://school.example/api/photo/add", params);
		JSONTokener jsonParser = new JSONTokener(result);
		try {
			// A reply that is not a JSON object fails this cast, and a missing status makes getInt
			// throw; both end in the catch as 102.
			JSONObject jsonObj = (JSONObject)jsonParser.nextValue();
			int status = jsonObj.getInt("status");
			if (status == 1) {
				activity.submitHandler.sendEmptyMessage(101);
			} else if(status == 2) {
				activity.submitHandler.sendEmptyMessage(120);
			} else {
				Message msg = new Message();
				msg.what = 103;
				// getString throws when errorTopic is missing, so such a reply becomes 102 instead
				// of 103.
				msg.obj = jsonObj.getString("errorTopic");
				activity.submitHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.submitHandler.sendEmptyMessage(102);
		}
	}

}
