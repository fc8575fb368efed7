/*
 * Runnable that applies a decoded bitmap to an ElixirItem through setBitmap, used to hand the
 * result of a load back to the UI thread.
 */
package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;

class ElixirImageUpdater implements Runnable {
	final ElixirItem view;

	private final Bitmap bitmap;

	ElixirImageUpdater(ElixirItem view, Bitmap bitmap) {
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		view.setBitmap(bitmap);
	}

}
