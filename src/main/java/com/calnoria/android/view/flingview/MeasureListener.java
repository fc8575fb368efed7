package com.calnoria.android.view.flingview;

/**
 * Receives a view's width and height after measuring.
 */
public interface MeasureListener {
	void onMeasured(int width, int height);
}
