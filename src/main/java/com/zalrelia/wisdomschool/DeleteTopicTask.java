/*
 * Posts a delete request for the topic whose "bbs_id" came in the details screen's launch intent,
 * signed together with the stored user token. The JSON reply becomes a message for
 * deleteTopicHandler: status 1 sends 101 and status 2 sends 120 (login expired). Any other status
 * sends 103, and an exception while reading the reply sends 102, which the handler turns into a
 * retry offer.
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

// 删除论坛
final class DeleteTopicTask implements Runnable {
    DeleteTopicTask(TopicDetails topicDetails) {
        this.topicDetails = topicDetails;
    }

    public final void run() {
        List deleteParams = new ArrayList();
        // The details screen must be started with a "bbs_id" extra; this line runs outside the try
        // block, so without it the thread ends before any message is sent.
        deleteParams.add(new BasicNameValuePair("bbs_id", topicDetails.getIntent().getStringExtra("bbs_id").toString()));
        deleteParams.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(topicDetails, "usertoken")));
        String sign = CommonUtils.getSign(deleteParams);
        // Added after signing, so the signature covers bbs_id and userToken but not itself.
        deleteParams.add(new BasicNameValuePair("signature", sign));
        String responseMsg = HttpUtil.postMsg("https://school.example/api/bbs/bbs_delete",
                deleteParams);
        JSONTokener jsonParser = new JSONTokener(responseMsg);

        try {
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            int status = jsonObject.getInt("status");

            if (status == 1) {
                topicDetails.deleteTopicHandler.sendEmptyMessage(101);// 成功
            } else if (status == 2) {// 登陆失效
                topicDetails.deleteTopicHandler.sendEmptyMessage(120);
            } else {
                topicDetails.deleteTopicHandler.sendEmptyMessage(103);// 失败
            }

        } catch (Exception e) {
            e.printStackTrace();
            topicDetails.deleteTopicHandler.sendEmptyMessage(102);
        }

    }

    private final TopicDetails topicDetails;
}
