package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner (no registry here serves it): a labelled placeholder of
 * the banner's height.
 */
public class AdView extends TextView implements AdRequest.Target {
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
		setText("Ad banner (stand-in)");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(0xFF, 0xF5, 0x9D));
		setTextColor(Color.BLACK);
	}

	public void setAdSize(AdSize size) {
		setMinHeight((int) (size.height * getResources().getDisplayMetrics().density));
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		AdRequest.load(this);
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	@Override
	public AdListener getAdListener() {
		return adListener;
	}
}
