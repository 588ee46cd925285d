package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.Md5Utils;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;

/** The rules the screens' calls rest on. */
public class UtilsTest extends ScreenTest {

	private static List<NameValuePair> login(String password) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("member_from", "android"));
		pairs.add(new BasicNameValuePair("member_id", "20150001"));
		pairs.add(new BasicNameValuePair("member_passwd", Md5Utils.getMD5(password)));
		return pairs;
	}

	@Test
	public void serverChecksTheSignatureOverThePairsInOrder() throws Exception {
		List<NameValuePair> pairs = login("123456");
		pairs.add(new BasicNameValuePair("signature", CommonUtils.getSign(pairs)));
		String url = "http://server.example/api/member/login";
		assertEquals(1, new JSONObject(HttpUtil.postMsg(url, pairs)).getInt("status"));

		List<NameValuePair> swapped = login("123456");
		swapped.add(0, swapped.remove(2));
		swapped.add(new BasicNameValuePair("signature", CommonUtils.getSign(pairs.subList(0, 3))));
		JSONObject refused = new JSONObject(HttpUtil.postMsg(url, swapped));
		assertEquals(0, refused.getInt("status"));
		assertEquals("签名错误", refused.getString("errorTopic"));
	}

	@Test
	public void md5OfThePasswordIsWhatTheServerKeeps() {
		assertEquals(server.data.members.get("20150001").password, Md5Utils.getMD5("123456"));
		assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Utils.getMD5("123456"));
	}

	@Test
	public void postGivesEmptyTextWhenNothingAnswers() {
		assertEquals("", HttpUtil.postMsg("http://school.example:81/api/member/login", login("123456")));
	}

	@Test
	public void sizesAndMissingPreferences() {
		assertEquals("0B", CommonUtils.formatFileSize(0));
		assertEquals("1.50KB", CommonUtils.formatFileSize(1536));
		assertEquals("3.00GB", CommonUtils.formatFileSize(3L << 30));
		assertEquals("", PhoneInfoUtils.getShareData(app(), "never_saved"));
	}
}
