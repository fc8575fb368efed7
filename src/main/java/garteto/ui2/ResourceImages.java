package garteto.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

// The payment library's image data (offset/length into its image blob) is not shipped: each image is a blank one.
public final class ResourceImages
{
   public static Drawable loadImage(int offset, int length)
   {
      return new BitmapDrawable(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
   }

   public static ImageView createImageView(Context context, String name)
   {
      ImageView imageView = new ImageView(context);
      imageView.setImageDrawable(loadImage(0, 0));
      return imageView;
   }
}
