package garteto.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garteto.ui2.FontStyle;
import garteto.ui2.LabelFactory;
import garteto.ui2.LayoutFactory;
import garteto.ui2.ResourceImages;

/**
 * A title row with the logo and lock icon at the right, stacked above a thin gradient divider.
 */
public final class HeaderSection extends LinearLayout
{
   public HeaderSection(String title, Context context)
   {
      super(context);
      setOrientation(LinearLayout.VERTICAL);
      setPadding(0, 0, 0, 0);
      setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      setGravity(Gravity.BOTTOM);
      LinearLayout titleRow = LayoutFactory.createLayout(context, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      titleRow.setOrientation(LinearLayout.HORIZONTAL);
      titleRow.setPadding(0, 0, 0, 0);
      titleRow.setGravity(Gravity.BOTTOM);
      TextView titleView = LabelFactory.createStyledView(FontStyle.HELVETICA_14_BOLD, context);
      // Weight 1 lets the title take all the width the two images leave free, which pushes them to
      // the right edge.
      LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
      titleView.setLayoutParams(titleParams);
      titleView.setPadding(5, 5, 0, 0);
      titleView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
      titleView.setBackgroundColor(0);
      // Colours are packed ARGB ints. A negative value means the top bit of the alpha byte is set.
      titleView.setTextColor(-3637184);
      titleView.setText(title);
      titleRow.addView(titleView);
      titleRow.addView(ResourceImages.createImageView(context, "paypal_logo_22.png"));
      LinearLayout lockHolder = LayoutFactory.createLayout(context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      lockHolder.setPadding(5, 5, 5, 5);
      lockHolder.addView(ResourceImages.createImageView(context, "lock-icon.png"));
      titleRow.addView(lockHolder);
      addView(titleRow);
      // Thin horizontal gradient line under the title row
      LinearLayout dividerRow = LayoutFactory.createLayout(context, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      dividerRow.setOrientation(LinearLayout.HORIZONTAL);
      dividerRow.setPadding(5, 5, 5, 10);
      dividerRow.setGravity(Gravity.TOP);
      ImageView divider = new ImageView(context);
      // 2 px tall, stretching to the row width minus the 5 px side padding.
      divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
      // The same colour at both ends and a different one in the middle. Alpha 128 then draws the
      // line at about half opacity.
      GradientDrawable dividerDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { -6042131, -14993820, -6042131 });
      dividerDrawable.setCornerRadius(0.0F);
      dividerDrawable.setStroke(0, 0);
      dividerDrawable.setAlpha(128);
      divider.setBackgroundDrawable(dividerDrawable);
      dividerRow.addView(divider);
      addView(dividerRow);
   }
}
