/*
 * Handles the reply to loadWall by reading and writing the ApplicationWall's fields. On success it
 * renders through showApps, and on failure it shows a toast and closes the progress dialog.
 */
package com.lorrelix;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lorrelix.util.WeatherConstants;

import org.json.JSONObject;

class WallRequestHandler extends JsonHttpResponseHandler {

	final ApplicationWall wall;

	WallRequestHandler(ApplicationWall wall) {
		this.wall = wall;
	}

	/**
	 * When the list was rebuilt, caches the response for initViews and swaps the retry text for the
	 * list.
	 */
	@Override
	public void onSuccess(int statusCode, JSONObject json) {
		super.onSuccess(statusCode, json);
		if (wall.showApps(json)) {
			// Only a reply that fully parsed is cached, so initViews never loads one whose success
			// flag was false.
			wall.mCache.put("appWallJson", json);
			wall.wallList.setVisibility(View.VISIBLE);
			wall.refreshView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(Throwable e, String response) {
		super.onFailure(e, response);
		Toast.makeText(wall.context, WeatherConstants.messageTwo,
				Toast.LENGTH_LONG).show();
		// showApps is not reached on failure, so the dialog opened in onCreate has to be closed
		// here.
		if (wall.progressDialog != null && wall.progressDialog.isShowing()) {
			wall.progressDialog.dismiss();
		}
	}

}
