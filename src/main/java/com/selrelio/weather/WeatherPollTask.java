/*
 * Runnable that checks whether the app is in the foreground and calls onRunInBackground when it is
 * not. It then reposts service.pollTask to run again after one second. An exception thrown before
 * the repost ends up in the catch and stops the loop.
 */
package com.selrelio.weather;

import com.selrelio.utils.Logger;

class WeatherPollTask implements Runnable {
	
	final WeatherUpdateService service;
	
	WeatherPollTask(WeatherUpdateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			if (!service.isAppForeground()) {
				Logger.log("app run in background...");
				WeatherUpdateService.app.onRunInBackground();
			}
			
			// check again in one second
			service.handler.postDelayed(service.pollTask, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
