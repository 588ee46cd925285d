/*
 * Gathers the ScanAlbum photos whose flag is "1" into a comma-separated id list, posts that list
 * with the album id, user token and a signature, and turns the JSON reply into one handler
 * message. It reads album.photos and appends to album.selectedIndexes, so it shares that state
 * with the activity. Results reach the activity only through album.deletePhotosHandler.
 */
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
 * Deletes every photo marked "1" on a worker thread. It reports to deletePhotosHandler with 101 done, 120
 * expired login, 103 with errorTopic, or 102 on a network or reply error.
 */
final class ScanAlbumDeletePhotosTask implements Runnable {
	
	// 宿主
	public final ScanAlbum album;
	
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param scanAlbum
	 */
	ScanAlbumDeletePhotosTask(ScanAlbum scanAlbum){
		this.album = scanAlbum;
	}

	@Override
	public final void run()
	{
		// The list starts at "0". Selecting ids 12 and 15 sends "0,12,15", and selecting nothing
		// sends "0".
		String photoIds = "0";
		for (int i=0; i< album.photos.size(); i++) {
			if ("1".equals(album.photos.get(i).getIsSelect())) {
				photoIds = photoIds + "," + album.photos.get(i).getAlbumPhotoId();
				// selectedIndexes collects positions in ascending order, one per selected photo.
				album.selectedIndexes.add(Integer.valueOf(i));
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// album_id is read from the first photo only, so the request treats every entry in the
		// list as part of one album.
		params.add(new BasicNameValuePair("album_id", album.photos.get(0).getAlbumId()));
		params.add(new BasicNameValuePair("photo_id", photoIds));
		params.add(new BasicNameValuePair("userToken", 
				PhoneInfoUtils.getShareData(album, "usertoken")));
		// The signature covers album_id, photo_id and userToken in that order and is appended
		// after them.
		String sign = CommonUtils.getSign(params);
		params.add(new BasicNameValuePair("signature", sign));
		// This blocking post runs on the task's own thread, and the reply string is parsed below.
		String result = HttpUtil.postMsg("https://school.example/api/photo/del", params);
		JSONTokener jsonParser = new JSONTokener(result);
		try {
			// A reply that is not a JSON object fails this cast, and a missing status fails
			// getInt; both land in the catch and report 102.
			JSONObject jsonObj = (JSONObject)jsonParser.nextValue();
			int status = jsonObj.getInt("status");
			if (status == 1) {
				album.deletePhotosHandler.sendEmptyMessage(101);
			} else if(status == 2) {
				album.deletePhotosHandler.sendEmptyMessage(120);
			} else {
				Message msg = new Message();
				msg.what = 103;
				// If errorTopic is missing, getString throws into the catch below.
				msg.obj = jsonObj.getString("errorTopic");
				album.deletePhotosHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure in parsing or dispatch ends here, so the activity always gets exactly
			// one message per run.
			album.deletePhotosHandler.sendEmptyMessage(102);
		}
	}

}
