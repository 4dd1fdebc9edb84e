/*
 * Robolectric tests for playing call recordings: the PlayView controls, PlayService with its
 * current item and playlist, the popup shown when playing from the main screen's details, and
 * PlayActivity. Records are saved with recording files of set lengths, so advancing looper time
 * past each length shows play-all moving on and then stopping. Playing state is read from the
 * static PlayService.player. A PlayView needs the looper idled after it is built before its
 * playService is read; one test checks that records given before that still take effect.
 */
package com.ellelio.ui;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelio.TestHost;
import com.ellelio.calls.CallRecords;
import com.ellelio.recaller.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	Application app;
	/**
	 * The default zone before the test; tearDown restores it because setUp changes the JVM-wide
	 * default.
	 */
	TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() throws Exception {
		app = TestHost.start();
		// A half-hour zone, as in India: the times shown are lengths, not clock times.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/** Saves calls of the given lengths, newest first, and returns the stored records. */
	List<Map> save(int... millis) throws Exception {
		// Call i is stored i + 1 minutes ago, so the first length given becomes the newest record
		// and comes first from queryRecords; the phones are "550", "551" and so on.
		long now = System.currentTimeMillis();
		for (int i = 0; i < millis.length; i++)
			CallRecords.saveCall(app, true, "55" + i, now - 60000 * (i + 1),
					TestHost.recording("r" + i + ".amr", millis[i]));
		// Every stored record, newest first.
		return CallRecords.queryRecords(app, null, null);
	}

	PlayView player() {
		// Idling lets the view bind to the play service, so its playService is set when the test
		// reads it.
		PlayView view = new PlayView(Robolectric.buildActivity(Activity.class).setup().get());
		ShadowLooper.idleMainLooper();
		return view;
	}

	static void tap(View root, int id) {
		root.findViewById(id).performClick();
	}

	static Object id(Map record) {
		// Null-tolerant, so assertions can compare ids even when there is no current item.
		return record == null ? null : record.get("id");
	}

	@Test
	public void mainScreenPlaysTheTappedRecord() throws Exception {
		TestHost.addContact("Alice", "550");
		List<Map> records = save(3000, 5000);
		// Deletes the older record's file, so tapping that record later must bring the
		// invalid-record toast.
		new File((String) records.get(1).get("url")).delete();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.mainView.getView().findViewById(R.id.calls_list_view);
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// Row 0 is the header, row 2 the placeholder between the two records.
		adapter.getView(1, null, list).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.detailsView.isVisible());
		tap(main.detailsView.getView(), R.id.btn_details_play);
		// 200 ms lets playback start while staying well under the 3000 ms recording, so the
		// position still reads 00:00.
		ShadowLooper.idleMainLooper(200, MILLISECONDS);

		assertTrue(PlayService.player.isPlaying());
		// The player's data source is the newest record's file.
		assertEquals(DataSource.toDataSource((String) records.get(0).get("url")),
				shadowOf(PlayService.player).getDataSource());
		PopupWindow window = shadowOf(app).getLatestPopupWindow();
		assertTrue(window.isShowing());
		View popup = window.getContentView();
		assertEquals("Alice", ((TextView) popup.findViewById(R.id.play_name)).getText().toString());
		// The 3000 ms length is shown as minutes and seconds, 00:03.
		assertEquals("00:03", ((TextView) popup.findViewById(R.id.play_time_dur)).getText().toString());
		assertEquals("00:00", ((TextView) popup.findViewById(R.id.play_time_cur)).getText().toString());

		// Row 3 is the second record, whose file was deleted, so playing it gives the
		// invalid-record toast.
		adapter.getView(3, null, list).performClick();
		tap(main.detailsView.getView(), R.id.btn_details_play);
		assertEquals(app.getString(R.string.record_invalid), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nextAndLastWrapAroundThePlaylist() throws Exception {
		List<Map> records = save(3000, 3000);
		PlayView view = player();
		view.addAll(records);
		// With two records, next moves to the second, next again wraps to the first, and last from
		// there wraps back to the second.
		tap(view, R.id.btn_play_next);
		assertEquals(id(records.get(1)), id(view.playService.getCurItem()));
		tap(view, R.id.btn_play_next);
		assertEquals(id(records.get(0)), id(view.playService.getCurItem()));
		tap(view, R.id.btn_play_last);
		assertEquals(id(records.get(1)), id(view.playService.getCurItem()));
		assertTrue(PlayService.player.isPlaying());
	}

	@Test
	public void playAllPlaysEachRecordInTurnThenStops() throws Exception {
		List<Map> records = save(3000, 5000);
		PlayView view = player();
		// Play all takes the stored records with no addAll, starting with the newest.
		tap(view, R.id.btn_play_all);
		assertEquals(id(records.get(0)), id(view.playService.getCurItem()));
		assertTrue(PlayService.player.isPlaying());
		// 3100 ms passes the first 3000 ms recording, so the second starts; 5100 ms more passes
		// the 5000 ms one, and with nothing after it playback stops with the last record still
		// current.
		ShadowLooper.idleMainLooper(3100, MILLISECONDS);
		assertEquals(id(records.get(1)), id(view.playService.getCurItem()));
		assertTrue(PlayService.player.isPlaying());
		ShadowLooper.idleMainLooper(5100, MILLISECONDS);
		assertEquals(id(records.get(1)), id(view.playService.getCurItem()));
		assertFalse(PlayService.player.isPlaying());
	}

	@Test
	public void favouriteFlipsAndDeleteRemovesTheCurrentRecord() throws Exception {
		List<Map> records = save(3000, 3000, 3000);
		PlayView view = player();
		tap(view, R.id.btn_play_all);
		// The favourite button flips the current record's favo column, and the button's selected
		// state follows it.
		tap(view, R.id.btn_play_favo);
		List<Map> favo = CallRecords.queryRecords(app, "favo=?", new String[] {"1"});
		assertEquals(1, favo.size());
		assertEquals(id(records.get(0)), id(favo.get(0)));
		assertTrue(view.favoriteButton.isSelected());
		tap(view, R.id.btn_play_favo);
		assertEquals(0, CallRecords.queryRecords(app, "favo=?", new String[] {"1"}).size());
		assertFalse(view.favoriteButton.isSelected());

		// Delete removes the current, newest record from storage, so the second saved record
		// becomes the newest.
		tap(view, R.id.btn_play_del);
		List<Map> left = CallRecords.queryRecords(app, null, null);
		assertEquals(2, left.size());
		assertEquals(id(records.get(1)), id(left.get(0)));
		// Gone from the playlist too: next plays the record that followed it.
		tap(view, R.id.btn_play_next);
		assertEquals(id(records.get(1)), id(view.playService.getCurItem()));
	}

	@Test
	public void recordsGivenBeforeTheBindingArrivesArePlayed() throws Exception {
		List<Map> records = save(3000, 3000);
		PlayView view = new PlayView(Robolectric.buildActivity(Activity.class).setup().get());
		// addAll and addItem come before the looper runs, so the view must hold them until it is
		// bound; addItem makes the second record current, and next from it wraps to the first.
		view.addAll(records);
		view.addItem(records.get(1));
		ShadowLooper.idleMainLooper();
		assertEquals(id(records.get(1)), id(view.playService.getCurItem()));
		tap(view, R.id.btn_play_next);
		assertEquals(id(records.get(0)), id(view.playService.getCurItem()));
	}

	@Test
	public void playActivityShowsThePlayer() throws Exception {
		save(3000);
		Activity activity = Robolectric.buildActivity(PlayActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.findViewById(R.id.btn_play_pause).isShown());
		// tap searches under a root view, so the play-all button is found from the decor view.
		tap(activity.getWindow().getDecorView(), R.id.btn_play_all);
		assertTrue(PlayService.player.isPlaying());
		// No contact is saved for this number, so the name field shows the number "550" of the
		// single record.
		assertEquals("550", ((TextView) activity.findViewById(R.id.play_name)).getText().toString());
	}
}
