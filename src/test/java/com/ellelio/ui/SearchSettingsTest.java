/*
 * Robolectric tests for the search screen, the settings toggles and the PIN flows: the PIN-setting
 * screen, the PIN-entry screen reached at start, and PasswordDialog in its check and set modes.
 * The type helper clicks keypad buttons looked up by resource name, so it relies on layouts naming
 * the keys prefix plus digit, or digit word, and "delete". After each entry it advances the looper
 * past the reset that the screens post. setUp clears the static PasswordDialog.verified flag so
 * each test starts with it false.
 */
package com.ellelio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SearchSettingsTest {
	/**
	 * Indexed by digit, so WORDS[k] names key k on the PIN screens; "image_" + WORDS[4] gives
	 * "image_four".
	 */
	private static final String[] WORDS = { "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine" };
	private Application app;
	/**
	 * Set by the dialog callback in dialogInVerifyModeSetsAPinEnteredTwice.
	 */
	private boolean verified;

	@Before
	public void setUp() throws Exception {
		app = TestHost.start();
		PasswordDialog.verified = false;
	}

	/** Taps the keys named prefix + digit (as a word for the PIN screens), then lets the 200 ms reset run. */
	private static void type(View root, String prefix, boolean words, String keys) {
		for (char key : keys.toCharArray()) {
			// 'x' maps to the delete key, and other characters are digits, spelled as words or
			// kept as they are; prefix "digitkeypad_" with '7' gives "digitkeypad_7".
			String name = prefix + (key == 'x' ? "delete" : words ? WORDS[key - '0'] : "" + key);
			root.findViewById(root.getResources().getIdentifier(name, "id", "com.ellelio.recaller")).performClick();
		}
		// 300 ms is past the 200 ms reset, so the next read sees the prompt that follows it.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String search(SearchActivity activity, String keyword) {
		activity.keywordEdit.setText(keyword);
		// An Enter key-down starts the search; 20 ms of looper time lets the list and count update
		// before countText is read.
		activity.keywordEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		return activity.countText.getText().toString();
	}

	@Test
	public void searchListsTheRecordsWhoseNameHoldsTheKeyword() throws Exception {
		TestHost.addContact("Alice", "1");
		TestHost.addContact("Bob", "2");
		CallRecords.saveCall(app, true, "1", 0, TestHost.recording("1.amr", 1000));
		CallRecords.saveCall(app, true, "2", 0, TestHost.recording("2.amr", 1000));
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// "lic" matches Alice only, so the count reads 1.
		assertEquals("1", search(activity, "lic"));
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.calls_list_view)).getAdapter();
		// One match gives three adapter rows, with the record at position 1.
		assertEquals(3, adapter.getCount());
		assertEquals("Alice", ((Map) adapter.getItem(1)).get("name"));
		// An empty keyword matches both records.
		assertEquals("2", search(activity, ""));
		// The keyboard's search action comes with no key event.
		activity.keywordEdit.setText("bo");
		activity.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		// "bo" matches "Bob" only if case is ignored, so the count of 1 shows that matching
		// ignores case.
		assertEquals("1", activity.countText.getText().toString());
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void autoRecordOffIsConfirmedAndStoredWhenLeaving() {
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		// The toggle is read from a static field of SettingsActivity and starts checked.
		ToggleButton toggle = SettingsActivity.autoRecordToggle;
		assertTrue(toggle.isChecked());
		toggle.performClick();
		// Turning auto record off asks for confirmation, and cancel leaves it on.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel3).performClick();
		assertTrue(toggle.isChecked());
		toggle.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button_determine3).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(toggle.isChecked());
		// Once confirmed, off shows only on the toggle; the pref stays true until the screen
		// pauses and writes it.
		assertTrue((Boolean) Prefs.get(app, AppSettings.AUTO_RECORD_KEY, true));
		controller.pause();
		assertFalse((Boolean) Prefs.get(app, AppSettings.AUTO_RECORD_KEY, true));
	}

	@Test
	public void showRecordIsStoredAtOnce() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Unlike auto record, show-record is written to prefs on the click itself.
		activity.findViewById(R.id.btn_show_record).performClick();
		assertTrue((Boolean) Prefs.get(app, AppSettings.SHOW_RECORD_KEY, false));
	}

	@Test
	public void pinSetTwiceIsAskedForAtTheNextStart() throws Exception {
		ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
		// Turning the PIN on opens the PIN-setting screen.
		settings.get().findViewById(R.id.btn_setpassword).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(KeyPassWorkActivity.class.getName(), started.getComponent().getClassName());
		KeyPassWorkActivity pin = Robolectric.buildActivity(KeyPassWorkActivity.class, started).setup().get();
		View keys = pin.getWindow().getDecorView();
		type(keys, "image_", true, "1234");
		// Four digits make the screen ask for the PIN again; the same four then store it and
		// finish the screen.
		assertEquals(app.getString(R.string.setting_inputpsw_again), text(keys, R.id.text_psw));
		type(keys, "image_", true, "1234");
		assertTrue(pin.isFinishing());
		assertEquals("1234", AppSettings.getPassword(app));
		// Pause and resume make settings read the stored PIN again, so the toggle shows checked.
		settings.pause().resume();
		assertTrue(((ToggleButton) settings.get().findViewById(R.id.btn_setpassword)).isChecked());

		// With the agreement accepted and a PIN stored, the splash leads to the PIN-entry screen,
		// whose keys use the "image_again_" prefix.
		Prefs.put(app, AppSettings.AGREE_KEY, true);
		Activity again = TestHost.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
		keys = again.getWindow().getDecorView();
		type(keys, "image_again_", true, "1111");
		assertEquals(app.getString(R.string.setting_password_error), text(keys, R.id.text_again_psw));
		// A wrong PIN shows an error and starts nothing.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		// Four deletes clear any digits left, then 1234 opens the main screen.
		type(keys, "image_again_", true, "xxxx1234");
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pinSwitchedOffIsClearedOnceVerified() {
		AppSettings.savePassword(app, "1234");
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.btn_setpassword);
		assertTrue(toggle.isChecked());
		// Turning the PIN off first asks for the current PIN in a dialog, and until then the
		// toggle stays on.
		toggle.performClick();
		assertTrue(toggle.isChecked());
		View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		type(keys, "digitkeypad_", false, "1111");
		assertEquals(app.getString(R.string.setting_password_error), text(keys, R.id.id_setting_pwdsign));
		keys.findViewById(R.id.digitkeypad_cancel).performClick();
		type(keys, "digitkeypad_", false, "4");
		// A single digit is no full entry, so the stored PIN is untouched.
		assertEquals("1234", AppSettings.getPassword(app));
		keys.findViewById(R.id.digitkeypad_back).performClick();
		// The test then types into the latest dialog; the right PIN clears the stored one and
		// unchecks the toggle.
		keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		type(keys, "digitkeypad_", false, "1234");
		assertEquals("", AppSettings.getPassword(app));
		assertFalse(toggle.isChecked());
	}

	@Test
	public void dialogInVerifyModeSetsAPinEnteredTwice() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PasswordDialog dialog = new PasswordDialog(activity);
		// In this mode the dialog sets a PIN entered twice, and a second entry that differs shows
		// an error.
		dialog.setVerifyMode(true);
		dialog.setCallback(() -> verified = true);
		dialog.show();
		View keys = dialog.getWindow().getDecorView();
		type(keys, "digitkeypad_", false, "1111");
		assertEquals(app.getString(R.string.setting_inputpsw_again), text(keys, R.id.id_setting_pwdsign));
		type(keys, "digitkeypad_", false, "2222");
		assertEquals(app.getString(R.string.setting_validpsw_error), text(keys, R.id.id_setting_pwdsign));
		// Four cancel clicks clear any digits left; 1111 then matches the first entry and
		// completes the setting.
		for (int i = 0; i < 4; i++)
			keys.findViewById(R.id.digitkeypad_cancel).performClick();
		type(keys, "digitkeypad_", false, "1111");
		assertTrue(verified);
		assertFalse(dialog.isShowing());
		assertEquals("1111", AppSettings.getPassword(activity));
		// No log line may hold the PIN digits.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse(item.msg, item.msg.contains("1111"));
	}
}
