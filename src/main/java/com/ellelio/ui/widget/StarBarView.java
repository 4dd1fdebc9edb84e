/*
 * A custom view that draws a row or column of star bitmaps for a rating and, unless it is
 * read-only, sets the rating from where a touch lands. Size, spacing, count, initial rating, the
 * two images, orientation and the read-only flag come from STAR_BAR attributes at construction,
 * and both images are scaled to the star size. onDraw paints the whole filled stars, then the
 * empty ones, then a clipped slice of the filled image for the fraction. onMeasure sizes the long
 * axis from the star count and spacing.
 */
package com.ellelio.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ellelio.res.Styleable;

public class StarBarView extends View{
	private Context context;
	private int spacing;
	private int starWidth;
	private int starHeight;
	private int starCount;
	private float starRating;
	private Bitmap fullBitmap;
	private Bitmap emptyBitmap;
	private int orientation;
	private boolean readOnly;
	private Paint paint = new Paint();
	private OnRatingChangeListener changeListener;

	public StarBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StarBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		TypedArray typedArray = context
                .obtainStyledAttributes(attrs, Styleable.STAR_BAR, defStyle, 0);
        // Indices are positions in the STAR_BAR array, and each value defaults to zero or false
        // when unset.
        spacing = typedArray.getDimensionPixelSize(0, 0);
        starWidth = typedArray.getDimensionPixelSize(1, 0);
        starHeight = typedArray.getDimensionPixelSize(2, 0);
        starCount = typedArray.getInt(3, 0);
        starRating = typedArray.getFloat(4, 0.0f);
        fullBitmap = BitmapFactory.decodeResource(context.getResources(),
                typedArray.getResourceId(6, 0));
        fullBitmap = getZoomBitmap(fullBitmap);
        emptyBitmap = BitmapFactory.decodeResource(context.getResources(),
                typedArray.getResourceId(5, 0));
        emptyBitmap = getZoomBitmap(emptyBitmap);
        orientation = typedArray.getInt(8, 0);
        readOnly = typedArray.getBoolean(7, false);
        typedArray.recycle();
	}
	@Override
    protected void onDraw(Canvas canvas) {
        // If either image is missing, nothing is drawn at all.
        if (emptyBitmap == null || fullBitmap == null) {
            return;
        }
        int x = 0;
        int y = 0;
        if (orientation == 0) {
            // Draws floor(rating) filled stars, and each one advances the position by the image
            // size plus the spacing.
            for (int i = 1; i <= (int) starRating; i++) {
                canvas.drawBitmap(fullBitmap, x, y, paint);
                x += spacing;
                x += fullBitmap.getWidth();
            }
        } else {
            for (int i = 1; i <= (int) starRating; i++) {
                canvas.drawBitmap(fullBitmap, x, y, paint);
                y += spacing;
                y += fullBitmap.getHeight();
            }
        }
        // With 5 stars and a rating of 3.5, 3 filled and 2 empty stars are drawn, and the half
        // slice lands on the fourth star.
        int starNum = starCount - (int) starRating;
        // The fractional part of the rating is drawn over the first empty star
        int partX = x;
        int partY = y;
        if (orientation == 0) {
            for (int i = 1; i <= starNum; i++) {
                canvas.drawBitmap(emptyBitmap, x, y, paint);
                x += spacing;
                x += emptyBitmap.getWidth();
            }
        } else {
            for (int i = 1; i <= starNum; i++) {
                canvas.drawBitmap(emptyBitmap, x, y, paint);
                y += spacing;
                y += emptyBitmap.getHeight();
            }
        }
        // The slice width comes from the empty image, so both images should be the same size,
        // which getZoomBitmap gives when a star size is set. The slice is cut left to right even
        // in vertical mode.
        int partWidth = (int) ((starRating - (int) starRating) * emptyBitmap.getWidth());
        Rect src = new Rect(0, 0, partWidth,
                emptyBitmap.getHeight());
        Rect dest = new Rect(partX, partY, partWidth + partX,
                partY + emptyBitmap.getHeight());
        canvas.drawBitmap(fullBitmap, src, dest, paint);
    }
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In vertical mode the width spec gets the single-star size and the height spec gets the
        // stacked length.
        if (orientation == 0) {
            setMeasuredDimension(measureWidth(widthMeasureSpec),
                    measureHeight(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureHeight(widthMeasureSpec),
                    measureWidth(heightMeasureSpec));
        }
    }
	private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Counts the spacing after every star: 5 stars 20 px wide with 4 px spacing and no
            // padding give 120.
            result = getPaddingLeft()
                    + getPaddingRight()
                    + (spacing + starWidth) * starCount;
            // AT_MOST caps the wanted size at the parent's limit, while UNSPECIFIED keeps the
            // wanted size.
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
	private int measureHeight(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = starHeight + getPaddingTop() + getPaddingBottom();
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }
	public float getStarRating() {
        return starRating;
    }
	public Bitmap getZoomBitmap(Bitmap bitmap) {
        int oldWidth;
        int oldHeight;
        // A null bitmap or an unset star size returns the input unscaled.
        if (bitmap != null && starWidth != 0 && starHeight != 0) {
            oldWidth = bitmap.getWidth();
            oldHeight = bitmap.getHeight();
        } else {
            return bitmap;
        }
        int newWidth = starWidth;
        int newHeight = starHeight;
        Matrix matrix = new Matrix();
        // A 40x40 image with a 20x20 star size scales by 0.5 on both axes.
        float widthScale = newWidth / (float) oldWidth;
        float heightScale = newHeight / (float) oldHeight;
        matrix.postScale(widthScale, heightScale);
        return Bitmap.createBitmap(bitmap, 0, 0, oldWidth,
                oldHeight, matrix, true);
    }
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // A read-only bar ignores touches and leaves handling to View.
        if (readOnly) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (orientation == 0) {
                float maxX = starCount * (starWidth + spacing);
                // Only ACTION_DOWN sets a rating. With 20 px stars and 4 px spacing, a touch at x
                // 50 gives 50/24+1 = 3.
                if (event.getX() < maxX) {
                    // The cast applies to getX alone, so the division is integer and a touch
                    // always sets a whole number.
                    setStarRating((int) event.getX() / (starWidth + spacing) + 1);
                }
            } else {
                float maxY = starCount * (starHeight + spacing);
                if (event.getY() < maxY) {
                    setStarRating((int) event.getY()
                            / (starHeight + spacing) + 1);
                }
            }
            break;
        default:
            break;
        }
        return super.onTouchEvent(event);
    }
	public void setStarChangeListener(OnRatingChangeListener listener) {
        this.changeListener = listener;
    }
	/**
	 * Redraws, then notifies the listener only when the value changes; the rating is stored either
	 * way.
	 */
	public void setStarRating(float rating) {
        invalidate();
        if (starRating != rating) {
            if (changeListener != null) {
                starRating = rating;
                changeListener.onRatingChanged(rating);
            }
        }
        starRating = rating;
    }
}
