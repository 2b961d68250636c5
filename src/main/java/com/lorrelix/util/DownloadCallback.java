/*
 * Receives the events for one APK download. Progress updates feed the progress notification, and a
 * failure restores the download button. Success reports the download to the server and opens the
 * system installer on the saved file.
 */
package com.lorrelix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lorrelix.model.AppInfo;
import com.lorrelix.weather.R;

import java.io.File;

final class DownloadCallback extends AsyncHttpClient.FileCallback {
	final View downloadView;
	final Context context;
	final AppInfo appInfo;

	DownloadCallback(View downloadView, Context context, AppInfo appInfo) {
		this.downloadView = downloadView;
		this.context = context;
		this.appInfo = appInfo;
	}

	@Override
	public void onProgress(AsyncHttpResponse emitter,
			int downloaded, int total) {
		super.onProgress(emitter, downloaded, total);
		DownloadHelper.showProgressNotification(context, appInfo,
				downloaded, total);
	}

	@Override
	public void onCompleted(Exception error, AsyncHttpResponse emitter,
			File result) {
		if (error != null) {
			// Restores the download icon and re-enables the view so the user can retry.
			downloadView.setBackgroundResource(R.drawable.download);
			downloadView.setEnabled(true);
			error.printStackTrace();
		} else {
			RequestParams params = new RequestParams();
			// Sends the app id as a decimal string; the plain handler does nothing with the
			// response.
			params.put("app_id", appInfo.getId() + "");//应用id
			ApiClient.request("api/app_download", params,
					new AsyncHttpResponseHandler());// 上传日志

			Intent intent3 = new Intent();
			// NEW_TASK lets startActivity work when the context isn't an Activity.
			intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent3.setAction(Intent.ACTION_VIEW);
			// Rebuilds the same path DownloadHelper saved to, so the installer opens the file just
			// written.
			intent3.setDataAndType(
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory().getPath()
							+ "/download/" + appInfo.getName() + ".apk")),
					"application/vnd.android.package-archive");
			context.startActivity(intent3);
		}
	}
}
