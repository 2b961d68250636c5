package com.selrelio.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The count of new apps on the app-wall button.
 */
public class AppWallBadge extends TextView {

	public AppWallBadge(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
