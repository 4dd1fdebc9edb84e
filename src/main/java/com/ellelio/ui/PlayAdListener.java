package com.ellelio.ui;

import com.google.android.gms.ads.AdListener;

/**
 * The banner in PlayView shows itself once loaded, so no event needs handling.
 */
class PlayAdListener extends AdListener {
	final PlayView playView;

	PlayAdListener(PlayView playView) {
		this.playView = playView;
	}
}
