/*
 * Logs the city at the tapped position in cityAdapter and passes it to selectCity. The position
 * indexes cityAdapter, so that must be the adapter behind the clicked list.
 */
package com.selrelio.weather;

import android.view.View;
import android.widget.AdapterView;

import com.selrelio.utils.Logger;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final SelectCtiyActivity activity;
	
	CityItemClickListener(SelectCtiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.log(activity.cityAdapter.getCity(position).toString());
		activity.selectCity(activity.cityAdapter.getCity(position));
	}
}
