/*
 * Binds AppInfo entries to list rows. Each row shows the name, the description and an icon from
 * WeatherImageLoader. Its download button is enabled only when the package is not installed on the
 * device and no download was started for it. The button and the icon share one
 * DownloadClickListener. The list is held by reference, not copied.
 */
package com.lorrelix.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorrelix.model.AppInfo;
import com.lorrelix.util.WeatherImageLoader;
import com.lorrelix.weather.R;

import java.util.List;

public class AppAdapter extends BaseAdapter {
	private final List<AppInfo> apps;

	final Context context;

	public AppAdapter(Context context, List<AppInfo> aAppInfos) {
		this.context = context;
		this.apps = aAppInfos;
	}

	/**
	 * Scratch field used only by isInstalled and overwritten on each call.
	 */
	private PackageInfo packageInfo = null;

	/**
	 * Returns true when the package manager knows the package. NameNotFoundException means it is
	 * not installed, and a stack trace is printed for every uninstalled row that is bound.
	 */
	private boolean isInstalled(Context context, String packageName) {
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}
		return packageInfo == null ? false : true;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position, so entries can only be
	 * reached through the list passed in.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final AppInfo mInfo = apps.get(position);

		// Recycled rows carry their holder as a tag, so the view lookups run once per inflated
		// row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.baseadapter_provider, null);
			holder.appName = convertView.findViewById(R.id.appname);
			holder.introduction = convertView
					.findViewById(R.id.appintroduction);
			holder.downloadButton = convertView
					.findViewById(R.id.downloadApp);
			holder.appImage = convertView
					.findViewById(R.id.appImageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.appName.setText(mInfo.getName());
		holder.introduction.setText(mInfo.getDescription());

		// The installed check runs on each bind, so a row's button follows installs made while the
		// list is open once the row is rebound.
		if (!isInstalled(context, mInfo.getPackageName())) {
			holder.downloadButton.setBackgroundResource(R.drawable.download);
			holder.downloadButton.setEnabled(true);
		} else {
			holder.downloadButton
					.setBackgroundResource(R.drawable.no_need_download);
			holder.downloadButton.setEnabled(false);
		}

		// an app whose download was already started stays disabled
		if (mInfo.isSelected()) {
			holder.downloadButton
					.setBackgroundResource(R.drawable.no_need_download);
			holder.downloadButton.setEnabled(false);
		}

		WeatherImageLoader.loadImage(context, holder.appImage,
				mInfo.getIconUrl());

		// A new listener is made on each bind because a recycled row now shows a different
		// AppInfo. An old listener would start the wrong app's download.
		DownloadClickListener listener = new DownloadClickListener(this,
				mInfo, holder.downloadButton);
		holder.downloadButton.setOnClickListener(listener);
		holder.appImage.setOnClickListener(listener);

		return convertView;
	}
}
