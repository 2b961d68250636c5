/*
 * Calls onDialogConfirmed on MainActivity and then dismisses the dialog, so the callback runs
 * while the dialog is still shown.
 */
package com.selrelio.weather;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	final MainActivity activity;
	final Dialog dialog;
	
	DialogDismissListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.onDialogConfirmed();
		dialog.dismiss();
	}
}
