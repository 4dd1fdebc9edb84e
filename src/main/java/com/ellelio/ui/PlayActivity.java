/*
 * Shows a PlayView as its whole content; that view starts and binds the playback service.
 */
package com.ellelio.ui;

import android.app.Activity;
import android.os.Bundle;

public class PlayActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new PlayView(this));
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
