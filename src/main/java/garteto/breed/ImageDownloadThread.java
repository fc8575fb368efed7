/*
 * Downloads the reward item image for PetCareDialog in the background. It builds the shop URL from
 * the item currently held by getGeneInfo(2) and fetches the file through CageDownloader's cache.
 * It decodes the file into the dialog's bitmap field and posts an ImageSetter to show it. On read
 * or other errors the cached file is deleted and nothing is posted; a malformed URL only logs.
 */
package garteto.breed;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.download.CageDownloader;
import garteto.reward.BreedDataManager;
import garteto.ui.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;

class ImageDownloadThread extends Thread {
    final PetCareDialog dialog;

	ImageDownloadThread(PetCareDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public void run() {
		File file = null;
		String url = "http://static.assets.example/apps/catalog/items/" + BreedDataManager.getInstance().getGeneInfo(2).item + ".png";
		String fileName = "/Android/data/com.calnoria.android.game.petgame/.cache/.shopcache/" + AppUtils.getShortPath(url);
		try {
			file = CageDownloader.getCachedFile(url, fileName, null);
			// The bitmap is written on this thread and read later by ImageSetter on the UI thread.
			dialog.bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
			ImageView item = (ImageView) dialog.findViewById(R.id.itemImage);
			BirdlandGame.getInstance().postToUiThread(new ImageSetter(this, item));
		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

			if (file != null) {
				CageDownloader.deleteCache(file.getPath());
			}
		} catch (Exception e) {
			e.printStackTrace();

			if (file != null) {
				CageDownloader.deleteCache(file.getPath());
			}
		}
	}
}
