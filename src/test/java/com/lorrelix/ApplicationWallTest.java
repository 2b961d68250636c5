/*
 * Robolectric tests of the application wall against the stub backend that Backend starts: loading
 * and caching the app list, the offline and failed-request paths, row contents, and APK downloads
 * with their rules. Requests finish off the main thread, so tests wait with Backend.waitFor, which
 * pumps the main looper until a condition holds. The backend's list holds two apps, the first
 * named Notes.
 */
package com.lorrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lorrelix.util.ACache;
import com.lorrelix.util.WeatherConstants;
import com.lorrelix.weather.R;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplicationWallTest {

	Context context;

	@Before
	public void setUp() throws Exception {
		// Starts the backend only on the first call of the run and sets weather.api, which the
		// tests below read and change.
		Backend.start();
		context = RuntimeEnvironment.getApplication();
		// Downloads write to external storage, so each test begins with it mounted; downloadRules
		// removes it at its end.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	ApplicationWall openWall() throws Exception {
		ApplicationWall wall = Robolectric.buildActivity(ApplicationWall.class).setup().get();
		// Two rows mean the backend's answer has been shown.
		Backend.waitFor(() -> wall.wallList.getCount() == 2);
		return wall;
	}

	static View row(ApplicationWall wall, int position) {
		// A null convertView makes the adapter build a fresh row on each call, so a row read after
		// a click shows the adapter's current state, not an old view's.
		return wall.wallList.getAdapter().getView(position, null, wall.wallList);
	}

	/** Sets the network to the one given, null for offline, and gives back the one before. */
	NetworkInfo setNetwork(NetworkInfo network) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The previous network is returned so the caller can restore it, as downloadRules does
		// after its offline click.
		NetworkInfo before = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(network);
		return before;
	}

	/** No cache, then the backend's apps, cached; Home finishes. */
	@Test
	public void wallListsAppsAndCachesThem() throws Exception {
		ApplicationWall wall = Robolectric.buildActivity(ApplicationWall.class).setup().get();
		// Right after setup, before the answer arrives, the newest dialog is the progress dialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Backend.waitFor(() -> wall.wallList.getCount() == 2);
		assertEquals(View.VISIBLE, wall.wallList.getVisibility());
		assertEquals(View.GONE, wall.refreshView.getVisibility());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The raw answer is cached under appWallJson, and its first app is Notes.
		assertEquals("Notes", ACache.get(wall).getAsJSONObject("appWallJson").getJSONArray("data").getJSONObject(0)
				.getString("appName"));
		// The home item, the action bar's up button, finishes the activity.
		wall.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(wall.isFinishing());
	}

	/** Offline the cache shows with a toast; success false or a bad list leaves list and cache. */
	@Test
	public void wallOfflineShowsCache() throws Exception {
		// Seeded before the activity is built so it is read at startup; the stored text holds one
		// app named Cached.
		ACache.get(context).put("appWallJson", "{\"success\":true,\"data\":[{\"appName\":\"Cached\"}]}");
		// Offline, the activity toasts messageTwo and fills the list from the cache alone.
		setNetwork(null);
		ApplicationWall wall = Robolectric.buildActivity(ApplicationWall.class).setup().get();
		assertEquals(WeatherConstants.messageTwo, ShadowToast.getTextOfLatestToast());
		assertEquals(1, wall.wallList.getCount());
		// The handler is driven directly: an answer with success false, then a data array holding
		// a number, must both leave the one cached row and the cached text unchanged.
		new WallRequestHandler(wall).onSuccess(200, new JSONObject("{\"success\":false,\"data\":[]}"));
		new WallRequestHandler(wall).onSuccess(200, new JSONObject("{\"success\":true,\"data\":[{},{},1]}"));
		assertEquals(1, wall.wallList.getAdapter().getCount());
		assertEquals("Cached", ACache.get(context).getAsJSONObject("appWallJson").getJSONArray("data").getJSONObject(0)
				.getString("appName"));
	}

	/** A failed request toasts; the refresh text retries. */
	@Test
	public void wallFailedRequestAndRetry() throws Exception {
		// Backend.start in setUp has set this property, which matters because System.setProperty
		// rejects a null value in the restores below.
		String api = System.getProperty("weather.api");
		// Points the app at a local port with no backend behind it, so the wall's request fails.
		System.setProperty("weather.api", "http://127.0.0.1:1/");
		try {
			ApplicationWall wall = Robolectric.buildActivity(ApplicationWall.class).setup().get();
			Backend.waitFor(() -> WeatherConstants.messageTwo.equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals(View.GONE, wall.wallList.getVisibility());
			assertEquals(View.VISIBLE, wall.refreshView.getVisibility());
			// Restored before the click so the retry reaches the backend; the finally block
			// restores it again if an assertion fails first, keeping later tests pointed at the
			// backend.
			System.setProperty("weather.api", api);
			wall.refreshView.performClick();
			Backend.waitFor(() -> wall.wallList.getCount() == 2);
		} finally {
			System.setProperty("weather.api", api);
		}
	}

	/** A row with its icon; installed and started apps have the button disabled. */
	@Test
	public void appRows() throws Exception {
		ApplicationWall wall = openWall();
		View row = row(wall, 0);
		assertEquals("Notes", ((TextView) row.findViewById(R.id.appname)).getText().toString());
		assertEquals("A small note book", ((TextView) row.findViewById(R.id.appintroduction)).getText().toString());
		// Enabled because the package is not installed yet.
		assertTrue(row.findViewById(R.id.downloadApp).isEnabled());
		ImageView icon = (ImageView) row.findViewById(R.id.appImageView);
		// The icon is fetched asynchronously, so it is awaited.
		Backend.waitFor(() -> icon.getDrawable() != null);

		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.compass";
		// Row 1 is built after this install, so its getView sees the package and disables the
		// button.
		shadowOf(context.getPackageManager()).installPackage(installed);
		assertFalse(row(wall, 1).findViewById(R.id.downloadApp).isEnabled());

	}

	static int downloads(String appId) throws Exception {
		// Reads the live list from the backend; appId 1 maps to entry 0, so ids count from one in
		// list order, and the entry's downloadNum is returned.
		try (InputStream in = new URL(System.getProperty("weather.api") + "api/app_wall").openStream()) {
			JSONObject app = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
					.getJSONArray("data").getJSONObject(Integer.parseInt(appId) - 1);
			return app.getInt("downloadNum");
		}
	}

	/** Each APK is saved, its download reported and its installer opened, two at once too. */
	@Test
	public void downloadApp() throws Exception {
		ApplicationWall wall = openWall();
		// Taken before the click, to check later that exactly one download of app 1 was reported.
		int before = downloads("1");
		View button = row(wall, 0).findViewById(R.id.downloadApp);
		button.performClick();
		// Disabled at once, and a freshly built row 0 is disabled too, so the state is kept per
		// item and not only on the clicked view.
		assertFalse(button.isEnabled());
		assertFalse(row(wall, 0).findViewById(R.id.downloadApp).isEnabled());
		// Row 1 starts while row 0 may still be downloading, covering two downloads at once.
		row(wall, 1).findViewById(R.id.downloadApp).performClick();
		List<String> opened = new ArrayList<>();
		Backend.waitFor(() -> {
			// getNextStartedActivity hands out each started intent once, so polling collects each
			// installer intent exactly once until both have been seen.
			Intent install = shadowOf(wall).getNextStartedActivity();
			if (install != null) {
				assertEquals(Intent.ACTION_VIEW, install.getAction());
				assertEquals("application/vnd.android.package-archive", install.getType());
				opened.add(install.getData().getPath());
			}
			return opened.size() == 2;
		});
		// The file is named after appName inside the download folder of external storage.
		File apk = new File(Environment.getExternalStorageDirectory(), "download/Notes.apk");
		assertTrue(opened.contains(apk.getPath()));
		assertTrue(opened.contains(new File(Environment.getExternalStorageDirectory(), "download/Compass.apk").getPath()));
		// The saved file has the same length as the stub APK the backend serves.
		assertEquals(new File("stubs/data/notes.apk").length(), apk.length());
		// The download count is reported separately and may land after the installer opens, so it
		// is awaited.
		Backend.waitFor(() -> {
			try {
				return downloads("1") == before + 1;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	/** Offline, a failed download, a name out of the folder, storage not mounted. */
	@Test
	public void downloadRules() throws Exception {
		ApplicationWall wall = openWall();
		// Base URL of the backend's files, used for the second row.
		String files = System.getProperty("weather.api") + "files/";
		// a server that answers after a moment with less than it promised: the download fails after the click
		ServerSocket cut = new ServerSocket(0);
		new Thread(() -> {
			try (Socket socket = cut.accept()) {
				Thread.sleep(300);
				socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\napk".getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		// Replaces the list with two rows: Missing at that server, and ../escaped at the real
		// notes.apk, whose name would lead out of the download folder.
		wall.showApps(new JSONObject("{\"success\":true,\"data\":[{\"appName\":\"Missing\",\"downloadUrl\":\"http://127.0.0.1:"
				+ cut.getLocalPort() + "/missing.apk\"},{\"appName\":\"../escaped\",\"downloadUrl\":\"" + files + "notes.apk\"}]}"));
		View button = row(wall, 0).findViewById(R.id.downloadApp);
		// Offline, the click toasts messageOne and the button stays enabled, since no download
		// begins.
		NetworkInfo online = setNetwork(null);
		button.performClick();
		assertEquals(WeatherConstants.messageOne, ShadowToast.getTextOfLatestToast());
		assertTrue(button.isEnabled());
		setNetwork(online);
		button.performClick();
		assertFalse(button.isEnabled());
		// Re-enabled once the short answer makes the download fail.
		Backend.waitFor(button::isEnabled);

		row(wall, 1).findViewById(R.id.downloadApp).performClick();
		// The sleep and looper idle give the escaped download time to finish or fail before the
		// checks; neither a file at the storage root nor an installer may result.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(Environment.getExternalStorageDirectory(), "escaped.apk").exists());
		assertNull(shadowOf(wall).getNextStartedActivity());

		// With storage removed, the click toasts the not-writable string.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		button.performClick();
		assertTrue(ShadowToast.showedToast(context.getString(R.string.external_storage_not_writable)));
	}
}
