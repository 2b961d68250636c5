/*
 * Fetches the weather of the stored city each time the service is started, keeps a posted poll
 * task and a broadcast receiver alive between onCreate and onDestroy, and shows the ongoing
 * weather notification. Answers go through WeatherRequestHandler, which stores the weather in the
 * application and asks this service to redraw the main screen. The static app field is set in
 * onCreate, so it is only valid once a service instance has been created.
 */
package com.selrelio.weather;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.loopj.android.http.RequestParams;
import com.lorrelix.util.ApiClient;
import com.lorrelix.weather.R;
import com.selrelio.model.WeatherNotice;

import java.util.List;

public class WeatherUpdateService extends Service {

	private static final int NOTIFICATION_ID = 1;

	static WeatherApplication app;
	static WeatherNotice weatherNotice = new WeatherNotice();

	WeatherMessageHandler handler;
	WeatherPollTask pollTask;
	private WeatherUpdateReceiver receiver;

	@Override
	public void onCreate() {
		super.onCreate();
		app = (WeatherApplication) getApplication();
		handler = new WeatherMessageHandler(this);
		pollTask = new WeatherPollTask(this);
		// The poll task is removed again in onDestroy, and the receiver registered here is
		// unregistered there, so each start pairs with a stop.
		handler.post(pollTask);
		receiver = new WeatherUpdateReceiver(this);
		registerReceiver(receiver, new IntentFilter("com.selrelio.action.update_weather"));
	}

	/**
	 * Each start asks the backend for the weather of the chosen city.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The time is recorded when the request is sent, not when it answers, so
		// WeatherApplication.onRunInBackground waits a full timeout even after a failed request.
		app.lastRefreshMs = System.currentTimeMillis();
		RequestParams params = new RequestParams();
		params.put("city", app.getCity());
		ApiClient.request("api/weather", params, new WeatherRequestHandler(this));
		// Sticky: if the system kills the service, it recreates it later.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(pollTask);
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started only; binding is not offered.
		return null;
	}

	boolean isAppForeground() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Only the process named exactly as the package counts; no match, or a null list,
				// gives false.
				if (process.processName.equals(getPackageName())) {
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	void updateNotification() {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setSmallIcon(R.drawable.yibanshi);
		builder.setContentTitle(weatherNotice.getTemperature() + " " + weatherNotice.getClimate());
		builder.setContentText(weatherNotice.getCity() + " " + weatherNotice.getArabic());
		builder.setSubText(weatherNotice.getUpdateTime());
		builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0));
		// Ongoing, so the user cannot swipe it away; the fixed NOTIFICATION_ID makes each call
		// replace the earlier notification rather than add one.
		builder.setOngoing(true);
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
	}

	/** The open main screen redraws the weather. */
	void refreshViews() {
		// Null when no main screen exists or after it was destroyed, and then nothing is redrawn.
		if (MainActivity.instance != null) {
			MainActivity.instance.panel.refresh();
		}
	}
}
