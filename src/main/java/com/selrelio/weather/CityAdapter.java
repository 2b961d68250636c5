/*
 * Shows cities as single-line rows of their toString text, name and second name, and gives back
 * the typed City at a row position.
 */
package com.selrelio.weather;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.selrelio.model.City;

import java.util.List;

class CityAdapter extends ArrayAdapter<City> {

	CityAdapter(Context context, List<City> cities) {
		super(context, android.R.layout.simple_list_item_1, cities);
	}

	City getCity(int position) {
		return getItem(position);
	}
}
