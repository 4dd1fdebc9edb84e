/*
 * Does the host's part for the tests. start clears static state by reflection, registers a
 * contacts stub under the contacts authority and makes bindService to PlayService return the
 * binder of a service Robolectric has built. RunApp and CallRecordsTest's setUp call it first. The
 * other helpers add contacts, make recording files with a chosen duration and follow a chain of
 * started activities.
 */
package com.ellelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.ContactsContract;

import com.ellelio.calls.CallDatabase;
import com.ellelio.calls.CallRecords;
import com.ellelio.stubs.ContactsStubProvider;
import com.ellelio.ui.PlayService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Does the host's part for the runner and the tests: the phone's contacts, the binding of
 * PlayService, the device's media, and a fresh start of the app's process-wide state.
 */
public class TestHost {
	public static Application start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Clears CallDatabase's static instance field, so no database object carries over from an
		// earlier test in the same process.
		setStatic(CallDatabase.class, "instance", null);
		// Both statics get new MediaPlayer objects, so each test begins with players it has not
		// used.
		setStatic(CallRecords.class, "player", new MediaPlayer());
		((Map) getStatic(CallRecords.class, "nameCache")).clear();
		CallRecords.records.clear();
		PlayService.player = new MediaPlayer();
		Robolectric.setupContentProvider(ContactsStubProvider.class, ContactsContract.AUTHORITY);
		// setupService runs the service's creation, so its binder field can be handed out below.
		PlayService service = Robolectric.setupService(PlayService.class);
		// Robolectric returns no binder for bindService unless one is registered for the
		// component.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, PlayService.class), service.binder);
		return app;
	}

	public static void addContact(String name, String phone) {
		ContentValues values = new ContentValues();
		// The raw column names are the values of Phone.DISPLAY_NAME and Phone.NUMBER.
		values.put("display_name", name);
		values.put("data1", phone);
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
	}

	/** A recording file that the stand-in MediaPlayer knows to last the given time. */
	public static String recording(String name, int millis) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		// An empty file is enough: it exists on disk, so deletion can be checked, while its
		// duration comes from the MediaInfo below. For example, recording("a.3gp", 65000) yields a
		// 65 s recording.
		file.createNewFile();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
				new ShadowMediaPlayer.MediaInfo(millis, 0));
		return file.getPath();
	}

	/** Starts each activity that the last one started, until none is left; returns the last. */
	public static Activity follow(Activity activity) throws Exception {
		// Runs posted work first, so activities started from it are recorded before the loop reads
		// them.
		ShadowLooper.idleMainLooper();
		Intent next;
		// Each call takes one recorded intent off the queue. An intent with no component ends the
		// loop.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& next.getComponent() != null) {
			Class type = Class.forName(next.getComponent().getClassName());
			// Built with the intent itself, so its extras reach the new activity.
			activity = (Activity) Robolectric.buildActivity(type, next).setup().get();
			ShadowLooper.idleMainLooper();
		}
		return activity;
	}

	static Object getStatic(Class type, String name) throws Exception {
		// getDeclaredField sees only fields declared in that class, private ones included.
		// setAccessible opens them, and the null target below means the field is static.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	static void setStatic(Class type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
