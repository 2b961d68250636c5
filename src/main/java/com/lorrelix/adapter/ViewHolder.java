/*
 * Holds a row's child views; AppAdapter stores it as the row's tag.
 */
package com.lorrelix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView appName;
	TextView introduction;
	ImageView downloadButton;
	ImageView appImage;
}
