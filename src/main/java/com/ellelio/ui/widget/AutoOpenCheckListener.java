package com.ellelio.ui.widget;

import android.widget.CompoundButton;

import com.ellelio.util.AppSettings;
import com.ellelio.util.Prefs;

class AutoOpenCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CallsListController owner;

	AutoOpenCheckListener(CallsListController callslistcontroller) {
		owner = callslistcontroller;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean check) {
		Prefs.put(owner.context, AppSettings.AUTO_OPEN, check);
		if(check){
			owner.handler.postDelayed(new AutoOpenRemoveTask(this), 500);
		}
		owner.autoOpenToggle.setChecked(check);
	}
}
