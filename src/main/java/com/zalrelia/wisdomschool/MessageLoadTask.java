/*
 * Fetches one page of received messages off the UI thread, using lastMessageId as the cursor and a
 * page size of 10. Each list item becomes a TimelineEntry with its time and date split out. The
 * page, the first-page flag and the updated totalCount and lastMessageId go to MessageHandler,
 * which merges them on the UI thread. Status 2 sends 120, other statuses send 103 with errorTopic,
 * and exceptions send 102.
 */
package com.zalrelia.wisdomschool;

import android.os.Message;

import com.zalrelia.wisdomschool.model.TimelineEntry;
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

final class MessageLoadTask implements Runnable {

    final MyMessege messege;

    MessageLoadTask(MyMessege messege) {
        this.messege = messege;
    }

    @Override
    public final void run() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();

        parameters.add(new BasicNameValuePair("message_id", messege.lastMessageId));
        parameters.add(new BasicNameValuePair("ps", "10"));

        String usertoken = PhoneInfoUtils.getShareData(messege, "usertoken");
        parameters.add(new BasicNameValuePair("userToken", usertoken));

        String signString = CommonUtils.getSign(parameters);
        parameters.add(new BasicNameValuePair("signature", signString));

        String strUrl = "https://server.example/api/message/get_receive_message";

        String resultString = HttpUtil.postMsg(strUrl, parameters);

        JSONTokener jsonTokener = new JSONTokener(resultString);
        try {
            JSONObject object = (JSONObject) jsonTokener.nextValue();

            int status = object.getInt("status");
            if (status == 1) {
                // 本页放在局部列表里；第一页（arg1 为 1）时界面线程先清空 messages 再加入
                List<TimelineEntry> page = new ArrayList<TimelineEntry>();
                // An empty cursor marks a first page, as after MessageRefreshListener resets it;
                // this flag travels as arg1.
                int first = "".equals(messege.lastMessageId) ? 1 : 0;

                messege.totalCount = object.getJSONObject("content").getInt("count");
                JSONArray jsonArray = object.getJSONObject("content").getJSONArray("list");

                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TimelineEntry entry = new TimelineEntry();

                        entry.setId(jsonArray.getJSONObject(i).getString("message_id"));

                        // Overwritten for each item, so after the loop it holds the page's last
                        // id, the cursor for the next request.
                        messege.lastMessageId = jsonArray.getJSONObject(i).getString("message_id");

                        String time = jsonArray.getJSONObject(i).getString("create_time");
                        String[] dateTime = time.split(" ");
                        String[] dateParts = dateTime[0].split("-");

                        // Characters 11 to 15 of a yyyy-MM-dd HH:mm:ss value are the HH:mm part; a
                        // string shorter than 16 characters throws and ends in code 102.
                        entry.setTime(time.substring(11, 16));
                        // A date part with three dash-separated pieces becomes MM/dd with the
                        // first piece as year; any other shape leaves both empty.
                        if (dateParts.length == 3) {
                            entry.setDate(dateParts[1] + "/" + dateParts[2]);
                            entry.setYear(dateParts[0]);
                        } else {
                            entry.setDate("");
                            entry.setYear("");
                        }
                        entry.setMesseges(jsonArray.getJSONObject(i).getString("contents"));

                        page.add(entry);
                    }
                } else {
                    // An empty page caps totalCount at what is loaded, 0 on a first page, so the
                    // scroll listener stops asking for more.
                    messege.totalCount = first == 1 ? 0 : messege.messages.size();
                }

                messege.uiHandler.obtainMessage(101, first, 0, page).sendToTarget();

            } else if (status == 2) {
                messege.uiHandler.sendEmptyMessage(120);
            } else {
                Message msg = new Message();
                msg.what = 103;
                msg.obj = object.getString("errorTopic");
                messege.uiHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            messege.uiHandler.sendEmptyMessage(102);
        }

    }
}
