/*
 * Uploads the file at activity.avatarFileName as a multipart POST on a background thread, then
 * reads a JSON reply whose status decides the outcome. A status of 1 stores the info string in
 * avatarUrl and posts 101 to avatarHandler. Any other result, including a failed request, posts
 * 103.
 */
package com.zalrelia.wisdomschool;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.MultipartUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

final class ImageUploadTask implements Runnable {
	private final TabActivity activity;
	ImageUploadTask(final TabActivity activity) {
		this.activity = activity;
	}
	public final void run() {
		// A new boundary is stored in the static MultipartUtils.boundary before the Content-Type
		// header below is built from it.
		MultipartUtils.boundary = UUID.randomUUID().toString();
		Map<String,String> textParams = new HashMap<String,String>();
		Map<String,File> fileparams = new HashMap<String,File>();
		String response = "";
		try {
			//创建一个URL对象
			URL url = new URL("http://sup.campus.example/app_upload_file.php");
			// The list stays empty, so the signature is computed over no parameters.
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			//要传递的参数.
			textParams.put("signature", CommonUtils.getSign(params));
			fileparams.put("img", new File(activity.avatarFileName));
			
			//创建http连接对象
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Connecting times out after 5000 ms; no read timeout is set here.
			conn.setConnectTimeout(5000);
			conn.setDoOutput(true);// 允许输出
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			
			conn.setRequestProperty("Charset", "UTF-8");// 设置编码
			conn.setRequestProperty("ser-Agent", "Fiddler");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + MultipartUtils.boundary);			
			OutputStream os = conn.getOutputStream();
			DataOutputStream ds = new DataOutputStream(os);

			//String名称的参数
			MultipartUtils.writeStringParams(textParams, ds);
			//File名称的参数
			MultipartUtils.writeFileParams(fileparams, ds);
			//参数结束的内容标识
			MultipartUtils.paramsEnd(ds);
			//输出流的关闭
			os.close();
			
			//从连接对象中获取服务器返回的状态
			int code = conn.getResponseCode();
			//当状态码为200的时候代表请求成功。
			if (code == HttpURLConnection.HTTP_OK) {
				//获取连接中返回的数据流对象
				InputStream ins = conn.getInputStream();
				//把数据流对象中的数据转换为字符类型
				response =MultipartUtils.readString(ins);
			}
		}catch(Exception e){
			e.printStackTrace();
		}		
		// On an exception or a non-200 status the response stays empty. Parsing it then throws, so
		// the catch below posts 103.
		JSONTokener jsonTokener = new JSONTokener(response);  
        try {
        	// A reply that is valid JSON but not an object fails this cast and also ends in 103.
        	JSONObject json = (JSONObject)jsonTokener.nextValue();
        	int status = json.getInt("status");
        	if (status == 1) {
        		activity.avatarUrl = json.getString("info"); 
        		activity.avatarHandler.sendEmptyMessage(101);
        	} else {
        		activity.avatarHandler.sendEmptyMessage(103);
        	}
		} catch (Exception e) {
			e.printStackTrace();
			activity.avatarHandler.sendEmptyMessage(103);
		}
	}
}
