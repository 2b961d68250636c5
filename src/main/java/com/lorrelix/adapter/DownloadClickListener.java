/*
 * Handles taps on a row's download button or icon. With network it starts the download through
 * DownloadHelper, disables the button and shows a toast. Without network it only shows a toast.
 */
package com.lorrelix.adapter;

import android.view.View;
import android.widget.Toast;

import com.lorrelix.model.AppInfo;
import com.lorrelix.util.DownloadHelper;
import com.lorrelix.util.NetworkUtils;
import com.lorrelix.util.WeatherConstants;
import com.lorrelix.weather.R;

class DownloadClickListener implements View.OnClickListener {

	final AppAdapter adapter;
	final AppInfo app;
	final View button;

	DownloadClickListener(AppAdapter adapter, AppInfo app, View button) {
		this.adapter = adapter;
		this.app = app;
		this.button = button;
	}

	public void onClick(View v) {
		// The icon shares this listener, so a disabled button stops it too.
		if (!button.isEnabled()) {
			return;
		}
		if (NetworkUtils.isNetworkAvailable(adapter.context)) {
			DownloadHelper.startDownload(adapter.context, app, button);
			button.setBackgroundResource(R.drawable.no_need_download);
			button.setEnabled(false);
			// The flag is set on the model, not just the button, because the row view is recycled
			// and AppAdapter reads isSelected on rebind to keep the button disabled.
			app.setSelected(true);
			Toast.makeText(adapter.context, WeatherConstants.messageFive,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(adapter.context, WeatherConstants.messageOne,
					Toast.LENGTH_LONG).show();
		}
	}
}
