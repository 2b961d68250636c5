package com.selrelio.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.lorrelix.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: Robolectric is the app's host here. It runs MainActivity and the service it starts,
 * lets the backend's answers arrive and prints what the screen shows. Kept out of the default test
 * run; the README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Robolectric.buildService(WeatherUpdateService.class, shadowOf(activity).getNextStartedService()).create()
				.startCommand(0, 1);
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("city:    " + ((TextView) activity.findViewById(R.id.city_title)).getText());
		System.out.println("weather: " + ((TextView) activity.findViewById(R.id.weather)).getText());
		System.out.println("badge:   " + (activity.appWallBadge.isShown() ? activity.appWallBadge.getText() : "hidden"));
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(1);
		if (notification != null) {
			System.out.println("notice:  " + shadowOf(notification).getContentTitle() + " | "
					+ shadowOf(notification).getContentText() + " | "
					+ notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
		}
	}
}
