/*
 * Shows the agreement screen. It restores the saved agree flag onto the toggle button and sends
 * both the toggle and the next button to one shared listener. It then fills the content text.
 * wrapText rebuilds that text with hard line breaks fitted to the view's measured width, so it
 * needs the view to be laid out first.
 */
package com.ellelio.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ellelio.util.AppSettings;
import com.ellelio.util.Prefs;
import com.ellelio.recaller.R;

public class AgreeActivity extends Activity{
	ImageButton actionButton;
	TextView contentText;
	private View.OnClickListener clickListener = new AgreeClickListener(this);
	
	
	/**
	 * Adds one character at a time and breaks any paragraph wider than the free width. Example
	 * with 100 px free and 30 px per character: "abcd" keeps "abc" at 90. "d" brings the width to
	 * 120, so a newline goes in, the width resets and ci steps back so "d" starts the next line,
	 * giving "abc\nd".
	 */
	final String wrapText(TextView textView){
		String txtContent = textView.getText().toString();
		Paint textPaint = textView.getPaint();
		float textViewWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
		String[] paragraphs = txtContent.replaceAll("\r", "").split("\n");
		StringBuilder fixedText = new StringBuilder();
		for (String paragraph : paragraphs){
			if (textPaint.measureText(paragraph) <= textViewWidth){
				fixedText.append(paragraph);
			} else{
				float lineWidth = 0;
				for (int ci = 0; ci != paragraph.length(); ci++){
					char character = paragraph.charAt(ci);
					lineWidth += textPaint.measureText(String.valueOf(character));
					if (lineWidth <= textViewWidth)
						fixedText.append(character);
					else{
						fixedText.append("\n");
						lineWidth = 0;
						--ci;
					}
				}
			}
			fixedText.append("\n");
		}
		// Every paragraph got a trailing newline, and the last one is dropped unless the source
		// text itself ended with one.
		if (!txtContent.endsWith("\n")){
			fixedText.deleteCharAt(fixedText.length() - 1);
		}
		return fixedText.toString();
	}
	
	
	private void initViews(){
		boolean isAgree = (Boolean) Prefs.get(this, AppSettings.AGREE_KEY, false);
		actionButton = (ImageButton) findViewById(R.id.agree_action);
		actionButton.setSelected(isAgree);
		findViewById(R.id.agree_action).setOnClickListener(clickListener);
		findViewById(R.id.btn_next).setOnClickListener(clickListener);
		contentText = (TextView) findViewById(R.id.agree_content);
		contentText.setText(R.string.app_agree_content);
		contentText.getViewTreeObserver().addOnGlobalLayoutListener(new AgreeLayoutListener(this));
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.agree_activity);
		initViews();
	}
	
}
