/*
 * Handles digit presses on the password keypad: each press adds the button's text to the dialog's
 * input, up to four characters. The fourth digit does one of three things: it queues the entry as
 * a new password to repeat, accepts a match, or shows an error.
 */
package com.ellelio.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ellelio.util.AppSettings;
import com.ellelio.recaller.R;

class DigitClickListener implements View.OnClickListener {
		
		final PasswordDialog dialog;
	    
	    DigitClickListener(PasswordDialog dialog) {
			this.dialog = dialog;
		}


		@Override
		public void onClick(View v) {
			// Presses after the fourth digit do nothing until the delete key shortens the input.
			if (dialog.input.length() < 4) {
				dialog.input += ((Button) v).getText().toString();
				Log.d("PwdDialog", "pwd length = " + dialog.input.length());
				dialog.updateDots(dialog.input);
				if (dialog.input.length() == 4) {
					// With no saved password in this mode, the reset runnable stores the entry
					// after 200 ms and asks for it again, so the full row of dots stays lit until
					// then.
					if (dialog.verifyMode && dialog.savedPassword.length() == 0) {						
						dialog.handler.postDelayed(dialog.resetRunnable, 200);				        																								
					} else if (dialog.input.equals(dialog.savedPassword)) {
						// Example: with "1234" saved, keys 1, 2, 3, 4 give a match; the callback
						// runs last, after verified is set and the password is saved.
						dialog.dismiss();
						dialog.verified = true;
						AppSettings.savePassword(dialog.getContext(), dialog.input);
						if (dialog.callback != null)
							dialog.callback.onVerified();
					} else {
						if (!dialog.verifyMode) {
							dialog.messageView.setText(dialog.context.getString(R.string.setting_password_error));
						} else {
							dialog.messageView.setText(dialog.context.getString(R.string.setting_validpsw_error));
						}
					}
				}
			}
		}
	}
