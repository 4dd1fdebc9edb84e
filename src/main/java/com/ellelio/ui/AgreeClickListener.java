/*
 * Handles the agreement screen's two buttons. The agree control flips its state and stores it at
 * once. The next button leaves for the main screen only when the stored value is true.
 */
package com.ellelio.ui;

import android.content.Intent;
import android.view.View;

import com.ellelio.util.AppSettings;
import com.ellelio.util.Prefs;
import com.ellelio.recaller.R;

class AgreeClickListener implements View.OnClickListener {
	final AgreeActivity activity;

	AgreeClickListener(AgreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.agree_action:
			// The new value is the inverse of the selected state, which keeps the view and the
			// stored preference in step.
			boolean agree = !activity.actionButton.isSelected();
			activity.actionButton.setSelected(agree);
			Prefs.put(activity, AppSettings.AGREE_KEY, agree);
			break;
		case R.id.btn_next:
			// Goes on only once the agreement is given.
			if ((Boolean) Prefs.get(activity, AppSettings.AGREE_KEY, false)) {
				activity.startActivity(new Intent(activity, MainActivity.class));
				// Finishing keeps Back from returning to the agreement.
				activity.finish();
			}
			break;
		}
	}
}
