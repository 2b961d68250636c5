package com.selrelio.weather;

import android.app.Application;
import android.content.Intent;

import com.lorrelix.util.WeatherConstants;
import com.selrelio.model.City;
import com.selrelio.model.WeatherInfo;

public class WeatherApplication extends Application {

	private static final String DEFAULT_CITY = "乌鲁木齐";

	private WeatherInfo weatherInfo;
	/** When WeatherUpdateService last asked for the weather. */
	long lastRefreshMs;

	public WeatherInfo getWeatherInfo() {
		return weatherInfo;
	}

	void setWeatherInfo(WeatherInfo weatherInfo) {
		this.weatherInfo = weatherInfo;
	}

	String getCity() {
		return getSharedPreferences("weather", MODE_PRIVATE).getString("city", DEFAULT_CITY);
	}

	void setCity(City city) {
		getSharedPreferences("weather", MODE_PRIVATE).edit().putString("city", city.getName()).apply();
	}

	/**
	 * Called every second while the app is in the background: refreshes the weather once the last
	 * refresh is older than WeatherConstants.cacheTimeoutMs.
	 */
	public void onRunInBackground() {
		if (System.currentTimeMillis() - lastRefreshMs > WeatherConstants.cacheTimeoutMs) {
			startService(new Intent(this, WeatherUpdateService.class));
		}
	}
}
