/*
 * Builds a signed POST of page_id, pagesize and the saved userToken, and runs it on the calling
 * thread. The JSON reply is turned into one HashMap per item, with keys renamed for the list.
 * Along the way it updates activity.minId and the footer state. Once the reply has been handled,
 * including after a caught exception, it sets activity.isLoading back to false.
 */
package com.zalrelia.wisdomschool;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Loads one page of up to 10 class dynamics after activity.maxId. Results go to activity.handler:
 * 101 on success, with the page in obj for DynamicHandler to append to activity.dynamics, 120 for
 * status 2, 103 with the server's message, and 102 on any exception.
 */
final class DynamicLoader
  implements Runnable
{
  final ClassDynamic activity;

  DynamicLoader(ClassDynamic dynamic)
  {
    this.activity = dynamic;
  }

  @Override
  public final void run()
  {
    List list = new ArrayList();
    list.add(new BasicNameValuePair("page_id", this.activity.maxId));
    list.add(new BasicNameValuePair("pagesize", "10"));
    list.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(this.activity, "usertoken")));
    // The signature is computed over the three fields already in the list. It is appended only
    // afterwards, so it does not cover itself.
    String sign = CommonUtils.getSign(list);
    list.add(new BasicNameValuePair("signature", sign));
    // Blocks until the reply arrives, which is why this Runnable is started on its own thread.
    String result = HttpUtil.postMsg("https://campus.example/api/dynamic/index", list);
    JSONTokener tokener = new JSONTokener(result);
    try
    {
      JSONObject jsonObject = (JSONObject)tokener.nextValue();
      int status = jsonObject.getInt("status");
      if (status == 1)
      {
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        List page = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++)
        {
          HashMap map = new HashMap();
          // Each item must carry every key read here, or getString throws and the page reports
          // 102, and none of its items is shown.
          map.put("header", jsonArray.getJSONObject(i).getString("avatar"));
          map.put("name", jsonArray.getJSONObject(i).getString("member_name"));
          map.put("time", jsonArray.getJSONObject(i).getString("create_time"));
          map.put("content", jsonArray.getJSONObject(i).getString("contents"));
          map.put("reply_id", jsonArray.getJSONObject(i).getString("id"));
          map.put("dynamic_type_id", jsonArray.getJSONObject(i).getString("dynamic_type_id"));
          map.put("access", jsonArray.getJSONObject(i).getString("access"));
          map.put("id", jsonArray.getJSONObject(i).getString("path_id"));
          map.put("album_name", jsonArray.getJSONObject(i).getString("name"));
          map.put("photo_path", jsonArray.getJSONObject(i).getString("photo_path"));
          map.put("last_time", jsonArray.getJSONObject(i).getString("last_time"));
          map.put("photo_count", jsonArray.getJSONObject(i).getString("photo_count"));
          map.put("self", "0");
          page.add(map);
        }
        // minId takes the id of the last item, for example the 10th item of a full page. An empty
        // page leaves minId unchanged.
        if (jsonArray.length() > 0)
          this.activity.minId = jsonArray.getJSONObject(jsonArray.length() - 1).getString("id");
        // A short page means no more pages. Example: 7 items marks the footer. Exactly 10 items
        // does not, and a following empty page then marks it.
        if (jsonArray.length() < 10)
          ClassDynamic.markFooterAdded(this.activity);
        if (jsonArray == null)
          ClassDynamic.markFooterAdded(this.activity);
        // The page is sent even when it is empty, so DynamicHandler still refreshes the list and
        // dismisses the loading dialog.
        this.activity.handler.obtainMessage(101, page).sendToTarget();
      }
      else if (status == 2)
      {
        this.activity.handler.sendEmptyMessage(120);
      }
      else
      {
        Message message = new Message();
        message.what = 103;
        // If errorTopic is missing, getString throws, and the catch below reports 102 instead of
        // 103.
        message.obj = jsonObject.getString("errorTopic");
        this.activity.handler.sendMessage(message);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.activity.handler.sendEmptyMessage(102);
    }
    // Cleared here on the worker thread right after the message is queued. It can therefore become
    // false before DynamicHandler has appended the page.
    this.activity.isLoading = false;
  }
}
