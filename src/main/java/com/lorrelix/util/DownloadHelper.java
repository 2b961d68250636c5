/*
 * Starts an APK download into the external download folder and shows its progress as a
 * notification. startDownload checks the storage state and the target path. It then hands the URL
 * and path to the async HTTP client with a DownloadCallback, which calls showProgressNotification
 * as bytes arrive.
 */
package com.lorrelix.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.Toast;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.lorrelix.ApplicationWall;
import com.lorrelix.model.AppInfo;
import com.lorrelix.weather.R;

import java.io.File;
import java.io.IOException;

public class DownloadHelper {

	private static final String TAG = DownloadHelper.class.getSimpleName();
	static int appId;
	static String apkName;

	public static void startDownload(Context context, AppInfo appInfo,
			View downloadView) {
		if (!isExternalStorageMounted()) {
			Toast.makeText(context, R.string.external_storage_not_writable,
					Toast.LENGTH_SHORT).show();
			return;
		}
		String name = appInfo.getName();
		String downloadDir = Environment.getExternalStorageDirectory().getPath()
				+ "/download/";
		String savePath = downloadDir + name + ".apk";
		// The null check runs before the path check. The canonical-path test rejects names such as
		// "../x" that would write outside the download folder.
		if (name == null || !isInsideFolder(new File(downloadDir), new File(savePath))) {
			return;
		}
		apkName = name;
		AsyncHttpClient.getDefaultInstance().get(
				appInfo.getUrl(),
				savePath,
				new DownloadCallback(downloadView, context, appInfo));
	}

	private static boolean isInsideFolder(File base, File target) {
		try {
			// The trailing separator keeps a sibling folder such as "download2" from passing the
			// prefix test.
			String basePath = base.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// Only a fully mounted volume counts, so read-only media returns false.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		} else {
			return false;
		}
	}

	static void showProgressNotification(Context context, AppInfo appInfo,
			int progress, int totalBytes) {

		// 建立notification
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent();
		notificationIntent.setClass(context, ApplicationWall.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setSmallIcon(R.drawable.yibanshi);
		builder.setContentTitle(appInfo.getName());
		builder.setProgress(totalBytes, progress, false);
		builder.setContentIntent(contentIntent);
		builder.setAutoCancel(false);
		// Using the app id as the notification id makes each update replace the previous one for
		// that app.
		notificationManager.notify(appInfo.getId(), builder.build());
		// Removes the notification once progress reaches totalBytes. A totalBytes of 0 cancels it
		// on the first update.
		if (progress >= totalBytes) {
			notificationManager.cancel(appInfo.getId());
		}
	}
}
