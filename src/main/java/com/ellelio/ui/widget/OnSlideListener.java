/*
 * Callback that receives a SlideSwitch and its current state when notified.
 */
package com.ellelio.ui.widget;

public interface OnSlideListener {
	void onSwitchChanged(SlideSwitch slideButton, final int currentState);
}
