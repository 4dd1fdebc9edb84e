package com.ellelio.res;

import com.ellelio.recaller.R;

public class Styleable {
	/**
	 * StarBarView's attributes in the order its constructor reads them. aapt numbers the
	 * attributes in their order in attrs.xml, so this array is sorted, as obtainStyledAttributes
	 * needs.
	 */
	public static final int[] STAR_BAR = { R.attr.starSpacing, R.attr.starWidth,
			R.attr.starHeight, R.attr.starCount, R.attr.starRating, R.attr.starEmpty,
			R.attr.starFull, R.attr.starReadOnly, R.attr.starOrientation };
}
