/*
 * Hides the search field's soft keyboard on any touch. It returns false so the touched view still
 * receives and handles the event.
 */
package com.selrelio.weather;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
	
	final SelectCtiyActivity activity;

	HideKeyboardTouchListener(SelectCtiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
		return false;
	}
}
