/*
 * Performs the login request off the UI thread: reads the name and password fields, hashes the
 * password with Md5Utils, signs the parameters and posts them. On status 1 it stores the token and
 * the profile fields from myinfo into shared data for other screens, then sends 101. Any other
 * status sends 103 with errorTopic, and any exception, such as a missing key or a malformed reply,
 * sends 102.
 */
package com.zalrelia.wisdomschool;

import android.os.Message;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.Md5Utils;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

final class LoginTask implements Runnable{

    final LoginActivity activity;

    LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("member_from", "android"));

        // Stored on the activity so LoginHandler can save the same name after success.
        activity.userName = String.valueOf(activity.userNameEditText.getText());
        parameters.add(new BasicNameValuePair("member_id", activity.userName));

        String password = String.valueOf(activity.passwordEditText.getText());
        password = Md5Utils.getMD5(password);
        parameters.add(new BasicNameValuePair("member_passwd", password));

        // The signature input is the three parameters added so far; it is appended afterwards, so
        // it does not sign itself.
        String signString = CommonUtils.getSign(parameters);
        parameters.add(new BasicNameValuePair("signature", signString));// 参数签名

        String url = "https://server.example/api/member/login";

        String reString = HttpUtil.postMsg(url, parameters);

        JSONTokener resolver = new JSONTokener(reString);

        try {
            // 最外层的{}
            JSONObject root = (JSONObject) resolver.nextValue();

            int status = root.getInt("status");

            if (status == 1) {
                // The token saved here is what ClassInfoTask and MessageLoadTask read back as
                // usertoken for their own requests.
                PhoneInfoUtils.setShareData(activity, "usertoken", root.getString("userToken"));

                JSONObject object = root.getJSONObject("myinfo");
                PhoneInfoUtils.setShareData(activity, "school_id", object.getString("school_id"));
                PhoneInfoUtils.setShareData(activity, "class_name", object.getString("class_name"));
                PhoneInfoUtils.setShareData(activity, "school_name", object.getString("school_name"));
                PhoneInfoUtils.setShareData(activity, "phone", object.getString("phone"));
                PhoneInfoUtils.setShareData(activity, "member_name", object.getString("member_name"));
                PhoneInfoUtils.setShareData(activity, "class_id", object.getString("class_id"));
                PhoneInfoUtils.setShareData(activity, "member_id", object.getString("member_id"));

                PhoneInfoUtils.setShareData(activity, "avatar", object.getString("avatar"));

                PhoneInfoUtils.setShareData(activity, "phone", object.getString("phone"));
                PhoneInfoUtils.setShareData(activity, "email", object.getString("email"));
                PhoneInfoUtils.setShareData(activity, "birthday", object.getString("birthday"));
                PhoneInfoUtils.setShareData(activity, "sex", object.getString("sex"));
                // Some stored keys differ from the reply keys, as jiebie, grade and class here, so
                // readers must use the stored names.
                PhoneInfoUtils.setShareData(activity, "jiebie", object.getString("start_year"));
                PhoneInfoUtils.setShareData(activity, "grade", object.getString("categories"));
                PhoneInfoUtils.setShareData(activity, "class", object.getString("class_name"));
                JSONArray teacherChargeArray = object.getJSONArray("teacher_charge");
                // Only the first teacher_charge entry is kept as chairman; an empty array stores
                // an empty string.
                if (teacherChargeArray != null && teacherChargeArray.length() > 0) {
                    JSONObject headMasterObject = teacherChargeArray.getJSONObject(0);
                    PhoneInfoUtils.setShareData(activity, "chairman", headMasterObject.getString("member_name"));

                } else {
                    PhoneInfoUtils.setShareData(activity, "chairman", "");
                }
                String teacher = "";
                // Each name is prepended with a comma, so names A and B build ",A,B"; the step
                // below strips the first character to give "A,B", and an empty array leaves an
                // empty string.
                for (int i = 0; i < object.getJSONArray("teacher").length(); i++) {
                    teacher = teacher + "," + object.getJSONArray("teacher").getJSONObject(i).getString("member_name");
                }
                // 去掉开头的逗号
                if (teacher.length() > 0) {
                    teacher = teacher.substring(1, teacher.length());
                }
                PhoneInfoUtils.setShareData(activity, "teacher", teacher);

                // A missing key anywhere above throws into the catch and yields 102 instead of
                // this success code.
                activity.handler.sendEmptyMessage(101);
            } else {
                Message message = new Message();
                message.what = 103;
                message.obj = root.getString("errorTopic");
                activity.handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(102);
        }
    }
}
