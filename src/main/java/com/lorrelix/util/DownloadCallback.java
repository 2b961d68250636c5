package com.lorrelix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.a.a.a.f;
import com.a.a.a.r;
import com.koushikdutta.async.http.k;
import com.koushikdutta.async.http.x;
import com.lorrelix.model.AppInfo;
import com.lorrelix.weather.R;

import java.io.File;

final class DownloadCallback extends k {
	final View downloadView;
	final Context context;
	final AppInfo appInfo;

	DownloadCallback(View downloadView, Context context, AppInfo appInfo) {
		this.downloadView = downloadView;
		this.context = context;
		this.appInfo = appInfo;
	}

	@Override
	public void a(x emitter,
			int downloaded, int total) {
		super.a(emitter, downloaded, total);
		DownloadHelper.showProgressNotification(context, appInfo,
				downloaded, total);
	}

	@Override
	public void a(Exception error, x emitter,
			File result) {
		if (error != null) {
			downloadView.setBackgroundResource(R.drawable.download);
			downloadView.setEnabled(true);
			error.printStackTrace();
		} else {
			r params = new r();
			params.a("app_id", appInfo.getNotifyId() + "");//应用id
			ApiClient.request("api/app_download", params,
					new f());// 上传日志

			Intent intent3 = new Intent();
			intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent3.setAction(Intent.ACTION_VIEW);
			intent3.setDataAndType(
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory().getPath()
							+ "/download/" + appInfo.getName() + ".apk")),
					"application/vnd.android.package-archive");
			context.startActivity(intent3);
		}
	}
}
