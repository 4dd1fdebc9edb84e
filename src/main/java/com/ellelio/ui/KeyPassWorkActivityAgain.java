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

/**
 * Second PIN screen: compares the entry with the stored password and opens MainActivity on a
 * match.
 */
public class KeyPassWorkActivityAgain extends BaseFragmentActivity implements
		View.OnClickListener {
	private ImageView garden1, garden2, garden3, garden4;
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

		garden1 = (ImageView) findViewById(R.id.image_again_garden1);
		garden2 = (ImageView) findViewById(R.id.image_again_garden2);
		garden3 = (ImageView) findViewById(R.id.image_again_garden3);
		garden4 = (ImageView) findViewById(R.id.image_again_garden4);
		passwordText = (TextView)findViewById(R.id.text_again_psw);
	}

	private void onDigitPressed(View v) {
		// The stored password is read on every press. A null only affects the log and never equals
		// the input.
		String oldPsw = AppSettings.getPassword(this);
		Log.e("KeyPassWorkActivityAgain","oldPsw length = "+(oldPsw == null ? 0 : oldPsw.length()));
		// Input is capped at four digits, taken from the Button label.
		if (inputPsw.length() < 4) {
			inputPsw += ((Button) v).getText().toString();
			updateGardens(inputPsw);
			Log.e("KeyPassWorkActivityAgain","psw length = "+inputPsw.length());
			// Only a full four-digit entry is compared. A match starts MainActivity without
			// finishing this screen.
			if (inputPsw.length() == 4 && inputPsw.equals(oldPsw)) {
				startActivity(new Intent(this,MainActivity.class));
			}
			else if (inputPsw.length() == 4 && !inputPsw.equals(oldPsw)){
				passwordText.setText(getString(R.string.setting_password_error));
			}
		}
	}

	/**
	 * Presses the first n gardens for an input of length n; length 0 clears all.
	 */
	private void updateGardens(String inputPsw) {
		garden1.setPressed(false);
		garden2.setPressed(false);
		garden3.setPressed(false);
		garden4.setPressed(false);
		if (inputPsw.length() == 1) {
			garden1.setPressed(true);
		}
		if (inputPsw.length() == 2) {
			garden1.setPressed(true);
			garden2.setPressed(true);
		}
		if (inputPsw.length() == 3) {
			garden1.setPressed(true);
			garden2.setPressed(true);
			garden3.setPressed(true);
		}
		if (inputPsw.length() == 4) {
			garden1.setPressed(true);
			garden2.setPressed(true);
			garden3.setPressed(true);
			garden4.setPressed(true);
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
			// Delete on empty input does nothing.
			if (inputPsw.length() > 0) {
				inputPsw = inputPsw.substring(0, inputPsw.length() - 1);
				updateGardens(inputPsw);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keypassworkagain);
		initViews();
	}

}
