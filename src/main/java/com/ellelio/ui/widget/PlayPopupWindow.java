/*
 * A popup that fills the screen width and wraps its height around a PlayView. It forwards a click
 * listener and item additions and removals to that PlayView. It is focusable and touchable
 * outside, uses a ColorDrawable background and animates with the play_anim style.
 */
package com.ellelio.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ellelio.recaller.R;
import com.ellelio.ui.PlayView;

import java.util.List;
import java.util.Map;

public class PlayPopupWindow extends PopupWindow {
	private PlayView playView;
	private Context context;
	public PlayPopupWindow(Context context) {
		super();
		this.context = context;
		playView = new PlayView(context);
		
		this.setOutsideTouchable(true);

		this.setContentView(playView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);
		
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		
		this.setAnimationStyle(R.style.play_anim);
		
	}
	
	public void setClickListener(View.OnClickListener listener){
		playView.setOutOnClickListener(listener);
	}
	
	public void addItems(List list){
		playView.addAll(list);
	}
	
	public void addItem(Map map){
		playView.addItem(map);
	}
	
	public void removeItem(Map map){
		playView.delItem(map);
	}
}
