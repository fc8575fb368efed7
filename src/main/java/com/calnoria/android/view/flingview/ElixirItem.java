/*
 * Shop tile for one elixir. setElixir must come before loadBitmap, because it builds the image url
 * from the elixir id. loadBitmap then fetches the file through the download cache and decodes it
 * on the calling thread. It posts an ElixirImageUpdater, so setBitmap sets the icon on the UI
 * thread and keeps the bitmap for getBitmap.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileInputStream;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.model.Elixir;
import garteto.download.CageDownloader;
import garteto.ui.AppUtils;

public class ElixirItem extends RelativeLayout{
	private Elixir elixir;
	private Context context;
	private String url;
	private Bitmap bitmap;
	private boolean ready = false;
	
	public ElixirItem(Context context) {
		super(context);
		this.context = context;
	}
	public ElixirItem(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	public ElixirItem(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
	}
	
	public Elixir getElixir(){
		return elixir;
	}
	
	public Bitmap getBitmap(){
		return bitmap;
	}
	
	
	public void setElixir(Elixir elixir){
		this.elixir = elixir;
		// Each call replaces the url, and the url also determines the cache file name through
		// AppUtils.getShortPath.
		url = "http://cdn.example/apps/petgame/resources/elixir/"+elixir.id+".png";
	}
	
	/**
	 * Any fetch or decode failure is printed and swallowed, so the icon and the stored bitmap stay
	 * as they were.
	 */
	public void loadBitmap(){
		try{
			String directory="/Android/data/com.calnoria.android.game.petgame/.cache/";	
			File file = CageDownloader.getCachedFile(url,directory+AppUtils.getShortPath(url),null);
			Bitmap decoded = BitmapFactory.decodeStream(new FileInputStream(file)); 
			BirdlandGame.getInstance().activity.runOnUiThread(new ElixirImageUpdater(this,decoded));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The bitmap is both shown and kept, so getBitmap returns the last image applied.
	 */
	public void setBitmap(Bitmap bitmap){
		((ImageView)findViewById(R.id.elixir_icon)).setImageBitmap(bitmap);
		this.bitmap = bitmap;
		
	}
	
}
