/*
 * Shows a four-digit keypad dialog that either gates a screen behind the stored password or takes
 * a new password entered twice. The static verified flag and savedPassword are shared by every
 * instance and by the listeners, which read and write the dialog's package fields directly.
 * showIfNotSet decides whether the dialog appears at all. Digit presses go through
 * DigitClickListener, delete and back through KeypadActionListener, and the first of two entries
 * is finished by ResetInputRunnable, posted on the main-thread handler.
 */
package com.ellelio.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ellelio.util.AppSettings;
import com.ellelio.recaller.R;

public class PasswordDialog extends AlertDialog {

	private ImageButton dot1;
	private ImageButton dot2;
	private ImageButton dot3;
	private ImageButton dot4;
	
	String input = "";
	PasswordCallback callback;
	TextView messageView;
	/**
	 * Bound to the main looper so the delayed reset runs on the UI thread, where it may touch
	 * views.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	Context context;
	
	protected PasswordDialog(Context context) {
		super(context);
		this.context = context;
		// The listener and runnable fields further down are already assigned when this body runs,
		// because Java field initializers run before the constructor body, so initView can attach
		// them.
		initView(context);
	}
	
	private void initView(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.create();
		View v = View.inflate(context, R.layout.keypad, null);
		// The keypad view fills the dialog with zero spacing on every side.
		setView(v, 0, 0, 0, 0);
		dot1 = (ImageButton) v.findViewById(R.id.digitkeypad_et1);
		dot2 = (ImageButton) v.findViewById(R.id.digitkeypad_et2);
		dot3 = (ImageButton) v.findViewById(R.id.digitkeypad_et3);
		dot4 = (ImageButton) v.findViewById(R.id.digitkeypad_et4);
		messageView = (TextView) v.findViewById(R.id.id_setting_pwdsign);
		v.findViewById(R.id.digitkeypad_0).setOnClickListener(digitListener);
		v.findViewById(R.id.digitkeypad_1).setOnClickListener(digitListener);
		v.findViewById(R.id.digitkeypad_2).setOnClickListener(digitListener);
		v.findViewById(R.id.digitkeypad_3).setOnClickListener(digitListener);		
		v.findViewById(R.id.digitkeypad_4).setOnClickListener(digitListener);
		v.findViewById(R.id.digitkeypad_5).setOnClickListener(digitListener);
		v.findViewById(R.id.digitkeypad_6).setOnClickListener(digitListener);
		v.findViewById(R.id.digitkeypad_7).setOnClickListener(digitListener);
		v.findViewById(R.id.digitkeypad_8).setOnClickListener(digitListener);
		v.findViewById(R.id.digitkeypad_9).setOnClickListener(digitListener);
		v.findViewById(R.id.digitkeypad_back).setOnClickListener(actionListener);
		v.findViewById(R.id.digitkeypad_cancel).setOnClickListener(actionListener);
		
	}
	
	boolean verifyMode;
	static String savedPassword = "";
	
	public static boolean showIfNotSet(Context context, PasswordCallback callback) {
		// Once verified, later calls return true at once until setVerifyMode clears the flag.
		if (!verified) {
			savedPassword = AppSettings.getPassword(context);
			// An empty stored password counts as verified, so nothing is shown and true is
			// returned.
			if (savedPassword.length() < 1) {
				verified = true;
			} else {
				PasswordDialog dialog = new PasswordDialog(context);
				dialog.setCallback(callback);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				// False tells the caller to wait; the callback fires later, only if the entry
				// matches.
				return false;
			}
		}
		return true;
	}
	
	private View.OnClickListener digitListener = new DigitClickListener(this);
	
	private View.OnClickListener actionListener = new KeypadActionListener(this);
	
	static boolean verified;
	
	/**
	 * Presses the first n dots for an input of n characters, so "12" lights dots one and two; a
	 * length of zero or above four leaves all four unpressed.
	 */
	final void updateDots(String pwd) {
		dot1.setPressed(false);
		dot2.setPressed(false);
		dot3.setPressed(false);
		dot4.setPressed(false);
		if (pwd.length() == 1)
			dot1.setPressed(true);
		if (pwd.length() == 2) {
			dot1.setPressed(true);
			dot2.setPressed(true);
		}
		if (pwd.length() == 3) {
			dot1.setPressed(true);
			dot2.setPressed(true);
			dot3.setPressed(true);
		}
		if (pwd.length() == 4) {
			dot1.setPressed(true);
			dot2.setPressed(true);
			dot3.setPressed(true);
			dot4.setPressed(true);
		}
	}
	
	public void setCallback(PasswordCallback callback) {
		this.callback = callback;
	}
	
    public void setVerifyMode(boolean isVerify) {
    	// Clearing the saved password makes the next four digits a first entry to repeat rather
    	// than one to compare.
    	savedPassword = "";
    	verified = false;
    	verifyMode = isVerify;
    }
    
    Runnable resetRunnable = new ResetInputRunnable(this);

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The key-up of Back never reaches super, so Back does not close the dialog; its key-down
		// still passes through.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {			
	        return false;
	    } else {
	        return super.dispatchKeyEvent(event);
	    }
	}


}
