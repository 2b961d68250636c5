/*
 * Holds the weather fields read out of one JSON answer when the object is built, so later changes
 * to that JSON object do not reach it.
 */
package com.selrelio.model;

import org.json.JSONObject;

/**
 * The api/weather answer for one city.
 */
public class WeatherInfo {

	private final String realtime;
	private final String currentTemp;
	private final String tempRange;
	private final String climate;
	private final String updateTime;

	public WeatherInfo(JSONObject json) {
		// optString gives an empty string for a missing key, so an answer lacking a field still
		// builds and that getter returns empty text.
		realtime = json.optString("realtime");
		currentTemp = json.optString("currentTemp");
		tempRange = json.optString("tempRange");
		climate = json.optString("climate");
		updateTime = json.optString("updateTime");
	}

	public String getRealtime() {
		return realtime;
	}

	public String getCurrentTemp() {
		return currentTemp;
	}

	public String getTempRange() {
		return tempRange;
	}

	public String getClimate() {
		return climate;
	}

	public String getUpdateTime() {
		return updateTime;
	}
}
