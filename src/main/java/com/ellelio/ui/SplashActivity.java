package com.ellelio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ellelio.util.AppSettings;
import com.ellelio.util.Prefs;

/**
 * Routes the start: the agreement until it is given, then the PIN screen when a PIN is stored,
 * else the main screen.
 */
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Class next = MainActivity.class;
		if (!(Boolean) Prefs.get(this, AppSettings.AGREE_KEY, false)) {
			next = AgreeActivity.class;
		} else if (AppSettings.getPassword(this).length() > 0) {
			next = KeyPassWorkActivityAgain.class;
		}
		startActivity(new Intent(this, next));
		finish();
	}
}
