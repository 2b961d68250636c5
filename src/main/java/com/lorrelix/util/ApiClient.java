package com.lorrelix.util;

import com.a.a.a.f;
import com.a.a.a.h;
import com.a.a.a.r;

public class ApiClient {

	private static final com.a.a.a.a client = new com.a.a.a.a();

	private static String buildUrl(String str) {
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
	public static void request(String str, r params,
			f responseHandler) {
		client.a(buildUrl(str), params, responseHandler);
	}

	public static void request(String str, r params,
			h responseHandler) {
		client.a(buildUrl(str), params, responseHandler);
	}
}
