/*
 * Frees the preview bitmap held by an ImageShareDialog: recycles it once, drops the reference and
 * clears the preview ImageView, ignoring any exception.
 */
package garteto.breed;

import android.widget.ImageView;

import com.calnoria.android.game.petgame.R;

class RecycleBitmapTask implements Runnable{
		final ImageShareDialog owner;
		
		RecycleBitmapTask(ImageShareDialog dialog) {
			owner = dialog;
		}
		
		@Override
		public void run() {
			try {
				// The recycled check keeps a second run from recycling the same bitmap again.
				if(owner.image != null && !owner.image.isRecycled()) {
					owner.image.recycle();
					owner.image = null;
					((ImageView) owner.findViewById(R.id.image_share_image_preview)).setImageBitmap(null);
				}			
			} catch(Exception e) {}			
		}
}
