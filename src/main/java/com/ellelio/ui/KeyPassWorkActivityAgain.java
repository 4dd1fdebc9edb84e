/*
 * Asks for the PIN a second time and compares it with the one AppSettings stores, reading that
 * value afresh on every digit press. A matching fourth digit opens MainActivity while this screen
 * stays on the stack. A mismatch shows the error text. The dots and the delete key work as on the
 * first PIN screen, with input capped at four digits.
 */
package com.ellelio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelio.util.AppSettings;
import com.ellelio.recaller.R;

public class KeyPassWorkActivityAgain extends BaseFragmentActivity implements
		View.OnClickListener {
	private ImageView dot1, dot2, dot3, dot4;
	private String inputPsw = "";
	private TextView passwordText;
	private void initViews() {
		findViewById(R.id.image_again_one).setOnClickListener(this);
		findViewById(R.id.image_again_two).setOnClickListener(this);
		findViewById(R.id.image_again_three).setOnClickListener(this);
		findViewById(R.id.image_again_four).setOnClickListener(this);
		findViewById(R.id.image_again_five).setOnClickListener(this);
		findViewById(R.id.image_again_six).setOnClickListener(this);
		findViewById(R.id.image_again_seven).setOnClickListener(this);
		findViewById(R.id.image_again_eight).setOnClickListener(this);
		findViewById(R.id.image_again_nine).setOnClickListener(this);
		findViewById(R.id.image_again_zero).setOnClickListener(this);
		findViewById(R.id.image_again_delete).setOnClickListener(this);

		dot1 = (ImageView) findViewById(R.id.image_again_garden1);
		dot2 = (ImageView) findViewById(R.id.image_again_garden2);
		dot3 = (ImageView) findViewById(R.id.image_again_garden3);
		dot4 = (ImageView) findViewById(R.id.image_again_garden4);
		passwordText = (TextView)findViewById(R.id.text_again_psw);
	}

	private void onDigitPressed(View v) {
		// A null stored PIN is logged as length 0 and never equals the input, so a full entry then
		// always shows the error.
		String oldPsw = AppSettings.getPassword(this);
		Log.e("KeyPassWorkActivityAgain","oldPsw length = "+(oldPsw == null ? 0 : oldPsw.length()));
		if (inputPsw.length() < 4) {
			inputPsw += ((Button) v).getText().toString();
			updateDots(inputPsw);
			Log.e("KeyPassWorkActivityAgain","psw length = "+inputPsw.length());
			// Only a complete four-digit entry is judged; shorter input just updates the dots.
			if (inputPsw.length() == 4 && inputPsw.equals(oldPsw)) {
				startActivity(new Intent(this,MainActivity.class));
			}
			else if (inputPsw.length() == 4 && !inputPsw.equals(oldPsw)){
				// The wrong entry stays in place, so further digits are ignored until delete
				// removes some.
				passwordText.setText(getString(R.string.setting_password_error));
			}
		}
	}

	/**
	 * Presses the first n dots for an input of length n; length 0 clears all.
	 */
	private void updateDots(String inputPsw) {
		// Clearing all dots first lets one method serve both adding and deleting digits.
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
		case R.id.image_again_one:
			onDigitPressed(v);
			break;
		case R.id.image_again_two:
			onDigitPressed(v);
			break;
		case R.id.image_again_three:
			onDigitPressed(v);
			break;
		case R.id.image_again_four:
			onDigitPressed(v);
			break;
		case R.id.image_again_five:
			onDigitPressed(v);
			break;
		case R.id.image_again_six:
			onDigitPressed(v);
			break;
		case R.id.image_again_seven:
			onDigitPressed(v);
			break;
		case R.id.image_again_eight:
			onDigitPressed(v);
			break;
		case R.id.image_again_nine:
			onDigitPressed(v);
			break;
		case R.id.image_again_zero:
			onDigitPressed(v);
			break;
		case R.id.image_again_delete:
			// Delete on an empty entry does nothing. Otherwise it drops the last digit and redraws
			// the dots.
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
		// The layout is set before initViews, whose lookups use the image_again ids in it.
		setContentView(R.layout.keypassworkagain);
		initViews();
	}

}
