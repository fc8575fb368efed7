package garteto.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garteto.ui2.FontStyle;
import garteto.ui2.LabelFactory;
import garteto.ui2.LayoutFactory;
import garteto.ui2.ResourceImages;

public final class HeaderSection extends LinearLayout
{
   public HeaderSection(String title, Context context)
   {
      super(context);
      setOrientation(1);
      setPadding(0, 0, 0, 0);
      setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      setGravity(80);
      LinearLayout titleRow = LayoutFactory.createLayout(context, -1, -2);
      titleRow.setOrientation(0);
      titleRow.setPadding(0, 0, 0, 0);
      titleRow.setGravity(80);
      TextView titleView = LabelFactory.createStyledView(FontStyle.HELVETICA_14_BOLD, context);
      LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2, 1.0F);
      titleView.setLayoutParams(titleParams);
      titleView.setPadding(5, 5, 0, 0);
      titleView.setGravity(83);
      titleView.setBackgroundColor(0);
      titleView.setTextColor(-3637184);
      titleView.setText(title);
      titleRow.addView(titleView);
      ImageView logo = ResourceImages.createImageView(context, "paypal_logo_22.png");
      titleRow.addView(logo);
      LinearLayout lockHolder = LayoutFactory.createLayout(context, -2, -2);
      lockHolder.setPadding(5, 5, 5, 5);
      ImageView lockIcon = ResourceImages.createImageView(context, "lock-icon.png");
      lockHolder.addView(lockIcon);
      titleRow.addView(lockHolder);
      addView(titleRow);
      // Thin horizontal gradient line under the title row
      LinearLayout dividerRow = LayoutFactory.createLayout(context, -1, -2);
      dividerRow.setOrientation(0);
      dividerRow.setPadding(5, 5, 5, 10);
      dividerRow.setGravity(48);
      ImageView divider = new ImageView(context);
      LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, 2);
      divider.setLayoutParams(dividerParams);
      GradientDrawable dividerDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { -6042131, -14993820, -6042131 });
      dividerDrawable.setCornerRadius(0.0F);
      dividerDrawable.setStroke(0, 0);
      dividerDrawable.setAlpha(128);
      divider.setBackgroundDrawable(dividerDrawable);
      dividerRow.addView(divider);
      addView(dividerRow);
   }
}
