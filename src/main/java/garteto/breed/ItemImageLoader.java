/*
 * Background thread that fetches the preview image for the item in gene info 1 through a file
 * cache. It decodes the file into the dialog's previewBitmap and posts an ImageSetter2 to the UI
 * thread to display it. On failure it prints the stack trace and deletes the cached file if one
 * was obtained, so a bad download is not reused.
 */
package garteto.breed;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;

import garteto.download.CageDownloader;
import garteto.reward.BreedDataManager;
import garteto.ui.AppUtils;

class ItemImageLoader extends Thread{
	final ItemPreviewDialog dialog;
	
	ItemImageLoader(ItemPreviewDialog dialog){
		this.dialog = dialog;
		
	}
	
	@Override
	public void run(){
		File imageCache = null;
		// The URL is built from the bundle's item name, and the cache path from a short form of
		// that URL, so each item gets its own cache file.
		String url = "http://static.game-assets.example/apps/petgame/items/"+BreedDataManager.getInstance().getGeneInfo(1).item+".png";
		String path = "/Android/data/com.calnoria.android.game.petgame/.cache/.shopcache/"+AppUtils.getShortPath(url);
		
		try {
			imageCache = CageDownloader.getCachedFile(url,path,null);
			dialog.previewBitmap = BitmapFactory.decodeStream(new FileInputStream(imageCache));
			ImageView image = (ImageView)dialog.findViewById(R.id.item_image);
			BirdlandGame.getInstance().postToUiThread(new ImageSetter2(this,image));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			if(imageCache!=null)
				CageDownloader.deleteCache(imageCache.getPath());
		}
		catch(Exception e){
		    e.printStackTrace();
		    if(imageCache!=null)
		        CageDownloader.deleteCache(imageCache.getPath());
		}
		
		
		
	}
}
