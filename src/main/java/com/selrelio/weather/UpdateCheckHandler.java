/*
 * Reads the update-check reply. It stores appVersion as latestVersion, and shows the badge with
 * the count of new apps when appNewTotal is above zero, otherwise hides it.
 */
package com.selrelio.weather;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

class UpdateCheckHandler extends JsonHttpResponseHandler {

	final MainPanel panel;

	UpdateCheckHandler(MainPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject json) {
		super.onSuccess(statusCode, json);

		// Both values are parsed from their string form, so a missing key or a non-numeric value
		// throws out of onSuccess before the badge is touched.
		panel.activity.latestVersion = Integer.parseInt(json.opt("appVersion").toString());
		int appNewTotal = Integer.parseInt(json.opt("appNewTotal").toString());
		if (appNewTotal > 0) {
			panel.activity.appWallBadge.setText("" + appNewTotal);
			panel.activity.appWallBadge.show();
		} else {
			panel.activity.appWallBadge.hide();
		}
	}
}
