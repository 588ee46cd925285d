/*
 * Fetches one page of up to 15 photos for the album in ScanAlbum's launch intent, starting from
 * the activity's pageStart. Each photo combines server fields with the name, cover, access and
 * time extras from that intent. As it parses, the task writes albumId and pageEnd back to the
 * activity and calls setFooterAdded when the page is short. The result goes to photosHandler as
 * 101 with the page list, 120 for status 2, 103 with the errorTopic text for other statuses, and
 * 102 when anything throws.
 */
package com.zalrelia.wisdomschool;

import android.os.Message;

import com.zalrelia.wisdomschool.model.PhotoInfo;
import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

final class LoadPhotosTask implements Runnable {
	final ScanAlbum activity;

	LoadPhotosTask(ScanAlbum activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("album_id", activity
				.getIntent().getStringExtra("album_id").toString()));
		params.add(new BasicNameValuePair("page_id",
				activity.pageStart));
		// This page size must match the 15 used below to detect the last page.
		params.add(new BasicNameValuePair("pagesize", "15"));
		params.add(new BasicNameValuePair("userToken", PhoneInfoUtils
				.getShareData(activity, "usertoken")));
		// The signature is computed before it is appended, so it covers every parameter except
		// itself.
		String sign = CommonUtils.getSign(params);
		params.add(new BasicNameValuePair("signature", sign));
		String response = HttpUtil.postMsg("https://campus.example/api/photo/index",
				params);
		JSONTokener tokener = new JSONTokener(response);
		try {
			JSONObject result = (JSONObject) tokener.nextValue();
			int status = result.getInt("status");
			if (status == 1) {
				JSONArray photoArray = result
						.getJSONArray("data");
				// the handler adds the page to photos on the main thread, where the grid reads them
				List<PhotoInfo> page = new ArrayList<PhotoInfo>();
				if (photoArray.length() > 0) {
					// albumId is only overwritten when the page has entries; an empty page keeps
					// the previous value.
					activity.albumId = photoArray.getJSONObject(0)
							.getString("album_id");
					PhotoInfo photo;
					for (int index = 0; index < photoArray.length(); index++) {
						photo = new PhotoInfo();
						photo.setPath(photoArray.getJSONObject(index)
								.getString("path"));
						photo.setCreateTime(photoArray
								.getJSONObject(index).getString("create_time"));
						photo.setAlbumId(photoArray
								.getJSONObject(index).getString("album_id"));
						photo.setAlbumPhotoId(photoArray
								.getJSONObject(index).getString("id"));
						photo.setAccess(photoArray
								.getJSONObject(index).getString("access"));
						photo.setName(activity.getIntent()
								.getStringExtra("name"));
						photo.setCover(activity.getIntent()
								.getStringExtra("cover"));
						photo.setAccess_(activity.getIntent()
								.getStringExtra("access"));
						photo.setTime_(activity.getIntent()
								.getStringExtra("time"));
						// Every real photo starts unselected.
						photo.setIsSelect("0");
						page.add(photo);
					}
					// pageEnd is the id of the last real photo, read before padding is appended.
					activity.pageEnd = photoArray.getJSONObject(
							photoArray.length() - 1).getString("id");
					// pad the last row of the three-column grid with empty entries
					if (photoArray.length() % 3 != 0) {
						// Worked example: 7 photos gives 7 % 3 = 1, so 2 blanks are added and the
						// list holds 9 items. The blanks set only the five server-based fields.
						for (int index = 0; index < 3 - photoArray.length() % 3; index++) {
							photo = new PhotoInfo();
							photo.setPath("");
							photo.setCreateTime("");
							photo.setAlbumId("");
							photo.setAlbumPhotoId("");
							photo.setAccess("");
							page.add(photo);
						}
					}
				}
				// fewer than a full page: there are no further pages
				if (photoArray.length() < 15)
					ScanAlbum.setFooterAdded(activity);
				// An empty list is still sent. An empty page also counts as short, so the footer
				// is set.
				activity.photosHandler.obtainMessage(101, page).sendToTarget();
			} else if (status == 2) {
				activity.photosHandler.sendEmptyMessage(120);
			} else {
				Message message = new Message();
				message.what = 103;
				// If errorTopic is missing, getString throws, and the catch below sends 102
				// instead of 103.
				message.obj = result.getString("errorTopic");
				activity.photosHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed request whose response cannot be parsed also ends here.
			activity.photosHandler.sendEmptyMessage(102);
		}
	}
}
