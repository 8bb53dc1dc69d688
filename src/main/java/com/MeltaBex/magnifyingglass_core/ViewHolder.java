/*
 * Camera preview view that turns touch gestures into calls on the shared MagnifyingGlass.getter. A
 * pinch rescales its zoom, and a long press asks it to focus. Each touch event goes to both
 * detectors.
 */
package com.MeltaBex.magnifyingglass_core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import org.opencv.android.JavaCameraView;

@SuppressLint("NewApi") 
public class ViewHolder extends	JavaCameraView
{
	private ScaleGestureDetector mScaleDetector;
	/**
	 * Holds the last unclamped zoom product from onScale. Nothing else reads it.
	 */
	private float	 						mScaleFactor 	= 1.f;
	final GestureDetector gestureDetector;
	private final String TAG = "ViewHolder";

	@SuppressLint("NewApi")
	public ViewHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
		    // A long press asks the camera to focus
		    @Override
		    public void onLongPress(MotionEvent ev) {
		    	MagnifyingGlass.getter.focus(null);
		    }
		});
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	    // Let the ScaleGestureDetector inspect all events.
	    mScaleDetector.onTouchEvent(ev);
	    gestureDetector.onTouchEvent(ev);
	    // Consuming every event, including the first down, keeps the later move and up events
	    // coming to the detectors.
	    return true;
	}
	

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	    @Override
	    public boolean onScale(ScaleGestureDetector detector) {
	        // Zoom compounds on each gesture step: a current zoom of 2.0 times a step ratio of 1.1
	        // gives 2.2. The result is then clamped to 0.1–5.0 before it is applied.
	        mScaleFactor = MagnifyingGlass.getter.getZoom() * detector.getScaleFactor();

	        // Don't let the zoom get too small or too large.
	        MagnifyingGlass.getter.zoomFactor(Math.max(0.1f, Math.min(mScaleFactor, 5.0f)));
	        return true;
	    }
	}

}
