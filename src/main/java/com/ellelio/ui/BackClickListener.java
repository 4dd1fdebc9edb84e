/*
 * Closes the search screen when the back button is clicked; clicks from views with any other id
 * are ignored.
 */
package com.ellelio.ui;

import android.view.View;

import com.ellelio.recaller.R;

class BackClickListener implements View.OnClickListener {
		final SearchActivity activity;
		
		BackClickListener(SearchActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				activity.finish();
				break;
			}
		}
	}
