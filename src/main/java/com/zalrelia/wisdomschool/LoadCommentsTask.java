package com.zalrelia.wisdomschool;

import android.os.Message;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Loads one page of comments for photoId into details.comments, using a cursor rather than a page
 * number.
 */
final class LoadCommentsTask implements Runnable {
	final PhotoDetails details;

	LoadCommentsTask(PhotoDetails photoDetails) {
		this.details = photoDetails;
	}

	@Override // java.lang.Runnable
	public final void run() {
		String respMsg;
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// commentPageId is the cursor. "0" means the first page, and after that it is the id of the
		// last comment received.
		parameters.add(new BasicNameValuePair("page_id", this.details.commentPageId));
		// The page size is 6. It must match the < 6 check below, which detects the last page.
		parameters.add(new BasicNameValuePair("pagesize", "6"));
		parameters.add(new BasicNameValuePair("photo_id", this.details.photoId));
		parameters.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(this.details, "usertoken")));
		String sign = CommonUtils.getSign(parameters);
		parameters.add(new BasicNameValuePair("signature", sign));
		respMsg = HttpUtil.postMsg("https://server.example/api/photo/comment", parameters);
		JSONTokener jsonTokener = new JSONTokener(respMsg);
		try {
			JSONObject object = (JSONObject) jsonTokener.nextValue();
			int status = object.getInt("status");
			if (status == 1) {
				JSONArray array = object.getJSONArray("data");
				// the handler adds the page to comments on the main thread, where the list reads them
				List<HashMap<String, String>> page = new ArrayList<HashMap<String, String>>();
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("name", array.getJSONObject(i).getString("member_name"));
						// TopicDetailsAdapter drops the last 3 characters, here the "min", so
						// create_time is shown as the server sent it.
						map.put("time", array.getJSONObject(i).getString("create_time") + "min");
						map.put("content", array.getJSONObject(i).getString("content"));
						map.put("header", array.getJSONObject(i).getString("photo"));
						// Rows are appended to the page, which the handler appends, so earlier pages stay in the list.
						page.add(map);
					}
					// The last row's id is saved so CommentScrollListener can pass it as the next
					// page_id. For example, if the last id is "57", the next request sends page_id
					// "57".
					this.details.lastCommentId = array.getJSONObject(array.length() - 1).getString("id");
				}
				// A short page, 0 to 5 rows, means no more comments, so further scrolls only show
				// the last-page toast.
				if (array.length() < 6) {
					this.details.lastPageLoaded = true;
				}
				if (array == null) {
					this.details.lastPageLoaded = true;
				}
				// 101 is sent even when the page is empty, so the handler still refreshes and
				// clears the loading dialog.
				this.details.loadCommentsHandler.obtainMessage(101, page).sendToTarget();
			} else if (status == 2) {
				this.details.loadCommentsHandler.sendEmptyMessage(120);
			} else {
				Message message = new Message();
				message.what = 103;
				message.obj = object.getString("errorTopic");
				this.details.loadCommentsHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.details.loadCommentsHandler.sendEmptyMessage(102);
		}
	}
}
