/*
 * Scrolls the city list to the position stored for the letter chosen in the index. Letters with no
 * entry in sectionPositions are ignored.
 */
package com.selrelio.weather;

import com.selrelio.plistview.OnLetterSelectedListener;

class CityIndexListener implements OnLetterSelectedListener {

	final SelectCtiyActivity activity;

	CityIndexListener(SelectCtiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterSelected(String name) {
		if (activity.sectionPositions.get(name) != null) {
			activity.cityListView.setSelection(activity.sectionPositions.get(name));
		}
	}
}
