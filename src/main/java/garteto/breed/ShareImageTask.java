/*
 * Runnable run on the game thread to save and share the dialog's bitmap, then recycle it. It does
 * nothing when the image is missing or already recycled.
 */
package garteto.breed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.image.ImageSaver;
import garteto.ui.FacebookPoster;
import garteto.ui.Tracker;

class ShareImageTask implements Runnable 
{
	final ImageShareDialog dialog;
	
	ShareImageTask(ImageShareDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void run() 
	{
		if(dialog.image!=null && !dialog.image.isRecycled())
		{
			dialog.saving = true;
			Tracker.trackShare();
			// The file name carries the current time in milliseconds, so each save gets a
			// time-stamped name.
			File saved = ImageSaver.saveImage(null, "bird_"+System.currentTimeMillis()+".png", dialog.image, BirdlandGame.getInstance().activity, 
				Bitmap.CompressFormat.PNG, true);
			
			ByteArrayOutputStream imageOutputStream = new ByteArrayOutputStream();
			// The bitmap is encoded again at full quality to get the bytes passed to
			// FacebookPoster.
			dialog.image.compress(Bitmap.CompressFormat.PNG, 100, imageOutputStream);
			byte[] imagedata = imageOutputStream.toByteArray();
			FacebookPoster.postImage(BirdlandGame.getInstance().activity, "YOUR_FACEBOOK_APP_ID", null, imagedata, "");
			
			if(saved!=null)
				BirdlandGame.getInstance().activity.runOnUiThread(new ShowToastTask2(this));
			
			// Recycled last, after both uses; later runs then see isRecycled and skip.
			dialog.image.recycle();
			dialog.saving = false;
		}
	}
}
