package com.ellelio.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the phone's contacts, which belong to the host and which Robolectric lacks: a
 * provider for the authority com.android.contacts that serves phone rows (display_name, data1)
 * from an in-memory SQLite table, applying the selection and arguments it is given. insert adds
 * a row. The runner and the tests register it; the manifest does not.
 */
public class ContactsStubProvider extends ContentProvider {
	private SQLiteDatabase database;

	@Override
	public boolean onCreate() {
		database = SQLiteDatabase.create(null);
		database.execSQL("create table phone (display_name text, data1 text)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return database.query("phone", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, database.insert("phone", null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return database.update("phone", values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return database.delete("phone", selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
