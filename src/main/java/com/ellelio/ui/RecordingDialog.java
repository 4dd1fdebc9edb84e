/*
 * Confirms turning off automatic recording. Cancelling puts the settings toggle back to the stored
 * value, and confirming only closes the dialog.
 */
package com.ellelio.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ellelio.util.AppSettings;
import com.ellelio.util.Prefs;
import com.ellelio.recaller.R;

public class RecordingDialog extends AlertDialog implements View.OnClickListener {
	private Builder builder;
	private Context context;

	protected RecordingDialog(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		builder = new AlertDialog.Builder(context);
		builder.create();
		View v = View.inflate(context, R.layout.recordingdialog3, null);
		setView(v, 0, 0, 0, 0);
		Button cancelButton = (Button) v.findViewById(R.id.button_cancel3);
		Button confirmButton = (Button) v.findViewById(R.id.button_determine3);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cancel3:
			// The stored value defaults to true. Setting the toggle back to checked fires the
			// checked listener again, which shows no dialog for a checked toggle.
			boolean status = (Boolean) Prefs.get(context, AppSettings.AUTO_RECORD_KEY, true);
			SettingsActivity.autoRecordToggle.setChecked(status);
			dismiss();
			break;
		case R.id.button_determine3:
			dismiss();
			break;
		}
	}
}
