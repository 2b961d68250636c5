package com.selrelio.weather;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selrelio.model.WeatherInfo;

import org.json.JSONObject;

class WeatherRequestHandler extends JsonHttpResponseHandler {

	final WeatherUpdateService service;

	WeatherRequestHandler(WeatherUpdateService service) {
		this.service = service;
	}

	/**
	 * Keeps the weather of the answer; an unknown city answers success false and changes nothing.
	 */
	@Override
	public void onSuccess(int statusCode, JSONObject json) {
		super.onSuccess(statusCode, json);
		if (json.optBoolean("success")) {
			WeatherUpdateService.app.setWeatherInfo(new WeatherInfo(json));
			service.handler.sendEmptyMessage(3);
			service.refreshViews();
		}
	}
}
