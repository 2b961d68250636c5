/*
 * Logs the city at the tapped position in the search results and passes it to selectCity. The
 * position indexes searchAdapter, not the full city adapter.
 */
package com.selrelio.weather;

import android.view.View;
import android.widget.AdapterView;

import com.selrelio.utils.Logger;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SelectCtiyActivity activity;

	SearchItemClickListener(SelectCtiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Logger.log(activity.searchAdapter.getCity(position).toString());
		activity.selectCity(activity.searchAdapter.getCity(position));
	}
}
