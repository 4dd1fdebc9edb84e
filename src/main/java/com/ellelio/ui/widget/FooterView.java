/*
 * Provides a list footer that asks to load more items, shown either as a tap prompt or hidden at
 * zero height. setFooterState drives the pull-style states: 0 and 1 rotate the arrow in opposite
 * directions with matching prompts, and 2 swaps the arrow for a spinner. The display option is
 * static, so setting it on one footer changes what getFooterViewOptions returns for all of them.
 */
package com.ellelio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellelio.recaller.R;

public class FooterView extends LinearLayout {

	/**
	 * Shared by all instances; 1 shows the tap prompt, 0 hides the footer, and any other value is
	 * stored but changes nothing.
	 */
	private static int viewOptions = 0;
	/**
	 * Starts at 0, so a first setFooterState(0) returns early and plays no animation.
	 */
	private int currentState = 0;
	private RotateAnimation forwardAnimation = null;
	private RotateAnimation reverseAnimation = null;
	private TextView tipsView = null;
	private ImageView arrowView = null;
	private ProgressBar progressBar = null;
	private View footerView = null;
	
	public FooterView(Context context) {
		this(context, null);
	}
	
	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    			LayoutParams.FILL_PARENT, 0);
		footerView = LayoutInflater.from(context).inflate(R.layout.list_loader_footer, null);
		this.addView(footerView, params);
		arrowView = (ImageView)this.footerView.findViewById(R.id.list_iv_loader_arrow);
		this.progressBar = (ProgressBar)this.footerView.findViewById(R.id.list_pb_loader_waiting);
		this.tipsView = (TextView)this.footerView.findViewById(R.id.list_loader_tips);
		// Both rotations pivot on the arrow's center, last 250 ms and keep their end angle, so the
		// arrow stays flipped between states.
		this.forwardAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		this.forwardAnimation.setDuration(250);
		this.forwardAnimation.setFillAfter(true);
		this.reverseAnimation = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		this.reverseAnimation.setDuration(250);
		this.reverseAnimation.setFillAfter(true);		
		setFooterViewOptions(1);
	}

    public int getCurrentState() {
    	return this.currentState;
    }
    
    public int getFooterHeight() {
    	// Reads the laid-out height, which is 0 before the first layout pass.
    	return this.footerView.getHeight();
    }
    
    public int getFooterViewOptions() {
    	return FooterView.viewOptions;
    }
    
    public void hide() {
    	this.arrowView.clearAnimation();
    	this.arrowView.setVisibility(View.VISIBLE);
    	this.tipsView.setText("上拉更多");
    	this.setFooterHeight(0);
    }
    
    public void setFooterHeight(int height) {
    	// Negative heights clamp to zero, so -30 becomes 0. The cast below holds because the
    	// footer was added with LinearLayout params.
    	if (height <= 0) {
    		height = 0;
    	}
    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.footerView.getLayoutParams();
    	params.height = height;
    	this.footerView.setLayoutParams(params);
    }
    
    public void setFooterState(int state) {
    	// Asking for the current state again is ignored, so the arrow animation is not restarted.
    	if (this.currentState == state) {
    		return;
    	}
    	this.arrowView.clearAnimation();
    	if (state == 2) {
    		this.progressBar.setVisibility(View.VISIBLE);
    		this.arrowView.setVisibility(View.GONE);
    	} else {
    		this.progressBar.setVisibility(View.GONE);
    		this.arrowView.setVisibility(View.VISIBLE);
    	}
    	
    	// States other than 0, 1 and 2 change only visibility, yet they are still recorded below.
    	switch (state) {
    	case 0:
    		this.arrowView.startAnimation(this.reverseAnimation);
    		this.tipsView.setText("上拉更多");
    		break;
    	case 1:
    		this.arrowView.startAnimation(this.forwardAnimation);
    		this.tipsView.setText("松开加载");
    		break;
    	case 2:
    		this.tipsView.setText("正在加载...");
    		break;
    	}
    	
    	this.currentState = state;
    }
    
    public void setFooterViewOptions(int options) {
    	FooterView.viewOptions = options;
    	switch (FooterView.viewOptions) {
    	case 0:
    		hide();
    		break;
    	case 1:
    		show();
    		break;
    	}
    }
    
    public void show() {
    	this.arrowView.clearAnimation();
    	this.arrowView.setVisibility(View.GONE);
    	this.tipsView.setText("点击加载更多");
    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.footerView.getLayoutParams();
    	// Wrap content lets the footer take its layout's natural height.
    	params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    	this.footerView.setLayoutParams(params);
    }
}
