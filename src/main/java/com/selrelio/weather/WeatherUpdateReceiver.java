/*
 * Receiver for WeatherUpdateService. On the update_weather action it copies the city, arabic, temp
 * and climate extras into the shared weatherNotice and rebuilds the notification.
 */
package com.selrelio.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WeatherUpdateReceiver extends BroadcastReceiver {

	final WeatherUpdateService service;
	
	WeatherUpdateReceiver(WeatherUpdateService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.selrelio.action.update_weather")) {
			WeatherUpdateService.weatherNotice.setCity(intent.getStringExtra("city"));
			WeatherUpdateService.weatherNotice.setArabic(intent.getStringExtra("arabic"));
			WeatherUpdateService.weatherNotice.setTemperature(intent.getStringExtra("temp"));
			WeatherUpdateService.weatherNotice.setClimate(intent.getStringExtra("climate"));
			service.updateNotification();
		}
		// This runs for every broadcast received, not only the update_weather action, so views
		// refresh even when the notice is unchanged.
		service.refreshViews();
	}
}
