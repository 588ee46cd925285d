/*
 * Sends a form-encoded POST and returns the reply text. Each call builds its own parameters,
 * scheme registry, connection manager and client, so calls share no connection state. Callers can
 * tell failure from success only by the empty string, so an empty body with status 200 looks the
 * same as an error.
 */
package com.zalrelia.wisdomschool.utils;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.util.List;

public final class HttpUtil {
	/**
	 * Form POST in UTF-8; returns the reply body, or "" on any failure or a status other than 200.
	 * Blocks, so call it on a worker thread.
	 */
	public static String postMsg(String url, List<? extends NameValuePair> params) {
		try {
			HttpParams httpParams = new BasicHttpParams();
			// A connect or a read that stalls for more than 10 seconds throws, ends in the catch
			// below and gives "".
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// The registry maps plain http to port 80 and https to port 443 with the default TLS
			// socket factory, and these are the only two schemes the client can use.
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			HttpResponse response = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParams, registry),
					httpParams).execute(post);
			// Any status other than 200 leaves the body unread and falls through to the empty
			// result.
			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
