/*
 * Saves the auto-open toggle's new state to preferences and, when it is switched on, schedules
 * removal of the list header half a second later on the controller's main-thread handler.
 */
package com.ellelio.ui.widget;

import android.widget.CompoundButton;

import com.ellelio.util.AppSettings;
import com.ellelio.util.Prefs;

class AutoOpenCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CallsListController owner;

	AutoOpenCheckListener(CallsListController owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean check) {
		Prefs.put(owner.context, AppSettings.AUTO_OPEN, check);
		if(check){
			owner.handler.postDelayed(new AutoOpenRemoveTask(this), 500);
		}
		owner.autoOpenToggle.setChecked(check);
	}
}
