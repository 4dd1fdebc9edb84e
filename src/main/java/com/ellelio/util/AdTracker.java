package com.ellelio.util;

import android.content.Context;
import android.util.Log;

/**
 * Records that an ad slot was shown, as a log line.
 */
public class AdTracker {
	public static final String MAIN_SLOT = "main";
	public static final String PLAY_SLOT = "play";
	public static final String SOURCE = "ads";
	public static final String CHANNEL = "default";

	public static void track(Context context, String slot, String source, String channel) {
		Log.i("AdTracker", context.getPackageName() + " slot=" + slot + " source=" + source + " channel=" + channel);
	}
}
