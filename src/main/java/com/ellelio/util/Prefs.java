package com.ellelio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's shared preferences. The type of the default (or of the value) picks
 * the getter (or the setter): Boolean, Integer, Long, Float, else String.
 */
public class Prefs {
	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (defaultValue instanceof Boolean)
			return prefs.getBoolean(key, (Boolean) defaultValue);
		if (defaultValue instanceof Integer)
			return prefs.getInt(key, (Integer) defaultValue);
		if (defaultValue instanceof Long)
			return prefs.getLong(key, (Long) defaultValue);
		if (defaultValue instanceof Float)
			return prefs.getFloat(key, (Float) defaultValue);
		return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
	}

	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		else if (value instanceof Integer)
			editor.putInt(key, (Integer) value);
		else if (value instanceof Long)
			editor.putLong(key, (Long) value);
		else if (value instanceof Float)
			editor.putFloat(key, (Float) value);
		else
			editor.putString(key, value == null ? null : value.toString());
		editor.commit();
	}
}
