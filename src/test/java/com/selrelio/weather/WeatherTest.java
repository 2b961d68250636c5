/*
 * Robolectric tests that drive the weather app's screens, refresh service, receivers and handlers,
 * and check what each one shows or starts. Most tests build an activity or service, act on it
 * through views, touches, broadcasts or handler callbacks, and then read the result back through
 * Robolectric shadows. The helpers read a view's text, the notification posted with id 1, and the
 * next started service. Every test shares the application object fetched in setUp, so a city set
 * on it is seen by every screen and service in that test.
 */
package com.selrelio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lorrelix.ApplicationWall;
import com.lorrelix.Backend;
import com.lorrelix.util.WeatherConstants;
import com.lorrelix.weather.R;
import com.selrelio.model.City;
import com.selrelio.utils.DateUtil;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	WeatherApplication app;

	@Before
	public void setUp() throws Exception {
		// Runs before each test, ahead of building any activity or service, so everything the test
		// builds sees whatever Backend sets up.
		Backend.start();
		app = (WeatherApplication) RuntimeEnvironment.getApplication();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	Notification notification() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Gives null until a notification with id 1 has been posted, which is why the tests wait
		// on it.
		return shadowOf(manager).getNotification(1);
	}

	String startedService() {
		// Robolectric removes each intent from its queue as it returns it, so every call gives the
		// next start, and null once none is left.
		Intent intent = shadowOf(app).getNextStartedService();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** A count of 0 hides the badge. */
	@Test
	public void mainScreenShowsCityStartsRefreshAndBadge() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("乌鲁木齐", text(activity.getWindow().getDecorView(), R.id.city_title));
		// Building the main screen alone must start the refresh service.
		assertEquals(WeatherUpdateService.class.getName(), startedService());
		// The badge appears only after the update check has answered, so the test waits for it
		// before reading its text.
		Backend.waitFor(() -> activity.appWallBadge.getVisibility() == View.VISIBLE);
		assertEquals("1", activity.appWallBadge.getText().toString());
		assertEquals(3, activity.latestVersion);

		// Calls the handler directly with a new total of 0 to check that the badge is hidden
		// rather than showing "0".
		new UpdateCheckHandler(activity.panel).onSuccess(200, new JSONObject("{\"appVersion\":4,\"appNewTotal\":0}"));
		assertEquals(View.GONE, activity.appWallBadge.getVisibility());
	}

	@Test
	public void wallButtonOpensWallAndHidesBadge() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Shows the badge first so that the click is what hides it.
		activity.appWallBadge.show();
		activity.findViewById(R.id.app_wall).performClick();
		assertEquals(ApplicationWall.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, activity.appWallBadge.getVisibility());
	}

	@Test
	public void backConfirmStopsRefreshAndFinishes() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Clicking confirm must both stop the refresh service and finish the screen, closing the
		// dialog.
		dialog.findViewById(R.id.confirm).performClick();
		assertEquals(WeatherUpdateService.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertFalse(dialog.isShowing());
	}

	/** The sorted list, the letter bar (a letter with no city does nothing) and a tap. */
	@Test
	public void chooseCityByLetterAndTap() {
		SelectCtiyActivity activity = Robolectric.buildActivity(SelectCtiyActivity.class).setup().get();
		StringBuilder letters = new StringBuilder();
		for (int i = 0; i < activity.cityAdapter.getCount(); i++) {
			letters.append(activity.cityAdapter.getCity(i).getLetter());
		}
		// The adapter order sorted by letter: three A cities at rows 0 to 2, then B, C, two H, and
		// the first K at row 7.
		assertEquals("AAABCHHKKKTTWY", letters.toString());

		View bar = activity.findViewById(R.id.letter_bar);
		// Touches the middle of K's slot, taking the bar as 26 equal slots: (10 + 0.5) / 26 ≈ 0.40
		// of the height. The list should jump to row 7.
		touch(bar, ('K' - 'A' + 0.5f) / 26);
		assertEquals(7, activity.cityListView.getSelectedItemPosition());
		// D falls at 3.5 / 26 of the height and no city starts with D, so the selection stays on
		// row 7.
		touch(bar, ('D' - 'A' + 0.5f) / 26);
		assertEquals(7, activity.cityListView.getSelectedItemPosition());

		// Row 7 is the first K city; tapping it saves the city, starts a refresh and closes the
		// screen.
		activity.cityListView.performItemClick(null, 7, 0);
		assertEquals("喀什", app.getCity());
		assertEquals(WeatherUpdateService.class.getName(), startedService());
		assertTrue(activity.isFinishing());
	}

	static void touch(View view, float fraction) {
		// A single ACTION_DOWN at x = 1 and y = height × fraction, with times and meta state 0. No
		// UP follows, so only the down handling is tested.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, view.getHeight() * fraction, 0));
	}

	/** Search, emptied search text, a tap on a match, and a touch hiding the keyboard. */
	@Test
	public void chooseCityBySearch() {
		SelectCtiyActivity activity = Robolectric.buildActivity(SelectCtiyActivity.class).setup().get();
		activity.searchEditText.setText("阿");
		// Three cities match this text, and while the search text is non-empty the full list is
		// hidden.
		assertEquals(3, activity.searchAdapter.getCount());
		assertEquals(View.GONE, activity.cityListView.getVisibility());
		// Clearing the text swaps the lists back: the full list shows and the result list hides.
		activity.searchEditText.setText("");
		assertEquals(View.VISIBLE, activity.cityListView.getVisibility());
		assertEquals(View.GONE, activity.searchListView.getVisibility());

		InputMethodManager keyboard = activity.inputMethodManager;
		// Opens the keyboard first so that the touch on the results is what must close it.
		keyboard.showSoftInput(activity.searchEditText, 0);
		activity.searchEditText.setText("哈密");
		touch(activity.searchListView, 0.1f);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		activity.searchListView.performItemClick(null, 0, 0);
		assertEquals("哈密", app.getCity());
		assertTrue(activity.isFinishing());
	}

	/** The realtime reading goes to the notification, and the open main screen redraws. */
	@Test
	public void refreshShowsWeather() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Flags 0 and start id 1. The notification only appears once the refresh answer has come
		// back, hence the wait.
		Robolectric.buildService(WeatherUpdateService.class).create().startCommand(0, 1);
		Backend.waitFor(() -> notification() != null);
		// The title is the current temperature and the climate, joined by a space, as the
		// broadcast test also shows.
		assertEquals("-8° 晴", shadowOf(notification()).getContentTitle());
		assertEquals("13:05", notification().extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
		assertEquals(app.getString(R.string.refresh_weather_success), ShadowToast.getTextOfLatestToast());
		// The open main screen shows the climate and the range, not the current temperature.
		assertEquals("晴 -12~-3℃", text(main.getWindow().getDecorView(), R.id.weather));
	}

	/** Without a realtime reading the range shows; an unknown city changes nothing. */
	@Test
	public void refreshRules() throws Exception {
		app.setCity(new City("喀什", "قەشقەر", "K"));
		WeatherUpdateService service = Robolectric.buildService(WeatherUpdateService.class).create().startCommand(0, 1).get();
		Backend.waitFor(() -> notification() != null);
		// With no realtime reading the title falls back to the low/high range.
		assertEquals("-4/7° 多云", shadowOf(notification()).getContentTitle());

		// A reply with success false must leave the stored weather alone, so the climate stays as
		// before and does not become the one in the reply.
		new WeatherRequestHandler(service).onSuccess(200, new JSONObject("{\"success\":false,\"climate\":\"雪\"}"));
		assertEquals("多云", app.getWeatherInfo().getClimate());
		// Text that cannot be parsed as a time comes back unchanged.
		assertEquals("not a time", DateUtil.parseTime("not a time"));
	}

	/** The update broadcast fills the notification; any action refreshes the views. */
	@Test
	public void updateBroadcast() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WeatherUpdateService service = Robolectric.buildService(WeatherUpdateService.class).create().get();
		app.sendBroadcast(new Intent("com.selrelio.action.update_weather").putExtra("city", "和田")
				.putExtra("arabic", "خوتەن").putExtra("temp", "3°").putExtra("climate", "浮尘"));
		// Idling the main looper makes the registered receiver handle the broadcast before the
		// asserts run.
		shadowOf(main.getMainLooper()).idle();
		assertEquals("3° 浮尘", shadowOf(notification()).getContentTitle());
		// The content text is the city name and its second name, joined by a space.
		assertEquals("和田 خوتەن", shadowOf(notification()).getContentText());

		app.setCity(new City("哈密", "قۇمۇل", "H"));
		// An action other than the update one leaves the notification as it was, yet the main
		// screen still redraws and picks up the newly set city.
		new WeatherUpdateReceiver(service).onReceive(app, new Intent("com.selrelio.action.other"));
		assertEquals("3° 浮尘", shadowOf(notification()).getContentTitle());
		assertEquals("哈密", text(main.getWindow().getDecorView(), R.id.city_title));
	}

	/** In the background, only weather older than cacheTimeoutMs is refreshed. */
	@Test
	public void backgroundPoll() {
		WeatherUpdateService service = Robolectric.buildService(WeatherUpdateService.class).create().get();
		// Registers the app's own process so the poll can read its importance; set to cached, it
		// counts as being in the background.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		// Clears the services started by create, so startedService sees only what the poll starts.
		shadowOf(app).clearStartedServices();

		// One millisecond past the timeout counts as stale, so the poll starts a refresh.
		app.lastRefreshMs = System.currentTimeMillis() - WeatherConstants.cacheTimeoutMs - 1;
		service.pollTask.run();
		assertEquals(WeatherUpdateService.class.getName(), startedService());
		// Weather refreshed just now is fresh, so nothing starts.
		app.lastRefreshMs = System.currentTimeMillis();
		service.pollTask.run();
		assertNull(startedService());

		// In the foreground, the poll starts nothing even when the weather is stale.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		app.lastRefreshMs = System.currentTimeMillis() - WeatherConstants.cacheTimeoutMs - 1;
		service.pollTask.run();
		assertNull(startedService());
	}
}
