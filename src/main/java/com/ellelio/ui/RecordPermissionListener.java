/*
 * A dialog button handler whose only action is to close the dialog.
 */
package com.ellelio.ui;

import android.content.DialogInterface;

class RecordPermissionListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	RecordPermissionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
