package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;

/**
 * Sets the mirrorBitmap form of the bitmap on the item when run.
 */
class PetLabAltImageUpdater implements Runnable {
	final PetLabItem view;

	private final Bitmap bitmap;

	PetLabAltImageUpdater(PetLabItem view, Bitmap bitmap) {
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		view.setBitmap(view.mirrorBitmap(bitmap));
	}

}
