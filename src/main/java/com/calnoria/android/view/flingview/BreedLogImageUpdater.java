/*
 * Runnable that carries a decoded bitmap and a target view id back to a BreedLogItem, so that
 * showBitmap runs when the UI thread executes it.
 */
package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;

class BreedLogImageUpdater implements Runnable {
	final BreedLogItem view;

	private final Bitmap bitmap;
	private final int position;

	BreedLogImageUpdater(BreedLogItem view, Bitmap bitmap, int position) {
		this.view = view;
		this.bitmap = bitmap;
		this.position = position;
	}

	@Override
	public void run() {
		view.showBitmap(bitmap,position);
	}

}
