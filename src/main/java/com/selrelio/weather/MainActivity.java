/*
 * Main screen: builds a MainPanel, starts the weather service and exposes itself in a static field
 * so the service can redraw it. Back opens a confirm dialog; confirming stops the service and
 * finishes.
 */
package com.selrelio.weather;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.lorrelix.weather.R;

public class MainActivity extends Activity {

	static MainActivity instance;

	AppWallBadge appWallBadge;
	int latestVersion;
	MainPanel panel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the panel and service start, so WeatherUpdateService.refreshViews can reach
		// this screen once an answer arrives.
		instance = this;
		panel = new MainPanel(this);
		startService(new Intent(this, WeatherUpdateService.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws on every return, for example after a city is chosen, since the chosen city is
		// read from preferences.
		panel.refresh();
	}

	@Override
	public void onBackPressed() {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.exit_dialog);
		dialog.findViewById(R.id.confirm).setOnClickListener(new DialogDismissListener(this, dialog));
		dialog.show();
	}

	void onDialogConfirmed() {
		stopService(new Intent(this, WeatherUpdateService.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears only its own reference, so a newer instance already stored here is kept.
		if (instance == this) {
			instance = null;
		}
	}
}
