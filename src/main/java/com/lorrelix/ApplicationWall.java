/*
 * Shows a list of apps from the "api/app_wall" endpoint, with a cached copy used until fresh data
 * arrives. onCreate sets the context and cache, shows an interstitial, then calls initViews, which
 * renders any cached response or shows a retry text. With network it then shows a progress dialog
 * and calls loadWall, whose WallRequestHandler feeds the reply back into showApps. The apps list,
 * progressDialog, mCache and the two views are shared with WallRequestHandler and
 * RetryClickListener, which read and change them directly.
 */
package com.lorrelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.feiwo.view.FwInterstitialManager;
import com.loopj.android.http.RequestParams;
import com.lorrelix.adapter.AppAdapter;
import com.lorrelix.model.AppInfo;
import com.lorrelix.util.ACache;
import com.lorrelix.util.ApiClient;
import com.lorrelix.util.NetworkUtils;
import com.lorrelix.util.WeatherConstants;
import com.lorrelix.weather.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplicationWall extends Activity {
	ListView wallList;
	TextView refreshView;

	/**
	 * Each new AppAdapter gets this same list instance, so showApps refills it in place rather
	 * than replacing it.
	 */
	private final List<AppInfo> apps = new ArrayList<>();

	private AppAdapter appAdapter;
	ACache mCache;
	Context context;
	ProgressDialog progressDialog;

	/**
	 * Always asks for page 1 with 20 entries. The reply arrives later in WallRequestHandler. This
	 * runs both from onCreate and from the retry text.
	 */
	final void loadWall() {
		RequestParams params = new RequestParams();
		params.put("page_number", "1");
		params.put("page_size", "20");
		ApiClient.request("api/app_wall", params,
				new WallRequestHandler(this));
	}

	private View.OnClickListener createRetryListener() {
		return new RetryClickListener(this);
	}

	/**
	 * Needs mCache to be set, so onCreate must call ACache.get first. A cached response is
	 * rendered at once, and the list keeps its layout visibility. Without a cache the list is
	 * hidden and the refresh text becomes a retry button.
	 */
	private void initViews() {
		wallList = findViewById(R.id.applicationwall);
		refreshView = findViewById(R.id.refresh);

		refreshView.setText(getString(R.string.refresh_load));
		JSONObject cache = mCache.getAsJSONObject("appWallJson");
		if (cache != null) {
			showApps(cache);
		} else {
			wallList.setVisibility(View.GONE);
			refreshView.setVisibility(View.VISIBLE);
			refreshView.setOnClickListener(createRetryListener());
		}
	}

	/**
	 * Any dialog still showing is dismissed first, so only one is ever up. The new one can be
	 * cancelled with back but not by touching outside it.
	 */
	private ProgressDialog showProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		progressDialog = ProgressDialog.show(context, null,
				WeatherConstants.messageSix);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}

	/**
	 * Rebuilds the list only when success is true and every entry parses, and tells whether it did;
	 * otherwise the list stays as it was. The dialog is dismissed on every path.
	 */
	public boolean showApps(JSONObject response) {
		try {
			// getBoolean throws when "success" is missing, which lands in the catch and returns
			// false.
			if (response.getBoolean("success")) {
				// Entries are built in a separate list so that a failure partway through leaves
				// apps as it was. For example, a non-object entry makes optJSONObject return null
				// and the next call throw.
				List<AppInfo> parsed = new ArrayList<>();
				JSONArray vAppArray = response.getJSONArray("data");
				for (int i = 0; i < vAppArray.length(); i++) {
					JSONObject object = vAppArray.optJSONObject(i);

					// Missing fields take the opt defaults: an empty string for text and 0 for
					// numbers.
					AppInfo appItem = new AppInfo();
					appItem.setCategory(object.optString("category"));
					appItem.setSort(object.optInt("sort"));
					appItem.setRemark(object.optString("remark"));
					appItem.setDescription(object.optString("appDesp"));
					appItem.setName(object.optString("appName"));
					appItem.setCreateDate(object.optLong("createDate"));
					appItem.setDownloadNum(object.optInt("downloadNum"));
					appItem.setRank(object.optInt("rank"));
					appItem.setUrl(object.optString("downloadUrl"));
					appItem.setShowDownloadNum(object.optInt("showDownloadNum"));
					appItem.setIconUrl(object.optString("appIconUrl"));
					appItem.setSize(object.optLong("size"));
					appItem.setId(object.optInt("id"));
					appItem.setUpdateDate(object.optLong("updateDate"));
					appItem.setPackageName(object.optString("packageName"));

					parsed.add(appItem);
				}

				apps.clear();
				apps.addAll(parsed);
				appAdapter = new AppAdapter(context, apps);
				wallList.setAdapter(appAdapter);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally also runs after the true return, so the dialog closes whether parsing
			// worked, threw, or success was false.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applicationwall);
		context = this;
		mCache = ACache.get(context.getApplicationContext());

		FwInterstitialManager.showInterstitial();

		initViews();

		// Offline, only a toast is shown, and the cached list or retry text from initViews stays
		// on screen.
		if (NetworkUtils.isNetworkAvailable(context)) {
			progressDialog = showProgressDialog();
			loadWall();
		} else {
			Toast.makeText(context, WeatherConstants.messageTwo,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the activity's window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		FwInterstitialManager.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True is returned for every item, so all of them count as handled, but only home closes
		// the screen.
		switch (item.getItemId()) {
			case android.R.id.home :
				finish();
				break;
		}
		return true;
	}
}
