// Stand-in for the HTTP client library: sends a GET with the params on a background thread and
// answers the handler on the main thread.
package com.a.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class a {

	public void a(String url, r params, f handler) {
		Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url + query(params)).openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				int status = connection.getResponseCode();
				InputStream in = status < 300 ? connection.getInputStream() : connection.getErrorStream();
				String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
				if (status < 300) {
					main.post(() -> handler.a(status, body));
				} else {
					main.post(() -> handler.a(new IOException("HTTP " + status), body));
				}
			} catch (IOException e) {
				main.post(() -> handler.a(e, null));
			}
		}).start();
	}

	private static String query(r params) {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : params.values.entrySet()) {
			query.append(query.length() == 0 ? '?' : '&')
					.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
		}
		return query.toString();
	}
}
