package com.ellelio.ui;

import com.ellelio.recaller.R;

/**
 * Runs on the main handler. The first entry becomes the value that the second entry must match.
 */
class ResetInputRunnable implements Runnable {
    	
    	final PasswordDialog dialog;
    	
    	ResetInputRunnable(PasswordDialog dialog) {
			this.dialog = dialog;
		}


		@Override
        public void run() {
        	dialog.savedPassword = dialog.input;
        	dialog.input = "";
            dialog.updateDots(dialog.input);
        	dialog.messageView.setText(dialog.context.getString(R.string.setting_inputpsw_again));
        }
    }
