/*
 * Puts the main layout onto the given activity, fills the city title and weather text from
 * WeatherApplication, and sends the app-version request when it is built. A click on the title
 * opens the city list.
 */
package com.selrelio.weather;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lorrelix.util.ApiClient;
import com.lorrelix.weather.R;
import com.selrelio.model.WeatherInfo;

/**
 * The main screen's content: the chosen city, its weather and the app-wall button with its badge.
 */
class MainPanel implements View.OnClickListener {

	final MainActivity activity;
	private final TextView cityTitle;
	private final TextView weatherView;

	MainPanel(MainActivity activity) {
		this.activity = activity;
		// The layout must be set before the findViewById calls below, which would otherwise find
		// nothing.
		activity.setContentView(R.layout.main);
		cityTitle = activity.findViewById(R.id.city_title);
		weatherView = activity.findViewById(R.id.weather);
		// Stored on the activity rather than here, so the badge can be reached through the
		// activity.
		activity.appWallBadge = activity.findViewById(R.id.app_wall_badge);
		cityTitle.setOnClickListener(this);
		activity.findViewById(R.id.app_wall).setOnClickListener(new OpenWallListener(activity));
		ApiClient.request("api/app_version", new RequestParams(), new UpdateCheckHandler(this));
	}

	void refresh() {
		WeatherApplication app = (WeatherApplication) activity.getApplication();
		cityTitle.setText(app.getCity());
		WeatherInfo info = app.getWeatherInfo();
		// Before the first weather answer the info is null and the weather text keeps its layout
		// value; the title still shows the stored city, which may be newer than the weather shown.
		if (info != null) {
			weatherView.setText(info.getClimate() + " " + info.getTempRange());
		}
	}

	/** The city title opens the city list. */
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SelectCtiyActivity.class));
	}
}
