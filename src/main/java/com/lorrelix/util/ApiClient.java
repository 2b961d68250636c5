/*
 * Sends GET requests to paths under a base URL through one shared asynchronous HTTP client.
 */
package com.lorrelix.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class ApiClient {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	private static String buildUrl(String str) {
		// The base comes from the weather.api system property or a fixed default. Base and path
		// are joined with no separator, so the base needs a trailing '/'.
		return System.getProperty("weather.api", "http://weather-api.example:9012/") + str;
	}

	/**
	 * 请求网络接口
	 * 
	 * @param str
	 *            接口名称
	 * @param params
	 *            参数
	 * @param responseHandler
	 *            响应接口
	 */
	public static void request(String str, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.get(buildUrl(str), params, responseHandler);
	}
}
