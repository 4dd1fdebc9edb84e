package com.ellelio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's shared preferences. A Boolean default (or value) is read (or
 * written) as a boolean, anything else as a string.
 */
public class Prefs {
	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (defaultValue instanceof Boolean)
			return prefs.getBoolean(key, (Boolean) defaultValue);
		return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
	}

	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		else
			editor.putString(key, value == null ? null : value.toString());
		editor.commit();
	}
}
