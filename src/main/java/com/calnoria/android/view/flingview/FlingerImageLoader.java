/*
 * AsyncTask that loads a tile image for a FlingerItem. doInBackground resolves the url in args[0]
 * to a cached file and decodes it off the UI thread. onPostExecute then shows the result on the
 * tile and updates its loaded, loading and cachedBitmap fields. The target must be set before
 * execute, because both the fallback path and the display step read it.
 */
package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;

import com.calnoria.android.game.petgame.R;
import garteto.download.CageDownloader;
import garteto.ui.AppUtils;

class FlingerImageLoader extends AsyncTask<String, Integer, Bitmap> {
	FlingerItem target;
	
	protected Bitmap decodeImage(String... args) {
		
		String url = args[0];
		String directory="/Android/data/com.calnoria.android.game.petgame/.cache/.shopcache/";
		Bitmap bitmap;
		try {
			File file = CageDownloader.getCachedFile(url,directory+AppUtils.getShortPath(url),null);
			bitmap = BitmapFactory.decodeStream(new FileInputStream(file));  
		
		} catch (Exception ex) {
			ex.printStackTrace();
        	// On any fetch or decode exception, a bundled wood texture is decoded instead, so the
        	// tile still gets an image.
        	bitmap = BitmapFactory.decodeResource(target.getResources(), R.drawable.material_bg_wood);
		}

		
		return bitmap;
	}
	
	@Override
	protected Bitmap doInBackground(String... args) {
		return decodeImage(args);
	}

	protected void updateProgress(Integer... progress) {
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
		updateProgress(progress);
	}
	
	protected void displayBitmap(Bitmap result) {
		
		ImageView imageView = (ImageView)target.findViewById(R.id.image);
		imageView.setImageBitmap(result);
		target.loaded = true;
		// A soft reference lets the system reclaim the bitmap under memory pressure;
		// FlingerItem.showCachedImage then reports it missing, so a reload can start.
		target.cachedBitmap = new SoftReference<Bitmap>(result);
		target.loading  = false;
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		displayBitmap(result);
	}
}
