package com.ellelio.ui.widget;

import com.ellelio.config.AppSettings;
import com.ellelio.config.Prefs;

class AutoOpenRemoveTask implements Runnable {
	final AutoOpenCheckListener outerListener;

	AutoOpenRemoveTask(AutoOpenCheckListener autoopencheckListener) {
		outerListener = autoopencheckListener;
	}

	@Override
	public void run() {
		boolean autoOpen = (Boolean) Prefs.get(outerListener.owner.context, AppSettings.AUTO_OPEN, false);
		if(autoOpen){
			outerListener.owner.listView.removeHeaderView(outerListener.owner.headerView);
		}
	}
}
