/*
 * Row view for a lineage entry that can show a placeholder icon or a bird image taken from the
 * download cache. loadImage fetches and decodes the image on the calling thread. It then posts a
 * BreedLogImageUpdater to the activity's UI thread, so showBitmap touches the views only there.
 * The position argument travels unchanged through that path and is finally used as a view id.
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
import garteto.model.BirdLineage;
import garteto.download.CageDownloader;
import garteto.ui.AppUtils;

public class BreedLogItem extends RelativeLayout{

	private BirdLineage itemData;

	public BreedLogItem(Context context, AttributeSet as) {
		super(context,as);
	}
	
	public void setItemData(BirdLineage itemData){
		this.itemData = itemData;
	}
	
	public void showPlaceholder(){
		ImageView imageView = (ImageView)findViewById(R.id.child_icon);
		imageView.setImageResource(R.drawable.lab_placeholder);
	}

	public void loadImage(String birdId, int position, String url) {
		// The bird id and a .png suffix are appended to the given base url; for id 12 the url ends
		// in 12.png, and the same string also names the cache file through getShortPath.
		url = url+birdId+".png";
		String directory="/Android/data/com.calnoria.android.game.petgame/.cache/.shopcache/";	
		
		try {
			File file = CageDownloader.getCachedFile(url,directory+AppUtils.getShortPath(url),null);
			Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file));  
			// Only the view update is posted; any fetch or decode exception is printed and
			// swallowed, leaving the previous image in place.
			BirdlandGame.getInstance().activity.runOnUiThread(new BreedLogImageUpdater(this,bitmap,position));							
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void showBitmap(Bitmap bitmap, int position) {
		// position is looked up as a child view id, not as a list index, so callers must pass the
		// id of an ImageView inside this layout.
		ImageView imageView = (ImageView)findViewById(position);
		imageView.setImageBitmap(bitmap);
	}

	
	
}
