/*
 * Notified when a four-digit entry matches the saved password and the dialog closes.
 */
package com.ellelio.ui;

public interface PasswordCallback {
	public void onVerified();
}
