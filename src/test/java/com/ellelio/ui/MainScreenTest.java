/*
 * Robolectric tests that drive the app's entry flow and main call-list screen: the agreement and
 * PIN gate reached from the splash screen, the four list tabs, record details, the search and
 * settings buttons, the list header and footer, the empty-list retry, ad-slot logging and the
 * denied-permission dialog. Each test starts from a fresh host via TestHost.start and seeds call
 * records through CallRecords.saveCall, with times relative to one clock reading. It then builds
 * activities and reads what they start through the application's shadow. startMain must run before
 * any tab helper, as it also takes the permission request that the main screen fires when created.
 */
package com.ellelio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelio.TestHost;
import com.ellelio.calls.CallRecords;
import com.ellelio.recaller.R;
import com.ellelio.util.AppSettings;
import com.ellelio.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
	/**
	 * Tab buttons in page order; shownList uses the same number to index this array and the
	 * children of tab_pages, so 0 is all, 1 incoming, 2 outgoing and 3 favourite.
	 */
	private static final int[] TABS = { R.id.tab_all, R.id.tab_incoming, R.id.tab_outgoing, R.id.tab_favorite };
	private Application app;
	/**
	 * One clock reading for the whole test, so the ages passed to save decide the order; ages
	 * 3000000, 2000000 and 1000000 make the phone saved last the newest.
	 */
	private long now = System.currentTimeMillis();

	@Before
	public void setUp() throws Exception {
		app = TestHost.start();
	}

	/**
	 * Stores a call made ago ms before now, with a 1000 ms recording file named after the phone.
	 */
	private void save(boolean incoming, String phone, long ago) throws Exception {
		CallRecords.saveCall(app, incoming, phone, now - ago, TestHost.recording(phone + ".3gp", 1000));
	}

	/**
	 * Pops the next activity intent the application started, or null once none is queued; each
	 * call takes one off the queue.
	 */
	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	private MainActivity startMain() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The main screen requests permissions when it is created; popping that request here
		// leaves the queue empty, so later nextStarted calls see only what the test itself
		// triggers.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
		return activity;
	}

	private ListView shownList(MainActivity activity, int tab) {
		// Idling the main looper lets the tab's posted work finish before the page is checked.
		activity.findViewById(TABS[tab]).performClick();
		ShadowLooper.idleMainLooper();
		View page = ((ViewGroup) activity.findViewById(R.id.tab_pages)).getChildAt(tab);
		// Fails unless the page of the clicked tab is the one shown.
		assertEquals(View.VISIBLE, page.getVisibility());
		return (ListView) page.findViewById(R.id.calls_list_view);
	}

	/**
	 * Keeps the "phone" value of each row whose item is a Map, so header, footer and other rows
	 * drop out and only call records remain, in shown order.
	 */
	private List<Object> phones(ListView list) {
		List<Object> phones = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof Map)
				phones.add(((Map) adapter.getItem(i)).get("phone"));
		return phones;
	}

	@Test
	public void firstRunShowsAgreementAndAgreeingOpensMain() throws Exception {
		// follow moves on to the activity the splash screen started, which on a first run with no
		// agree flag stored is the agreement screen.
		AgreeActivity agree = (AgreeActivity) TestHost.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
		String text = app.getString(R.string.app_agree_content);
		// The shown text has more lines than the resource while matching it once breaks are
		// removed, so the screen only adds line breaks.
		assertTrue(agree.contentText.getText().toString().split("\n").length > text.split("\n").length);
		assertEquals(text.replace("\n", ""), agree.contentText.getText().toString().replace("\n", ""));
		agree.findViewById(R.id.btn_next).performClick();
		// Next starts nothing while the agree toggle is not selected.
		assertNull(nextStarted());
		agree.findViewById(R.id.agree_action).performClick();
		assertTrue(agree.actionButton.isSelected());
		agree.findViewById(R.id.btn_next).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(agree.isFinishing());
	}

	@Test
	public void startOpensPinScreenWhileAPinIsStored() {
		// With the agreement marked accepted, the splash screen goes on to the PIN check instead
		// of the agreement screen.
		Prefs.put(app, AppSettings.AGREE_KEY, true);
		AppSettings.savePassword(app, "1234");
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(KeyPassWorkActivityAgain.class.getName(), nextStarted().getComponent().getClassName());
		// An empty stored PIN counts as none, so the splash then opens the main screen directly.
		AppSettings.savePassword(app, "");
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void tabsListIncomingOutgoingAndFavouritesApart() throws Exception {
		save(true, "1", 3000000);
		save(false, "2", 2000000);
		save(true, "3", 1000000);
		// queryRecords with no selection gives the newest record first, so index 0 is phone "3";
		// marking it favourite makes it the only entry in tab 3.
		Map newest = (Map) CallRecords.queryRecords(app, null, null).get(0);
		newest.put("favo", 1);
		CallRecords.updateFavorite(app, newest);
		MainActivity activity = startMain();
		// Traced: incoming holds "3" and "1" newest first, outgoing only "2", favourites only "3",
		// and the all tab all three.
		assertEquals(Arrays.asList("3", "1"), phones(shownList(activity, 1)));
		assertEquals(Arrays.asList("2"), phones(shownList(activity, 2)));
		assertEquals(Arrays.asList("3"), phones(shownList(activity, 3)));
		assertEquals(Arrays.asList("3", "2", "1"), phones(shownList(activity, 0)));
	}

	@Test
	public void tabSwitchListsACallSavedWhileTheListIsShown() throws Exception {
		save(true, "1", 2000);
		MainActivity activity = startMain();
		assertEquals(Arrays.asList("1"), phones(shownList(activity, 1)));
		assertEquals(Arrays.asList("1"), phones(shownList(activity, 0)));
		// Saved after the lists were loaded; switching to tab 2 and back must reload tabs 0 and 1
		// so that the new call shows first.
		save(true, "2", 1000);
		shownList(activity, 2);
		assertEquals(Arrays.asList("2", "1"), phones(shownList(activity, 0)));
		assertEquals(Arrays.asList("2", "1"), phones(shownList(activity, 1)));
	}

	@Test
	public void tappedRecordShowsDetailsAndBackShowsTheList() throws Exception {
		TestHost.addContact("Alice", "5551234");
		save(true, "5551234", 1000);
		MainActivity activity = startMain();
		ListView list = shownList(activity, 0);
		// getHeaderViewsCount is the position of the first record row, however many headers the
		// list has.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.detailsView.isVisible());
		assertFalse(activity.mainView.isVisible());
		// The details text starts with the contact name found for the number, then the number on
		// the next line.
		assertTrue(((TextView) activity.findViewById(R.id.details_info)).getText().toString().startsWith("Alice\n5551234"));
		// A back key-up event closes the details and shows the list again.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertTrue(activity.mainView.isVisible());
		assertFalse(activity.detailsView.isVisible());
	}

	@Test
	public void searchAndSettingsButtonsOpenTheirScreens() {
		MainActivity activity = startMain();
		activity.findViewById(R.id.btn_search).performClick();
		assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
		activity.findViewById(R.id.btn_settings).performClick();
		assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void autoOpenDropsTheHeaderAndFooterReloads() throws Exception {
		save(true, "1", 2000);
		MainActivity activity = startMain();
		ListView list = shownList(activity, 0);
		// The auto-open setting is written to prefs on the click, but the header is removed only
		// after a delay, which 600 ms of looper time passes.
		list.findViewById(R.id.btn_auto_open).performClick();
		assertTrue((Boolean) Prefs.get(app, AppSettings.AUTO_OPEN, false));
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertEquals(0, list.getHeaderViewsCount());
		save(true, "2", 1000);
		// The last adapter row is the footer; clicking it reloads the list, which then includes
		// the record saved after the first load.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		assertEquals(Arrays.asList("2", "1"), phones(list));
	}

	@Test
	public void emptyListOffersARetryThatLoads() throws Exception {
		ListView list = shownList(startMain(), 0);
		// The retry button sits beside the list in the page, so it is looked up from the list's
		// parent.
		View retry = ((View) list.getParent()).findViewById(R.id.btn_retry_loader);
		// With no records the list is gone, and the retry button is shown and enabled in its
		// place.
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(retry.isShown() && retry.isEnabled());
		save(true, "1", 1000);
		retry.performClick();
		assertEquals(Arrays.asList("1"), phones(list));
	}

	@Test
	public void mainAdSlotIsTrackedWhenTheScreenIsCreated() {
		startMain();
		// The first log line under tag AdTracker names the main slot.
		assertTrue(ShadowLog.getLogsForTag("AdTracker").get(0).msg.contains("slot=" + com.ellelio.util.AdTracker.MAIN_SLOT));
	}

	@Test
	public void deniedPermissionsOfferTheAppSettings() {
		MainActivity activity = startMain();
		assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
				.contains(Manifest.permission.RECORD_AUDIO));
		// Feeds back request code 1 with a denied result, which makes the screen show a dialog
		// offering the app settings.
		activity.onRequestPermissionsResult(1, new String[0], new int[] { PackageManager.PERMISSION_DENIED });
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent settings = nextStarted();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// The settings intent targets this app through its package URI.
		assertEquals("package:com.ellelio.recaller", settings.getDataString());
	}
}
