package com.ellelio.ui.widget;

import android.util.Log;

/**
 * Steps SlideSwitch.currentX toward endX by 5px every 10ms. It sleeps and uses postInvalidate, so
 * it suits a background thread; SlideSwitch runs its tasks one at a time.
 */
class SlideAnimationTask implements Runnable {
	final SlideSwitch slideSwitch;
	private int startX;
	private int endX;
	private int animate;

	public SlideAnimationTask(SlideSwitch slideSwitch, float startX, float endX,
			int animate) {
		this.slideSwitch = slideSwitch;
		this.startX = (int) startX;
		this.endX = (int) endX;
		this.animate = animate;
	}

	@Override
	public void run() {
		int stepPx = 5;
		if (endX <= startX)
			stepPx = -5;
		if (animate != 0) {
			Log.d("SlideSwitch", "start Animation: [ " + startX + " , " + endX
					+ " ]");
			int tempX = startX + stepPx;
			// Stops within 5px of endX, then snaps to it. State stays 2 during motion and ends as
			// 1 past x=35, else 0.
			while (Math.abs(tempX - endX) > 5) {
				slideSwitch.currentX = tempX;
				slideSwitch.state = 2;
				slideSwitch.postInvalidate();
				tempX += stepPx;
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			slideSwitch.currentX = endX;
			if (slideSwitch.currentX > 35) {
				slideSwitch.state = 1;
			} else {
				slideSwitch.state = 0;
			}
			slideSwitch.postInvalidate();
		} else {
			// With animate 0 there is no motion; only state 2 is set.
			slideSwitch.state = 2;
			slideSwitch.postInvalidate();
		}
	}

}
