/*
 * Reacts to the settings switches. Turning auto-record off asks for confirmation, the show-record
 * switch is saved at once, and the password switch runs the activity's password steps.
 */
package com.ellelio.ui;

import android.widget.CompoundButton;

import com.ellelio.util.AppSettings;
import com.ellelio.util.Prefs;
import com.ellelio.recaller.R;

class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
		final SettingsActivity activity;
		
		SettingsCheckedListener(SettingsActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.btn_auto_record:
				// Only switching off needs confirmation; switching on is not handled here.
				if (!SettingsActivity.autoRecordToggle.isChecked()) {
					RecordingDialog recordingDialog = new RecordingDialog(this.activity.context);
					recordingDialog.setCancelable(false);
					recordingDialog.show();
				}
				break;
			case R.id.btn_show_record:
				Prefs.put(this.activity.context, AppSettings.SHOW_RECORD_KEY, isChecked);
				break;
			case R.id.btn_setpassword:
				// These run in the order written: prepare, apply, refresh the toggle, then
				// onPasswordSwitch.
				SettingsActivity.preparePasswordChange(this.activity);
				SettingsActivity.applyPasswordChange(this.activity);
				this.activity.refreshPasswordToggle(this.activity.context);
				this.activity.onPasswordSwitch(this.activity.context);
				break;
			}
		}
	}
