/*
 * Click handler for the retry text that asks the wall to request its app list again.
 */
package com.lorrelix;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final ApplicationWall wall;
	RetryClickListener(ApplicationWall wall) {
		this.wall = wall;
	}

	@Override
	public void onClick(View v) {
		wall.loadWall();
	}
}
