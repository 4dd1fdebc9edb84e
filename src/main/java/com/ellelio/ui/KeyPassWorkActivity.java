/*
 * Collects a four-digit PIN from ten digit buttons and a delete key, and shows its length on four
 * dot images. When the fourth digit arrives, the input is compared with the static savedPassword.
 * A match finishes the screen, sets isUnlocked, stores the PIN through AppSettings and notifies
 * the callback if one is set. A mismatch shows one of two error texts. The static fields outlive
 * any single instance of the screen.
 */
package com.ellelio.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelio.util.AppSettings;
import com.ellelio.recaller.R;

/**
 * Four-digit PIN entry; each of the four dot images marks one entered digit.
 */
public class KeyPassWorkActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ImageView dot1, dot2, dot3, dot4;
	/**
	 * Chooses which error text a wrong PIN shows; false picks the general password error.
	 */
	private boolean hasValidPsw;
	/**
	 * Static, so it is shared by every instance. While it is empty there is nothing to compare,
	 * and a full entry only schedules clearRunnable.
	 */
	static String savedPassword = "";
	public static boolean isUnlocked;
	public static boolean passwordEnabled = false;
	String inputPsw = "";
	TextView passwordText;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable clearRunnable = new ResetInputRunnable(this);
	private PasswordCallback unlockCallback;

	private void initViews() {
		findViewById(R.id.image_back1).setOnClickListener(this);
		findViewById(R.id.image_back2).setOnClickListener(this);
		findViewById(R.id.image_one).setOnClickListener(this);
		findViewById(R.id.image_two).setOnClickListener(this);
		findViewById(R.id.image_three).setOnClickListener(this);
		findViewById(R.id.image_four).setOnClickListener(this);
		findViewById(R.id.image_five).setOnClickListener(this);
		findViewById(R.id.image_six).setOnClickListener(this);
		findViewById(R.id.image_seven).setOnClickListener(this);
		findViewById(R.id.image_eight).setOnClickListener(this);
		findViewById(R.id.image_nine).setOnClickListener(this);
		findViewById(R.id.image_zero).setOnClickListener(this);
		findViewById(R.id.image_delete).setOnClickListener(this);

		dot1 = (ImageView) findViewById(R.id.image_garden1);
		dot2 = (ImageView) findViewById(R.id.image_garden2);
		dot3 = (ImageView) findViewById(R.id.image_garden3);
		dot4 = (ImageView) findViewById(R.id.image_garden4);
		passwordText = (TextView) findViewById(R.id.text_psw);
	}

	private void onDigitPressed(View v) {
		// Presses beyond four digits are ignored until delete shortens the input. The digit added
		// is the pressed Button's own label text.
		if (inputPsw.length() < 4) {
			inputPsw += ((Button) v).getText().toString();
			Log.d("KeyPassWorkActivity", "psw length = " + inputPsw.length());
			updateDots(inputPsw);
			if (inputPsw.length() == 4) {
				if (savedPassword.length() == 0) {
					handler.postDelayed(clearRunnable, 200L);
				} else if (inputPsw.equals(savedPassword)) {
					// On a match the input is not cleared here. The screen closes, and the static
					// flag keeps the result after this instance is gone.
					finish();
					isUnlocked = true;
					AppSettings.savePassword(this, inputPsw);
					if (unlockCallback != null) {
						unlockCallback.onVerified();
					}
				} else if ((!hasValidPsw)) {
					passwordText.setText(getString(R.string.setting_password_error));
				} else {
					passwordText.setText(getString(R.string.setting_validpsw_error));
				}
			}
		}
	}

	/**
	 * Presses the first n dots for an input of length n; length 0 clears all. Lengths above
	 * four never reach here because input is capped.
	 */
	final void updateDots(String inputPsw) {
		// Every dot is reset first, so a shorter input after delete also releases the dots past
		// its length.
		dot1.setPressed(false);
		dot2.setPressed(false);
		dot3.setPressed(false);
		dot4.setPressed(false);
		if (inputPsw.length() == 1) {
			dot1.setPressed(true);
		}
		if (inputPsw.length() == 2) {
			dot1.setPressed(true);
			dot2.setPressed(true);
		}
		if (inputPsw.length() == 3) {
			dot1.setPressed(true);
			dot2.setPressed(true);
			dot3.setPressed(true);
		}
		if (inputPsw.length() == 4) {
			dot1.setPressed(true);
			dot2.setPressed(true);
			dot3.setPressed(true);
			dot4.setPressed(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both back images only close the screen and change no stored state.
		case R.id.image_back1:
			finish();
			break;
		case R.id.image_back2:
			finish();
			break;
		case R.id.image_one:
			onDigitPressed(v);
			break;
		case R.id.image_two:
			onDigitPressed(v);
			break;
		case R.id.image_three:
			onDigitPressed(v);
			break;
		case R.id.image_four:
			onDigitPressed(v);
			break;
		case R.id.image_five:
			onDigitPressed(v);
			break;
		case R.id.image_six:
			onDigitPressed(v);
			break;
		case R.id.image_seven:
			onDigitPressed(v);
			break;
		case R.id.image_eight:
			onDigitPressed(v);
			break;
		case R.id.image_nine:
			onDigitPressed(v);
			break;
		case R.id.image_zero:
			onDigitPressed(v);
			break;
		case R.id.image_delete:
			// Delete on an empty entry is ignored. Otherwise it drops the last digit and the dots
			// are redrawn to match.
			if (inputPsw.length() > 0) {
				inputPsw = inputPsw.substring(0, inputPsw.length() - 1);
				updateDots(inputPsw);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its buttons and dots.
		setContentView(R.layout.keypasswork);
		initViews();
	}

}
