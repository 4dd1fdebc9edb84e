/*
 * Receives the new rating from StarBarView.setStarRating when the rating changes.
 */
package com.ellelio.ui.widget;

public interface OnRatingChangeListener {
	public void onRatingChanged(float rating);
}
