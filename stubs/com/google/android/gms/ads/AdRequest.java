package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's request (no registry here serves it). A load reports to the
 * listener set on the ad by then, posted to the main looper as the service's answer would be.
 */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	interface Target {
		AdListener getAdListener();
	}

	static void load(final Target ad) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (ad.getAdListener() != null)
					ad.getAdListener().onAdLoaded();
			}
		});
	}
}
