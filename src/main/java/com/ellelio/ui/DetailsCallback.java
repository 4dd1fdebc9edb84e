package com.ellelio.ui;

import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;

import com.ellelio.record.ItemActionListener;
import com.ellelio.ui.widget.PlayPopupWindow;

import java.util.Map;

/**
 * A record tapped in the list is shown in the details; the details' play action plays it in the
 * player popup.
 */
class DetailsCallback implements ItemActionListener {
	final MainActivity activity;
	private PlayPopupWindow playPopup;

	DetailsCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(Map record) {
		// Built with the details, so its PlayView has bound PlayService by the time play is tapped.
		if (playPopup == null)
			playPopup = new PlayPopupWindow(activity);
		activity.detailsView.setRecord(record);
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		transaction.show(activity.detailsView);
		transaction.hide(activity.mainView);
		transaction.commit();
	}

	@Override
	public void onPlay(Map record) {
		playPopup.addItem(record);
		playPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
}
