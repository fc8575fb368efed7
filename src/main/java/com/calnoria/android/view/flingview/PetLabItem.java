/*
 * Tile for a pet in the lab. It builds its image url from the pet's parrot id, fetches and decodes
 * the image through the download cache on the calling thread, and posts the bitmap to the UI
 * thread. loadBitmap and loadAltBitmap load in the same way and differ only in the updater they
 * post: PetLabImageUpdater or PetLabAltImageUpdater. setPetData must come before either load so
 * that the url is set.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileInputStream;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.model.Bird2;
import garteto.download.CageDownloader;
import garteto.ui.AppUtils;

public class PetLabItem extends RelativeLayout{
	private Bird2 petData;
	private Context context;
	private String url;
	private boolean selected = false;
	private Bitmap bitmap;
	
	
	public PetLabItem(Context context) {
		super(context);
		this.context = context;
	}
	
	public PetLabItem(Context context, AttributeSet attrs){
		super(context,attrs);
		this.context = context;
	}
	
	
	public PetLabItem(Context context, AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
	}
	
	public void setHighlighted(boolean selected){
		this.selected = selected;
	}
	
	public Bird2 getPetData(){
		return petData;
	}
	
	public Bitmap getBitmap(){
		return bitmap;
	}
	
	
	public void setPetData(Bird2 petData){
		this.petData = petData;
		// The url is built from parrotId and also names the cache file through getShortPath.
		url = "http://cdn.example/apps/petgame/birds/"+petData.parrotId+".png";
	}
	
	public void loadBitmap(){
		try{
			String directory = "/Android/data/com.calnoria.android.game.petgame/.cache/.shopcache/";	
			File file = CageDownloader.getCachedFile(url,directory+AppUtils.getShortPath(url),null);
			// Only the view update is posted to the UI thread; any fetch or decode exception is
			// printed and the current image stays.
			Bitmap decoded = BitmapFactory.decodeStream(new FileInputStream(file)); 
			BirdlandGame.getInstance().activity.runOnUiThread(new PetLabImageUpdater(this,decoded));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void loadAltBitmap(){
		try {
			String directory = "/Android/data/com.calnoria.android.game.petgame/.cache/.shopcache/";	
			File file = CageDownloader.getCachedFile(url,directory+AppUtils.getShortPath(url),null);
			Bitmap decoded = BitmapFactory.decodeStream(new FileInputStream(file));  
			BirdlandGame.getInstance().activity.runOnUiThread(new PetLabAltImageUpdater(this,decoded));							
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Mirrors horizontally by scaling x by -1 and y by 1; createBitmap with filtering returns a
	 * bitmap of the same size, so 64x48 stays 64x48 with left and right swapped.
	 */
	public Bitmap mirrorBitmap(Bitmap bitmap){
		Matrix matrix = new Matrix();
		matrix.postScale(-1, 1);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return bitmap;
	}
		
	/**
	 * The bitmap is shown and kept, so getBitmap returns the last image applied.
	 */
	public void setBitmap(Bitmap bitmap){
		((ImageView)findViewById(R.id.bitmap)).setImageBitmap(bitmap);
		this.bitmap = bitmap;
		
	}
}
