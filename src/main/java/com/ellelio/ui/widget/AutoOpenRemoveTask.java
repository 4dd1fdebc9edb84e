/*
 * Runs after the delay set by the auto-open listener and removes the list header only if the saved
 * auto-open preference is still on at that moment.
 */
package com.ellelio.ui.widget;

import com.ellelio.util.AppSettings;
import com.ellelio.util.Prefs;

class AutoOpenRemoveTask implements Runnable {
	final AutoOpenCheckListener outerListener;

	AutoOpenRemoveTask(AutoOpenCheckListener outerListener) {
		this.outerListener = outerListener;
	}

	@Override
	public void run() {
		boolean autoOpen = (Boolean) Prefs.get(outerListener.owner.context, AppSettings.AUTO_OPEN, false);
		if(autoOpen){
			outerListener.owner.listView.removeHeaderView(outerListener.owner.headerView);
		}
	}
}
