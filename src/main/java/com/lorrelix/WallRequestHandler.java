package com.lorrelix;

import android.view.View;
import android.widget.Toast;

import com.a.a.a.h;
import com.lorrelix.util.WeatherConstants;

import org.json.JSONObject;

class WallRequestHandler extends h {

	final ApplicationWall wall;

	WallRequestHandler(ApplicationWall wall) {
		this.wall = wall;
	}

	/**
	 * When the list was rebuilt, caches the response for initViews and swaps the retry text for the
	 * list.
	 */
	@Override
	public void a(int statusCode, JSONObject json) {
		super.a(statusCode, json);
		if (wall.showApps(json)) {
			wall.mCache.put("appWallJson", json);
			wall.wallList.setVisibility(View.VISIBLE);
			wall.refreshView.setVisibility(View.GONE);
		}
	}

	/**
	 * Failure leaves the current list as it is.
	 */
	@Override
	public void a(Throwable e, String response) {
		super.a(e, response);
		Toast.makeText(wall.context, WeatherConstants.messageTwo,
				Toast.LENGTH_LONG).show();
		if (wall.progressDialog != null && wall.progressDialog.isShowing()) {
			wall.progressDialog.dismiss();
		}
	}

}
