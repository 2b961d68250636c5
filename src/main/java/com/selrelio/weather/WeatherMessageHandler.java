/*
 * Main-thread handler for WeatherUpdateService. On message code 3 it copies the app's current
 * WeatherInfo into the shared weatherNotice, rebuilds the notification and shows a success toast.
 * Other codes, and a null WeatherInfo, do nothing.
 */
package com.selrelio.weather;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.selrelio.model.WeatherInfo;
import com.selrelio.utils.DateUtil;
import com.selrelio.utils.ToastUtil;
import com.lorrelix.weather.R;

class WeatherMessageHandler extends Handler {

	final WeatherUpdateService service;

	WeatherMessageHandler(WeatherUpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// weather data was refreshed successfully
			case 3 :
				WeatherInfo info = WeatherUpdateService.app.getWeatherInfo();
				if (info != null) {

					String temperature = "";
					// With a realtime reading, the current temperature is shown, for example 23
					// becomes "23°". Otherwise the range is reformatted, so "18~25℃" becomes
					// "18/25°".
					if (!TextUtils.isEmpty(info.getRealtime()))
						temperature = info.getCurrentTemp() + "°";
					else
						temperature = info.getTempRange().replace("~", "/")
								.replace("℃", "°");

					WeatherUpdateService.weatherNotice.setTemperature(temperature);
					WeatherUpdateService.weatherNotice.setClimate(info.getClimate());
					String updateTime = info.getUpdateTime();
					updateTime = DateUtil.parseTime(updateTime);
					WeatherUpdateService.weatherNotice.setUpdateTime(updateTime);
					// The notification is rebuilt only after temperature, climate and update time
					// are all set, so it shows them together.
					service.updateNotification();
					ToastUtil.showToast(WeatherUpdateService.app,
							R.string.refresh_weather_success, Toast.LENGTH_SHORT);
				}
				break;
		}
	}

}
