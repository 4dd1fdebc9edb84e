/*
 * Search screen. onCreate wires the back button and the keyword field's editor action to their
 * listeners, and puts a records list built with filter 0 into the results area. The fields are
 * left package-visible, within reach of the listener objects that receive this activity.
 */
package com.ellelio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelio.recaller.R;
import com.ellelio.ui.widget.CallsListController;

/**
 * Searches the records by name; the results show in a list of all records' kind.
 */
public class SearchActivity extends Activity {
	/**
	 * Bound to the main looper, so anything posted to it runs on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Created with the field, before onCreate, and holds this activity.
	 */
	SearchQueryRunnable delayedSearch = new SearchQueryRunnable(this);
	InputMethodManager inputMethodManager;
	EditText keywordEdit;
	CallsListController resultList;
	TextView countText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		keywordEdit = (EditText) findViewById(R.id.search_keyword);
		keywordEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		countText = (TextView) findViewById(R.id.search_count);
		// Uses filter index 0, the same one that MainView gives its all-records tab.
		resultList = new CallsListController(this);
		((ViewGroup) findViewById(R.id.search_result)).addView(resultList.createView(0));
	}
}
