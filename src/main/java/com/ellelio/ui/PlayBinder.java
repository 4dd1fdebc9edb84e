/*
 * Lets a client bound to PlayService get the service object itself.
 */
package com.ellelio.ui;

import android.os.Binder;

public class PlayBinder extends Binder {
	private final PlayService service;

	PlayBinder(PlayService service) {
		this.service = service;
	}

	public PlayService getService() {
		return service;
	}
}
