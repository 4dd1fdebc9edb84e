/*
 * Names the preference keys used across the app and stores the PIN as a string through Prefs.
 */
package com.ellelio.util;

import android.content.Context;

/**
 * Preference keys, and the stored PIN.
 */
public class AppSettings {
	public static final String AGREE_KEY = "agree";
	public static final String AUTO_RECORD_KEY = "auto_record";
	public static final String SHOW_RECORD_KEY = "show_record";
	public static final String AUTO_OPEN = "auto_open";
	private static final String PASSWORD_KEY = "password";

	/**
	 * Prefs stores a non-Boolean value as a string. Saving "" gives the same state getPassword
	 * reports when no PIN was ever saved.
	 */
	public static void savePassword(Context context, String password) {
		Prefs.put(context, PASSWORD_KEY, password);
	}

	/**
	 * "" when no PIN is stored.
	 */
	public static String getPassword(Context context) {
		return (String) Prefs.get(context, PASSWORD_KEY, "");
	}
}
