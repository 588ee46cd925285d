/*
 * Posts the feedback text and stored user token, signed, from a background thread and reports to
 * FeedBack's handler: status 1 sends 101, status 2 sends 120, any other status 103, and any
 * failure to get or read the reply 102.
 */
package com.zalrelia.wisdomschool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

final class FeedBackPostRunnable implements Runnable {
	final FeedBack activity;
	FeedBackPostRunnable(FeedBack activity) {
		this.activity=activity;
	}
	
	public final void run() {
    	List<BasicNameValuePair> paramList=new ArrayList<BasicNameValuePair>();
		//add params
		paramList.add(new BasicNameValuePair("feed_txt", String.valueOf(activity.feedbackEdit.getText())));
		paramList.add(new BasicNameValuePair("userToken",PhoneInfoUtils.getShareData(activity, "usertoken")));
		// The signature covers only the two pairs added before it.
		String sign=CommonUtils.getSign(paramList);
		paramList.add(new BasicNameValuePair("signature",sign));
		String resultData=HttpUtil.postMsg("https://backend.example/api/feedback/feed_add", paramList);
		JSONTokener tokener = new JSONTokener(resultData);
		// A reply that is not a JSON object, or has no integer status, throws inside this block
		// and is reported as 102, the same as a network failure.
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
				activity.handler.sendEmptyMessage(103);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			activity.handler.sendEmptyMessage(102);
		}
	}
}
