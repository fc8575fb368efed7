/*
 * Runnable posted to the UI thread that shows the dialog's previewBitmap, loaded by
 * ItemImageLoader, in the given ImageView.
 */
package garteto.breed;

import android.widget.ImageView;

class ImageSetter2 implements Runnable{
	final ItemImageLoader loader;
	private final ImageView imageView;
	ImageSetter2(ItemImageLoader loader, ImageView imageView){
		this.loader = loader;
		this.imageView = imageView;
	}
	@Override
	public  void run(){
		imageView.setImageBitmap(loader.dialog.previewBitmap);
	}

	 
}
