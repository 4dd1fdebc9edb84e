package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (no registry here serves it): told when an ad has loaded.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
