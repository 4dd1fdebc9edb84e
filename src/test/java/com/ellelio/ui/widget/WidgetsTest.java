/*
 * Robolectric tests of three custom widgets: StarBarView's size, drawing and rating by touch,
 * SlideSwitch's reported states after taps and drags, and FooterView's text and views for each
 * state. Star bars are built from an attribute set of five 40 px stars 8 px apart and measured
 * with no size limit. Legacy graphics mode lets shadowOf(canvas) describe each bitmap drawn, which
 * the star test reads line by line. The test waits for SlideSwitch by sleeping the thread and
 * polling its currentX and state fields.
 */
package com.ellelio.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelio.recaller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WidgetsTest {
	/**
	 * One activity per test instance, used as the context of every widget built.
	 */
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	StarBarView bar(String readOnly, String orientation) {
		// Five 40 x 40 px stars 8 px apart, rating 1.5, with the off and on switch drawables as
		// empty and full stars.
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.starSpacing, "8px").addAttribute(R.attr.starWidth, "40px")
				.addAttribute(R.attr.starHeight, "40px").addAttribute(R.attr.starCount, "5")
				.addAttribute(R.attr.starRating, "1.5")
				.addAttribute(R.attr.starEmpty, "@drawable/btn_switch_off")
				.addAttribute(R.attr.starFull, "@drawable/btn_switch_on")
				.addAttribute(R.attr.starReadOnly, readOnly)
				.addAttribute(R.attr.starOrientation, orientation).build();
		StarBarView bar = new StarBarView(activity, attrs);
		// UNSPECIFIED lets the bar report its own natural size.
		int any = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		bar.measure(any, any);
		return bar;
	}

	static MotionEvent tap(int action, float at) {
		// x and y are both at, so one value serves horizontal and vertical bars.
		return MotionEvent.obtain(0, 0, action, at, at, 0);
	}

	@Test
	public void starBarMeasuresDrawsAndRatesOnTap() {
		StarBarView bar = bar("false", "horizontal");
		List<Float> told = new ArrayList<>();
		bar.setStarChangeListener(told::add);
		assertEquals(1.5f, bar.getStarRating(), 0);
		// 5 × 40 + 5 × 8 = 240; slot k starts at k × 48, so slot 4 is at 192, as drawn[5] shows.
		assertEquals(240, bar.getMeasuredWidth());
		assertEquals(40, bar.getMeasuredHeight());
		Canvas canvas = new Canvas(Bitmap.createBitmap(240, 40, Bitmap.Config.ARGB_8888));
		bar.draw(canvas);
		// Line 0 is the canvas; then 1 full star, 4 empty ones and half a full one over slot 2.
		String[] drawn = shadowOf(canvas).getDescription().split("\n");
		assertEquals(7, drawn.length);
		assertTrue(drawn[1].contains("switch_on"));
		assertTrue(drawn[5].contains("switch_off") && drawn[5].endsWith("at (192,0)"));
		// The half star is the left 20 px of the full drawable, placed at x 48 = 1 × (40 + 8).
		assertTrue(drawn[6].endsWith("at (48,0) with height=40 and width=20 taken from Rect(0, 0 - 20, 40)"));

		bar.dispatchTouchEvent(tap(MotionEvent.ACTION_DOWN, 100));
		// The down at x 100 falls in the star spanning 96 to 136 and rates 3; the down at 300,
		// past the 240 px bar, leaves the rating and reports nothing more.
		bar.dispatchTouchEvent(tap(MotionEvent.ACTION_DOWN, 300));
		assertEquals(3f, bar.getStarRating(), 0);
		assertEquals(List.of(3f), told);
	}

	@Test
	public void readOnlyVerticalStarBarIgnoresTaps() {
		StarBarView bar = bar("true", "vertical");
		assertEquals(40, bar.getMeasuredWidth());
		// Vertical swaps the sizes: 40 wide, 240 tall.
		assertEquals(240, bar.getMeasuredHeight());
		bar.dispatchTouchEvent(tap(MotionEvent.ACTION_DOWN, 100));
		// Read-only, so the rating stays 1.5.
		assertEquals(1.5f, bar.getStarRating(), 0);
	}

	@Test
	public void slideSwitchTellsItsStateAfterTapsAndDrags() throws Exception {
		SlideSwitch slide = new SlideSwitch(activity);
		// Asked for width 1, the switch reports 72, so it sets its own width.
		slide.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
		assertEquals(72, slide.getLayoutParams().width);
		List<Integer> told = new ArrayList<>();
		slide.setOnSwitchChangedListener((view, state) -> told.add(state));
		// Each tap flips the switch; currentX comes to rest at 62 when on and at 10 when off.
		for (int end : new int[] {62, 10}) {
			slide.dispatchTouchEvent(tap(MotionEvent.ACTION_DOWN, 20));
			slide.dispatchTouchEvent(tap(MotionEvent.ACTION_UP, 20));
			// Waits for the slide to end, as a tap while it moves is no flip.
			for (int i = 0; i < 300 && (slide.currentX != end || slide.state == 2); i++) {
				Thread.sleep(10);
			}
		}
		// A drag from 12 to 60 turns it on and one from 60 to 12 turns it off, adding 1 and 0 to
		// the reports.
		for (int[] drag : new int[][] {{12, 60}, {60, 12}}) {
			slide.dispatchTouchEvent(tap(MotionEvent.ACTION_DOWN, drag[0]));
			slide.dispatchTouchEvent(tap(MotionEvent.ACTION_MOVE, drag[1]));
			slide.dispatchTouchEvent(tap(MotionEvent.ACTION_UP, drag[1]));
		}
		assertEquals(List.of(1, 0, 1, 0), told);
		// Two quick taps: the switch comes to rest on the side it told last.
		for (int i = 0; i < 2; i++) {
			slide.dispatchTouchEvent(tap(MotionEvent.ACTION_DOWN, 20));
			slide.dispatchTouchEvent(tap(MotionEvent.ACTION_UP, 20));
		}
		// 500 ms for the slide from the quick taps to settle.
		Thread.sleep(500);
		int last = told.get(told.size() - 1);
		assertEquals(last, slide.state);
		// The resting x matches the last reported state: 62 for 1, 10 for 0.
		assertEquals(last == 1 ? 62 : 10, slide.currentX);
	}

	@Test
	public void footerShowsEachState() {
		FooterView footer = new FooterView(activity);
		View arrow = footer.findViewById(R.id.list_iv_loader_arrow);
		View spinner = footer.findViewById(R.id.list_pb_loader_waiting);
		TextView tips = footer.findViewById(R.id.list_loader_tips);
		View content = footer.getChildAt(0);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, content.getLayoutParams().height);
		footer.setFooterState(0);
		// State 0 set first reads "tap to load more".
		assertEquals("点击加载更多", tips.getText().toString());

		// State 2 shows the spinner and hides the arrow, and state 1 reverses them.
		footer.setFooterState(2);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		assertEquals(View.GONE, arrow.getVisibility());
		assertEquals("正在加载...", tips.getText().toString());
		footer.setFooterState(1);
		assertEquals(View.GONE, spinner.getVisibility());
		assertEquals(View.VISIBLE, arrow.getVisibility());
		assertEquals("松开加载", tips.getText().toString());
		footer.setFooterState(0);
		// State 0 after state 1 reads "pull up for more", not the first text, so the text also
		// depends on the previous state.
		assertEquals("上拉更多", tips.getText().toString());

		// Options 0 collapses the content to height 0.
		footer.setFooterViewOptions(0);
		assertEquals(0, content.getLayoutParams().height);
	}
}
