/*
 * Draws an on/off switch from bitmaps and lets the user tap or drag its thumb between x 10 and 62.
 * state is 0 or 1 at rest; any other value makes onDraw paint a track split at currentX. Touches
 * queue SlideAnimationTask jobs on the shared single-thread executor, and on release the resulting
 * 0 or 1 is reported to the listener. The view's size comes from the off bitmap, and
 * setLayoutParams forces that size on the view.
 */
package com.ellelio.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ellelio.recaller.R;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SlideSwitch extends View
{
     public SlideSwitch(Context context)
     {
          this(context, null);
     }

     public SlideSwitch(Context context, AttributeSet attrs)
     {
          super(context, attrs);
          loadBitmaps();
     }

     public SlideSwitch(Context context, AttributeSet attrs, int defStyle)
     {
          super(context, attrs, defStyle);
          loadBitmaps();
     }

     private String onText = "";
     private String offText = "";
     /**
      * In the resting states the track images are drawn whole; while sliding they are cut at
      * currentX.
      */
     Bitmap onBitmap;
     Bitmap offBitmap;
     Bitmap thumbBitmap;
     
     /**
      * 0 and 1 are the resting sides; any other value selects the split drawing in onDraw.
      */
     int state = 0;
     private boolean dragging = false;
     private int downX = 0;
     /**
      * The thumb's center during a slide, kept between 10 and 62 by onTouchEvent.
      */
     int currentX = 0;

     private int trackWidth = 0;
     private int trackHeight = 0;
     private int thumbWidth = 0;

     private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

     private OnSlideListener listener = null;
     /**
      * Runs the slide tasks one after another, in the order of the touches, so no two of them
      * move the thumb at once.
      */
     private static final Executor slides = Executors.newSingleThreadExecutor();
    

     private void loadBitmaps()
     {
         Resources res = this.getResources();
         
         onBitmap = BitmapFactory.decodeResource(res, R.drawable.btn_switch_on);
         offBitmap = BitmapFactory.decodeResource(res, R.drawable.btn_switch_off);
         thumbBitmap = BitmapFactory.decodeResource(res, R.drawable.btn_switch_on);
         
         // The track size is taken from the off image; both the view's size and the split drawing
         // use it.
         trackWidth = offBitmap.getWidth();
         trackHeight = offBitmap.getHeight();

         thumbWidth = thumbBitmap.getWidth();
         
     }


     public void drawBitmap(Canvas canvas, Rect src, Rect dest, Bitmap b) {
    	 // A null destination draws the bitmap at full size at the canvas origin; Canvas treats a
    	 // null source as the whole bitmap.
    	 if( dest == null )
    	 {
    		 dest = new Rect( 0, 0, b.getWidth(), b.getHeight() );
    	 }
    	 
    	 Paint p = new Paint();
    	 canvas.drawBitmap(b, src, dest, p );
    	 
    	 
     }
     

     @Override
     protected void onDraw(Canvas canvas)
     {
         super.onDraw(canvas);
                  
         int count;
         
         // Text is 14 px bold, with its baseline at y 20 in every state.
         textPaint.setTextSize(14);
         textPaint.setTypeface(Typeface.DEFAULT_BOLD);
         

         // State 0: the on image is the track, the thumb sits at the origin, and the off text
         // starts just right of the thumb.
         if(state == 0)
         {
        	drawBitmap( canvas, null, null, onBitmap );
        	drawBitmap( canvas, null, null, thumbBitmap );
        	
        	
        	textPaint.setColor( Color.rgb(105, 105, 105 ) );
        	canvas.translate( thumbBitmap.getWidth(), 0 );
        	canvas.drawText(offText, 0, 20, textPaint);        	
        	
        	 
         }else if(state == 1)
         {
        	 drawBitmap( canvas, null, null, offBitmap );
        	 
        	 // Saving before the translate lets restoreToCount put the origin back, so the on text
        	 // is drawn from x 17 of the track and not beside the thumb.
        	 count = canvas.save();
        	 canvas.translate( offBitmap.getWidth()-thumbBitmap.getWidth(), 0 );
        	 drawBitmap( canvas, null, null, thumbBitmap );
        	 textPaint.setColor( Color.WHITE  );
        	 
        	 canvas.restoreToCount(count);
        	 canvas.drawText(onText, 17, 20,textPaint );
        	 
        	 
         }else
         {
        	 // 35 splits the drag range: currentX 40 resolves to 1 and 30 to 0. The release
        	 // handler uses the same test.
        	 state = (currentX > 35) ? 1 : 0 ;

        	 // Worked case, currentX 40: off image columns 0 to 40 are drawn in place, on image
        	 // columns from 40 to the track width are drawn starting at x 40, and the thumb is
        	 // centered on 40.
        	 drawBitmap( canvas, new Rect(0, 0, currentX, trackHeight), new Rect(0, 0, currentX, trackHeight), offBitmap);
        	 
        	 textPaint.setColor( Color.WHITE  );
        	 canvas.drawText(onText, 17, 20,textPaint );

        	 count = canvas.save();
        	 canvas.translate(currentX , 0);
        	 drawBitmap( canvas, new Rect( currentX , 0, trackWidth, trackHeight), new Rect(0, 0, trackWidth-currentX, trackHeight), onBitmap);
        	 canvas.restoreToCount(count);
        	 
        	 count = canvas.save();        	 
        	 // Clipping to the right of currentX keeps the off text from being drawn over the left
        	 // part of the track.
        	 canvas.clipRect(currentX, 0, trackWidth, trackHeight);
        	 canvas.translate(thumbWidth , 0);
        	 textPaint.setColor( Color.rgb(105, 105, 105));
        	 canvas.drawText(offText, 0, 20, textPaint);   	 
        	 canvas.restoreToCount(count);        	 

        	 count = canvas.save();
        	 // Shifting left by half the thumb width centers the thumb on currentX.
        	 canvas.translate(currentX-thumbWidth/2 , 0);
        	 drawBitmap( canvas, null, null, thumbBitmap);
        	 canvas.restoreToCount(count);
        	 
         }         
     }

     @Override
     protected void onSizeChanged(int w, int h, int oldw, int oldh)
     {                          
          super.onSizeChanged(w, h, oldw, oldh);
     }

     @Override
     public boolean onTouchEvent(MotionEvent event)
     {
          int action = event.getAction();
          Log.d( "SlideSwitch", "onTouchEvent  x=" + event.getX());
          switch (action)
          {
          case MotionEvent.ACTION_DOWN:
               downX = (int)event.getX();
               break;
          case MotionEvent.ACTION_MOVE:
               // Clamping example: x 5 becomes 10 and x 80 becomes 62.
               currentX = Math.max((int)event.getX(), 10);
               currentX = Math.min(currentX, 62);
               // Only a real move starts a slide; downX then follows, so the next slide starts
               // where this one ended.
               if (downX != currentX)
               {
                    dragging = true;
                    SlideAnimationTask slideTask = new SlideAnimationTask(SlideSwitch.this, downX, currentX, 0);
                    slides.execute(slideTask);
                    downX = currentX;
               }
               break;
          case MotionEvent.ACTION_UP:
        	  // The listener is told 0 or 1: a slide's thread sets state to 2 as soon as it starts.
        	  int newState;
        	  if( !dragging )
        	  {
        		  // A tap flips the side, 0 to 1 or 1 to 0, then slides across the whole range
        		  // toward it: 10 to 62 for on, 62 to 10 for off.
        		  state = Math.abs(state-1);   //switch value
        		  newState = state;
        		  int min = (state==0) ? 62 : 10 ;
        		  int max = (state==0) ? 10 : 62 ;
        		  SlideAnimationTask slideTask = new SlideAnimationTask(SlideSwitch.this, min, max, 1);
        		  slides.execute(slideTask);
        	  }else
        	  {
        		  // The side the drag ends on, as onDraw resolves it.
        		  newState = (currentX > 35) ? 1 : 0;
        		  // Redraws so the split frame settles on the side picked above; dragging is
        		  // cleared for the next gesture.
        		  invalidate();
        		  dragging = false;
        	  }
        	  
        	  if( listener != null )
        	  {
        		  listener.onSwitchChanged(this, newState);
        	  }         	  
        	  break;
          }
          
         // Consuming every event keeps the rest of the gesture's move and up events coming to this
         // view.
         return true;
     }

     @Override
     public void setLayoutParams(ViewGroup.LayoutParams params) {
    	 // Any size set in XML or code is replaced by the track image size.
    	 params.width = trackWidth;
    	 params.height = trackHeight;
    	 super.setLayoutParams( params );
     }

     public void setOnSwitchChangedListener(OnSlideListener listener)
     {
          this.listener = listener;
     }

     public void setStatus(boolean on)
     {
    	 // Only the field changes: it shows on the next redraw, and the listener is not notified.
    	 state = (on) ? 1 : 0 ;
     }

     public void setText(String onText, String offText)
     {
          this.onText = onText;
          this.offText = offText;
          // Redraws so the new labels appear at once.
          invalidate();
     }
}
