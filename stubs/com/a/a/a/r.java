// Stand-in for the HTTP client library's request params: the keys and values a request sends.
package com.a.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class r {

	final Map<String, String> values = new LinkedHashMap<String, String>();

	public void a(String key, String value) {
		values.put(key, value);
	}
}
