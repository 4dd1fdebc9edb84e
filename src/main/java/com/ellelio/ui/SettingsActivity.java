package com.ellelio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.ellelio.util.AppSettings;
import com.ellelio.util.Prefs;
import com.ellelio.recaller.R;

/**
 * Auto-record (stored when the screen is left), show-record (stored at once) and the PIN lock.
 */
public class SettingsActivity extends Activity implements PasswordCallback {
	static ToggleButton autoRecordToggle;
	Context context;
	private ToggleButton passwordToggle;
	private CompoundButton.OnCheckedChangeListener checkedListener = new SettingsCheckedListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);
		context = this;
		autoRecordToggle = (ToggleButton) findViewById(R.id.btn_auto_record);
		ToggleButton showRecordToggle = (ToggleButton) findViewById(R.id.btn_show_record);
		passwordToggle = (ToggleButton) findViewById(R.id.btn_setpassword);
		autoRecordToggle.setChecked((Boolean) Prefs.get(this, AppSettings.AUTO_RECORD_KEY, true));
		showRecordToggle.setChecked((Boolean) Prefs.get(this, AppSettings.SHOW_RECORD_KEY, false));
		autoRecordToggle.setOnCheckedChangeListener(checkedListener);
		showRecordToggle.setOnCheckedChangeListener(checkedListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshPasswordToggle(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Prefs.put(this, AppSettings.AUTO_RECORD_KEY, autoRecordToggle.isChecked());
	}

	/**
	 * Switched on: KeyPassWorkActivity sets a new PIN from its first entry.
	 */
	static void preparePasswordChange(SettingsActivity activity) {
		if (activity.passwordToggle.isChecked()) {
			KeyPassWorkActivity.savedPassword = "";
			KeyPassWorkActivity.passwordEnabled = true;
		}
	}

	static void applyPasswordChange(SettingsActivity activity) {
		if (activity.passwordToggle.isChecked())
			activity.startActivity(new Intent(activity, KeyPassWorkActivity.class));
	}

	/**
	 * The switch tells whether a PIN is stored. It is set with no listener, so this runs no step.
	 */
	void refreshPasswordToggle(Context context) {
		passwordToggle.setOnCheckedChangeListener(null);
		passwordToggle.setChecked(AppSettings.getPassword(context).length() > 0);
		passwordToggle.setOnCheckedChangeListener(checkedListener);
	}

	/**
	 * A stored PIN means the switch showed on, so the user switched it off: the PIN is asked for
	 * before it is cleared (onVerified).
	 */
	void onPasswordSwitch(Context context) {
		if (AppSettings.getPassword(context).length() > 0) {
			PasswordDialog.verified = false;
			PasswordDialog.showIfNotSet(context, this);
		}
	}

	@Override
	public void onVerified() {
		AppSettings.savePassword(this, "");
		refreshPasswordToggle(this);
	}
}
