/*
 * Plays recordings from a playlist of maps, each read by its "id" and "url" keys, through one
 * static MediaPlayer. The view adds whole lists or single items, and adding an item moves
 * currentIndex and starts playback. When a record ends, the completion listener calls autoCircle,
 * which may step on through nextOne. Errors in the public calls are printed, not thrown.
 */
package com.ellelio.ui;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.widget.Toast;

import com.ellelio.recaller.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PlayService extends Service {
	/**
	 * Static, so one player is shared by every instance of the service. onDestroy replaces it.
	 */
	public static MediaPlayer player = new MediaPlayer();
	private int currentIndex = 0;
	private Map currentItem;
	private boolean initialized = false;
	private boolean reverse = false;
	private boolean loop = false;
	public final IBinder binder = new PlayBinder(this);
	List playlist = new ArrayList();

	private void playCurrent() throws IOException {
		currentItem = (Map) playlist.get(currentIndex);
		// The url value is turned into text by concatenation, so a missing value becomes the path
		// "null".
		File recordFile = new File(currentItem.get("url") + "");
		if (recordFile.exists()) {
			player.stop();
			// reset returns the player to its idle state, which setDataSource requires. prepare
			// then blocks until the file is ready.
			player.reset();
			player.setDataSource(recordFile.getPath());
			player.prepare();
			player.seekTo(0);
			player.start();
		} else {
			Toast.makeText(this, getString(R.string.record_invalid),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void addAll(List records) {
		// A null list becomes empty; otherwise the caller's list object itself is kept, not
		// copied.
		playlist = records == null ? new LinkedList() : records;
	}

	public void addItem(Map record) {
		try {
			Object curId = record.get("id");
			boolean addFirst = true;
			int foundIndex = 0;
			// The loop does not break, so with duplicate ids the last match decides the index.
			for (int i = 0; i < playlist.size(); i++) {
				Map item = (Map) playlist.get(i);
				if (item.get("id").equals(curId)) {
					addFirst = false;
					foundIndex = i;
				}
			}
			// Example: ids [a, b] plus a new c give [c, a, b] with index 0. Adding b instead keeps
			// the list and sets the index to 1.
			if (addFirst) {
				List reordered = new ArrayList();
				currentIndex = 0;
				reordered.add(record);
				for (int i = 0; i < playlist.size(); i++) {
					reordered.add(playlist.get(i));
				}
				playlist = reordered;
			} else {
				currentIndex = foundIndex;
			}
			if (playlist.size() == 0) {
				return;
			}
			playCurrent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void autoCircle() {
		// In reverse mode the decrement is undone by the increment in nextOne, so the current
		// record plays again.
		if (reverse) {
			currentIndex--;
		} else {
			if (!loop) {
				// 顺序播放，且结束时，不做任何动作
				if (currentIndex >= playlist.size() - 1)
					return;
			}
		}
		// With loop on, nextOne wraps from the last record back to index 0.
		nextOne();
	}

	public void delItem(Map record) {
		Object curId = record.get("id");
		for (int i = 0; i < playlist.size(); i++) {
			Map item = (Map) playlist.get(i);
			if (item.get("id").equals(curId)) {
				playlist.remove(item);
				// Keeps the index on the same place, so the next step plays the record after it.
				if (i <= currentIndex)
					currentIndex--;
			}
		}
	}

	public Map getCurItem() {
		return currentItem;
	}

	public void init() {
		try {
			// The flag makes this a one-time setup for each service instance.
			if (!initialized) {
				initialized = true;
				player.setDataSource("");
				player.prepare();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void nextOne() {
		try {
			currentIndex++;
			// Example: with three records, index 2 steps to 3 and wraps to 0.
			if (currentIndex >= playlist.size()) {
				currentIndex = 0;
			}
			if (playlist.size() == 0) {
				return;
			}
			playCurrent();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Moves on to the next record when one ends.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				autoCircle();
			}
		});
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		try {
			player.stop();
			player.release();
			// A service created again later needs a player that is not released.
			player = new MediaPlayer();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	public void playOrPause() {
		try {
			if (player.isPlaying()) {
				player.pause();
			} else {
				player.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void preOne() {
		try {
			currentIndex--;
			// Example: with three records, index 0 steps to -1 and wraps to 2. On an empty list
			// the call returns before playing.
			if (currentIndex < 0) {
				currentIndex = playlist.size() - 1;
			}
			if (playlist.size() == 0) {
				return;
			}
			playCurrent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		try {
			player.stop();
			// After stop, the player must be prepared again before start can play. Seeking to 0
			// makes the next start play from the beginning.
			player.prepare();
			player.seekTo(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
