/*
 * Handles the player's buttons. Each acts on PlayService's current item or playlist. The view's
 * updater then runs at once so the screen shows the new state, and last the click is passed to an
 * outer listener if one is set.
 */
package com.ellelio.ui;

import android.view.View;

import com.ellelio.calls.CallRecords;
import com.ellelio.recaller.R;

import java.util.List;
import java.util.Map;

class PlayControlListener implements View.OnClickListener {
	final PlayView view;

	PlayControlListener(PlayView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Read before the switch, so favourite and delete act on the item that was current when
		// the tap came.
		Map item = view.playService.getCurItem();
		switch (v.getId()) {
		case R.id.btn_play_last:
			view.playService.preOne();
			break;
		case R.id.btn_play_pause:
			view.playService.playOrPause();
			break;
		case R.id.btn_play_next:
			view.playService.nextOne();
			break;
		case R.id.btn_play_all:
			// Every record becomes the playlist, and the first one plays.
			List records = CallRecords.queryRecords(view.context, null, null);
			view.addAll(records);
			// An empty result still replaces the playlist, but nothing starts.
			if (records.size() > 0)
				view.addItem((Map) records.get(0));
			break;
		case R.id.btn_play_favo:
			if (item != null) {
				// Only an Integer 1 counts as set. So 1 becomes 0, and anything else, including a
				// missing key, becomes 1.
				item.put("favo", Integer.valueOf(1).equals(item.get("favo")) ? 0 : 1);
				CallRecords.updateFavorite(view.context, item);
			}
			break;
		case R.id.btn_play_del:
			if (item != null) {
				// Removed from storage first, then from the view's playlist.
				CallRecords.deleteRecord(view.context, item);
				view.delItem(item);
			}
			break;
		}
		view.updateRunnable.run();
		if (view.outClickListener != null)
			view.outClickListener.onClick(v);
	}
}
