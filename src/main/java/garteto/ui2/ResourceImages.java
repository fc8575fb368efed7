package garteto.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

// The payment library's image data (offset/length into its image blob) is not shipped: each image is a square of its own colour.
public final class ResourceImages
{
   public static Drawable loadImage(int offset, int length)
   {
      Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
      // Offsets 10 and 370 give the same hue.
      bitmap.eraseColor(Color.HSVToColor(new float[] { offset % 360, 0.6f, 0.8f }));
      return new BitmapDrawable(bitmap);
   }

   public static ImageView createImageView(Context context, String name)
   {
      ImageView imageView = new ImageView(context);
      // Masking to 16 bits keeps the offset non-negative, since hashCode can be negative and %
      // would then give a negative hue.
      imageView.setImageDrawable(loadImage(name.hashCode() & 0xffff, 0));
      return imageView;
   }
}
