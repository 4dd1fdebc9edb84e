package com.ellelio.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
		
		final SearchActivity activity;

		SearchEditorActionListener(SearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// The keyboard's search action comes with a null key event. Removing a pending search
			// before reposting means quick repeated presses run only one query.
			if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
				activity.handler.removeCallbacks(activity.delayedSearch);
				activity.handler.postDelayed(activity.delayedSearch, 10);
				activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			// Returning false lets the editor's default action handling continue.
			return false;
		}
	}
