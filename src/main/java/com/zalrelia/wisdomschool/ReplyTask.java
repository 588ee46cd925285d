/*
 * Posts the text in the comment popup as a reply to the topic named by the launch intent's
 * "bbs_id". It sends the stored class id, member id, member name and user token along with it,
 * signed over all of them. The reply's "status" becomes a replyHandler message: 1 sends 101, 2
 * sends 120 for an expired login, other values send 103, and an exception while reading the reply
 * sends 102. The text is read from the edit box on this worker thread, so the box must still hold
 * the comment when the thread runs.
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

//评论
final class ReplyTask implements Runnable {
    ReplyTask(TopicDetails topicDetails) {
        this.topicDetails = topicDetails;
    }

    public final void run() {

        List replyParams = new ArrayList();// 请求参数
        replyParams.add(new BasicNameValuePair("bbs_id", topicDetails.getIntent().getStringExtra("bbs_id").toString()));
        replyParams.add(new BasicNameValuePair("class_id", PhoneInfoUtils.getShareData(topicDetails, "class_id")));
        replyParams.add(new BasicNameValuePair("r_member_id", PhoneInfoUtils.getShareData(topicDetails, "member_id")));
        replyParams.add(new BasicNameValuePair("reply_content", topicDetails.commentPopup.commentEditText.getText().toString()));
        replyParams.add(new BasicNameValuePair("reply_sender", PhoneInfoUtils.getShareData(topicDetails, "member_name")));
        replyParams.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(topicDetails, "usertoken")));
        String sign = CommonUtils.getSign(replyParams);
        // Appended last, so the signature covers the six fields above but not itself.
        replyParams.add(new BasicNameValuePair("signature", sign));
        String responseMsg = HttpUtil.postMsg("https://school.example/api/bbs/bbsdoreply", replyParams);
        JSONTokener jsonParser = new JSONTokener(responseMsg);

        try {
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            int status = jsonObject.getInt("status");

            if (status == 1) {
                topicDetails.replyHandler.sendEmptyMessage(101);// 成功
            } else if (status == 2) {// 登陆失效
                topicDetails.replyHandler.sendEmptyMessage(120);
            } else {
                topicDetails.replyHandler.sendEmptyMessage(103);// 失败
            }

        } catch (Exception e) {
            e.printStackTrace();
            topicDetails.replyHandler.sendEmptyMessage(102);
        }

    }

    private final TopicDetails topicDetails;
}
