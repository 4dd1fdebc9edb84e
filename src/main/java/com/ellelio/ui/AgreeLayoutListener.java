package com.ellelio.ui;

import android.view.ViewTreeObserver;

/**
 * Wraps the agreement text once the view has its width, then stops listening.
 */
class AgreeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AgreeActivity activity;

	AgreeLayoutListener(AgreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.contentText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		activity.contentText.setText(activity.wrapText(activity.contentText));
	}
}
