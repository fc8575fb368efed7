/*
 * Off the UI thread, downloads a bitmap from the first URL and fetches the pack file named in the
 * config into the external cache folder. Back on the UI thread, it posts an AtlasLoaderTask to the
 * game thread when the bitmap arrived.
 */
package garteto.reward;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.download.CageDownloader;
import garteto.ui.AppUtils;

class ImageDownloadTask  extends AsyncTask<String, Integer, Bitmap> 
{
	final AsyncRequester owner;
	String cachePath;

	@Override
	protected Bitmap doInBackground(String... adUrls) 
	{
		Bitmap purchasedAd = null;
		
		purchasedAd = downloadAd(adUrls);
		
		return purchasedAd;
	}

	

	@Override
	protected void onPostExecute(Bitmap result) 
	{
		showAd(result);
	}



	ImageDownloadTask(AsyncRequester parent)
	{
		this.owner=parent;
	}

	protected Bitmap downloadAd(String... adUrls)
	{
		// Only the first URL is used; an empty argument list throws
		// ArrayIndexOutOfBoundsException.
		cachePath=adUrls[0];
		Bitmap purchasedAd=CageDownloader.loadBitmap(adUrls[0], "/Android/data/com.calnoria.android.game.petgame/.cache/.adcache/");

		String adPath="";

		// A failure while fetching the pack file is printed and ignored, and the bitmap is still
		// returned.
		try
		{
			adPath = "/Android/data/com.calnoria.android.game.petgame/.cache/.adcache/"+AppUtils.getFileName("http://cdn.example/apps/petgame/images/ad_icon/"+UserDataManager.getInstance().userData.config.newgameAnimatedPlayButtonPack);
			CageDownloader.getCachedFile("http://cdn.example/apps/petgame/images/ad_icon/"+UserDataManager.getInstance().userData.config.newgameAnimatedPlayButtonPack, adPath,null);

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return purchasedAd;
	}

	protected void showAd(Bitmap result)
	{
		// A null bitmap ends the chain, and no atlas is loaded.
		if (result != null)
		{
			BirdlandGame.getInstance().postToGameThread(new AtlasLoaderTask(this));
		}
	}
}
