package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;

/**
 * Sets the bitmap on the item unchanged; PetLabAltImageUpdater mirrors it first.
 */
class PetLabImageUpdater implements Runnable {
	final PetLabItem view;

	private final Bitmap bitmap;

	PetLabImageUpdater(PetLabItem view, Bitmap bitmap) {
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		view.setBitmap(bitmap);
	}

}
