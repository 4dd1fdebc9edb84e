package com.ellelio.ui;

import android.media.MediaPlayer;

import java.util.Date;
import java.util.Map;

/**
 * Shows the current record, the player's position and duration and the buttons' states; runs again
 * every second while playing.
 */
class PlayProgressUpdater implements Runnable {
	final PlayView view;

	PlayProgressUpdater(PlayView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// A run posted again (addItem, a control) replaces the pending one, so one loop runs.
		view.handler.removeCallbacks(this);
		Map item = view.playService.getCurItem();
		view.currentItem = item;
		if (item == null)
			return;
		Object name = item.get("name");
		view.nameText.setText("" + (name == null || name.equals("") ? item.get("phone") : name));
		view.favoriteButton.setSelected(Integer.valueOf(1).equals(item.get("favo")));
		MediaPlayer player = PlayService.player;
		int position = player.getCurrentPosition();
		int duration = player.getDuration();
		view.currentTimeText.setText(view.timeFormat.format(new Date(position)));
		view.durationText.setText(view.timeFormat.format(new Date(duration)));
		view.seekBar.setMax(duration);
		view.seekBar.setProgress(position);
		view.playPauseButton.setSelected(player.isPlaying());
		if (player.isPlaying())
			view.handler.postDelayed(this, 1000);
	}
}
