package com.ellelio.ui;

/**
 * Told by MainView when the user switches tab.
 */
public class MainViewListener {
	final MainActivity activity;

	MainViewListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onTabChanged(int tab) {
		activity.mainView.refreshCurrentTab();
	}
}
