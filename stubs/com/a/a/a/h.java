// Stand-in for the HTTP client library's JSON response handler: text that is not JSON counts as a failure.
package com.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class h extends f {

	@Override
	public void a(int statusCode, String body) {
		JSONObject json;
		try {
			json = new JSONObject(body);
		} catch (JSONException e) {
			a(e, body);
			return;
		}
		a(statusCode, json);
	}

	public void a(int statusCode, JSONObject json) {
	}
}
