package garteto.ui2;

import android.content.Context;
import android.widget.LinearLayout;

public final class LayoutFactory
{
   public static LinearLayout createLayout(Context context, int width, int height)
   {
      LinearLayout layout = new LinearLayout(context);
      // Width and height may be pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants.
      layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
      return layout;
   }
}
