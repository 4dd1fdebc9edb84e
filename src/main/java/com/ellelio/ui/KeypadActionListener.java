/*
 * Handles the delete and back keys of the password keypad for its dialog.
 */
package com.ellelio.ui;

import android.view.View;

import com.ellelio.recaller.R;

class KeypadActionListener implements View.OnClickListener {

		final PasswordDialog dialog;
		
		KeypadActionListener(PasswordDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.digitkeypad_cancel:
				// Delete drops the last digit, so "123" becomes "12"; on empty input it does
				// nothing.
				if (dialog.input.length() > 0) {
					dialog.input = dialog.input.substring(0, dialog.input.length()-1);
					dialog.updateDots(dialog.input);
				}
				break;
			case R.id.digitkeypad_back:
				// Closing and then gating again means back does not skip the check: a fresh dialog
				// with the same callback appears whenever a password is stored.
				dialog.dismiss();
				PasswordDialog.showIfNotSet(dialog.context, dialog.callback);
				break;
			default:
				break;
			}
		}
	}
