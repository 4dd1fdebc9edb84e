/*
 * Robolectric tests of CallRecords against the contacts stub, which holds one contact at 5551234
 * added after TestHost.start resets state. Each recording is an empty file whose duration the
 * shadow player is told, so a test sets exactly the length it needs. The tests cover saving with
 * name lookup and notification, unknown numbers, zero-length recordings, filtered newest-first
 * queries, favourites and deletion.
 */
package com.ellelio.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ellelio.TestHost;
import com.ellelio.recaller.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CallRecordsTest {
	private Application app;
	/**
	 * One base time per test instance. Every call time below is placed relative to it.
	 */
	private long now = System.currentTimeMillis();

	@Before
	public void setUp() throws Exception {
		app = TestHost.start();
		TestHost.addContact("Alice", "5551234");
	}

	private Notification lastNotification() {
		List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// The newest notification is the last in the shadow's list. This throws if none was
		// posted.
		return all.get(all.size() - 1);
	}

	@Test
	public void saveCallStoresNamedRowAndNotifies() throws Exception {
		String path = TestHost.recording("a.3gp", 65000);
		// The call began 70 s ago but the recording lasts 65000 ms, so the expected lencall of 65
		// shows that the length is taken from the recording in seconds, not from the start time.
		CallRecords.saveCall(app, true, "5551234", now - 70000, path);
		Map row = (Map) CallRecords.queryRecords(app, null, null).get(0);
		assertEquals("Alice", row.get("name"));
		assertEquals(path, row.get("url"));
		assertEquals(65, row.get("lencall"));
		// Passing true stores type 0, which CallLogAdapter shows as incoming.
		assertEquals(0, row.get("type"));
		// The saved row must also be first in the static records list, with the same id.
		assertEquals(row.get("id"), ((Map) CallRecords.records.get(0)).get("id"));
		assertEquals(app.getString(R.string.record_new), shadowOf(lastNotification()).getContentTitle());
		assertEquals("Alice", shadowOf(lastNotification()).getContentText());
	}

	@Test
	public void unknownNumberHasNoNameAndIsNotifiedByNumber() throws Exception {
		// Both lookups give "" for an unknown number, so the notification falls back to the number
		// itself.
		assertEquals("", CallRecords.loadContactName(app, "999"));
		assertEquals("", CallRecords.resolveContactName(app, "999"));
		assertEquals("Alice", CallRecords.resolveContactName(app, "5551234"));
		CallRecords.saveCall(app, false, "999", now, TestHost.recording("b.3gp", 1000));
		assertEquals("999", shadowOf(lastNotification()).getContentText());
	}

	@Test
	public void silentRecordingIsDeletedAndNotListed() throws Exception {
		// A zero duration makes saveCall delete the file and store no row.
		String path = TestHost.recording("c.3gp", 0);
		CallRecords.saveCall(app, true, "999", now - 5000, path);
		assertFalse(new File(path).exists());
		assertEquals(0, CallRecords.queryRecords(app, null, null).size());
	}

	@Test
	public void queryRecordsFiltersNewestFirst() throws Exception {
		// Three calls at 3000000, 2000000 and 1000000 ms before now. Calls 1 and 3 pass true, so
		// they are type 0.
		CallRecords.saveCall(app, true, "1", now - 3000000, TestHost.recording("1.3gp", 1000));
		CallRecords.saveCall(app, false, "2", now - 2000000, TestHost.recording("2.3gp", 1000));
		CallRecords.saveCall(app, true, "3", now - 1000000, TestHost.recording("3.3gp", 1000));
		List incoming = CallRecords.queryRecords(app, "type=?", new String[] { "0" });
		assertEquals(2, incoming.size());
		// Newest first, so call 3 comes before call 1.
		assertEquals("3", ((Map) incoming.get(0)).get("phone"));
		assertEquals("1", ((Map) incoming.get(1)).get("phone"));
		// An empty selection returns all three rows, and its argument is not applied.
		assertEquals(3, CallRecords.queryRecords(app, "", new String[] { "ignored" }).size());
	}

	@Test
	public void favoriteIsStoredAndDeleteRemovesTheRow() throws Exception {
		CallRecords.saveCall(app, true, "1", now, TestHost.recording("1.3gp", 1000));
		CallRecords.saveCall(app, true, "2", now - 1000, TestHost.recording("2.3gp", 1000));
		Map record = (Map) CallRecords.queryRecords(app, null, null).get(0);
		// The flag is set on the map first, and updateFavorite stores that value.
		record.put("favo", 1);
		CallRecords.updateFavorite(app, record);
		List favorites = CallRecords.queryRecords(app, "favo=?", new String[] { "1" });
		assertEquals(1, favorites.size());
		assertEquals(record.get("id"), ((Map) favorites.get(0)).get("id"));
		CallRecords.deleteRecord(app, record);
		List left = CallRecords.queryRecords(app, null, null);
		assertEquals(1, left.size());
		// Only the deleted id is gone. The other record is still there.
		assertTrue(!record.get("id").equals(((Map) left.get(0)).get("id")));
	}
}
