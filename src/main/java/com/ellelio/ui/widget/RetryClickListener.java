/*
 * Swaps the retry button for the waiting view, then reloads. An empty result shows the retry
 * button again.
 */
package com.ellelio.ui.widget;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final CallsListController owner;

	RetryClickListener(CallsListController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.retryView.setVisibility(View.GONE);
		owner.waitingView.setVisibility(View.VISIBLE);
		owner.loadData();
	}
}
