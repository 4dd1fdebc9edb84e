/*
 * Finishes the first of two password entries, either for the dialog or for KeyPassWorkActivity.
 * Exactly one of the two targets is non-null, and the constructor used decides which.
 */
package com.ellelio.ui;

import com.ellelio.recaller.R;

class ResetInputRunnable implements Runnable {
    	
    	final PasswordDialog dialog;
    	final KeyPassWorkActivity activity;
    	
    	ResetInputRunnable(PasswordDialog dialog) {
			this.dialog = dialog;
			this.activity = null;
		}

    	ResetInputRunnable(KeyPassWorkActivity activity) {
			this.dialog = null;
			this.activity = activity;
		}


		@Override
        public void run() {
        	if (activity != null) {
        		KeyPassWorkActivity.savedPassword = activity.inputPsw;
        		activity.inputPsw = "";
        		activity.updateDots(activity.inputPsw);
        		activity.passwordText.setText(activity.getString(R.string.setting_inputpsw_again));
        		return;
        	}
        	// The first entry becomes the static saved password, and the cleared input makes the
        	// next four digits a comparison against it.
        	dialog.savedPassword = dialog.input;
        	dialog.input = "";
            dialog.updateDots(dialog.input);
        	dialog.messageView.setText(dialog.context.getString(R.string.setting_inputpsw_again));
        }
    }
