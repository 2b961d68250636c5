/*
 * Starts ApplicationWall with FLAG_ACTIVITY_NEW_TASK and hides the app-wall badge. The activity is
 * launched through the static MainActivity.instance, while the badge comes from the held activity.
 */
package com.selrelio.weather;

import android.content.Intent;
import android.view.View;

import com.lorrelix.ApplicationWall;

class OpenWallListener implements View.OnClickListener {
	
	final MainActivity activity;

	OpenWallListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(MainActivity.instance, ApplicationWall.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MainActivity.instance.startActivity(i);
		activity.appWallBadge.hide();
	}
}
