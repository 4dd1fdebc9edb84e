/*
 * Opens the search or settings screen from the main screen's buttons. Any other view id is
 * ignored. The main activity stays on the stack under the screen it opens.
 */
package com.ellelio.ui;

import android.content.Intent;
import android.view.View;

import com.ellelio.recaller.R;

class MainClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			activity.startActivity(new Intent(activity, SearchActivity.class));
			break;
		case R.id.btn_settings:
			activity.startActivity(new Intent(activity, SettingsActivity.class));
			break;
		}
	}
}
