/*
 * Wraps one Apache DefaultHttpClient for a single statistics upload. The constructor sets the
 * timeouts, execute sends a POST, and release shuts down the connection manager. After release the
 * client cannot be used again.
 */
package com.baidu.cyberplayer.stats;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 统计上报用的 HTTP 客户端，一次上报用一个，用完 release
 */
final class StatHttpClient {

	private final DefaultHttpClient client;

	StatHttpClient(Context context) {
		HttpParams params = new BasicHttpParams();
		// Timeouts are in milliseconds: 10 seconds to connect and 20 seconds of socket inactivity
		// while reading.
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		client = new DefaultHttpClient(params);
	}

	HttpResponse execute(HttpPost post) throws IOException {
		return client.execute(post);
	}

	void release() {
		// This closes the client's connections, so call it only once the response has been
		// consumed.
		client.getConnectionManager().shutdown();
	}
}
