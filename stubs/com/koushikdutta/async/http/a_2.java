// Stand-in for the download client: downloads a URL to a file on a background thread.
package com.koushikdutta.async.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {

	private static final a_2 client = new a_2();

	public static a_2 a() {
		return client;
	}

	public void a(String url, String path, k callback) {
		Handler main = new Handler(Looper.getMainLooper());
		x response = new x();
		File file = new File(path);
		new Thread(() -> {
			try {
				file.getParentFile().mkdirs();
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				if (connection.getResponseCode() >= 300) {
					throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
				}
				int total = connection.getContentLength();
				int downloaded = 0;
				try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						downloaded += n;
						int sofar = downloaded;
						main.post(() -> callback.a(response, sofar, total));
					}
				}
				main.post(() -> callback.a(null, response, file));
			} catch (IOException e) {
				main.post(() -> callback.a(e, response, null));
			}
		}).start();
	}
}
