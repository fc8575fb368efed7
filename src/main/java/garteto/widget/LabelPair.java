package garteto.widget;

import android.view.View;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import garteto.ui2.FontStyle;
import garteto.ui2.LabelFactory;

public final class LabelPair extends LinearLayout
{
   private TextView leftText;
   private TextView rightText;

   public LabelPair(Context context, FontStyle leftStyle, FontStyle rightStyle)
   {
      super(context);
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2, 0.5F);
      setLayoutParams(rowParams);
      setBackgroundColor(0);
      this.leftText = LabelFactory.createStyledView(leftStyle, context);
      TextView left = this.leftText;
      LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(-1, -2, 0.4F);
      left.setLayoutParams(leftParams);
      this.leftText.setPadding(2, 2, 2, 2);
      this.leftText.setBackgroundColor(0);
      this.leftText.setVisibility(View.GONE);
      this.rightText = LabelFactory.createStyledView(rightStyle, context);
      this.rightText.setGravity(5);
      TextView right = this.rightText;
      LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(-1, -2, 0.6F);
      right.setLayoutParams(rightParams);
      this.rightText.setPadding(2, 2, 2, 2);
      this.rightText.setBackgroundColor(0);
      this.rightText.setVisibility(View.GONE);
      addView(this.leftText);
      addView(this.rightText);
   }

   public LabelPair(Context context, FontStyle leftStyle, FontStyle rightStyle, float leftWeight, float rightWeight)
   {
      super(context);
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2, 0.5F);
      setLayoutParams(rowParams);
      setBackgroundColor(0);
      this.leftText = LabelFactory.createStyledView(leftStyle, context);
      TextView left = this.leftText;
      LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(-1, -2, leftWeight);
      left.setLayoutParams(leftParams);
      this.leftText.setPadding(2, 2, 2, 2);
      this.leftText.setBackgroundColor(0);
      this.leftText.setVisibility(View.GONE);
      this.rightText = LabelFactory.createStyledView(rightStyle, context);
      this.rightText.setGravity(5);
      TextView right = this.rightText;
      LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(-1, -2, rightWeight);
      right.setLayoutParams(rightParams);
      this.rightText.setPadding(2, 2, 2, 2);
      this.rightText.setBackgroundColor(0);
      this.rightText.setVisibility(View.GONE);
      addView(this.leftText);
      addView(this.rightText);
   }

   public final void setLeftTextColor(int color)
   {
      this.leftText.setTextColor(color);
   }

   public final void setLeftText(String text)
   {
      this.leftText.setVisibility(View.GONE);
      if ((text != null) && (text.length() > 0))
      {
         this.leftText.setText(text);
         this.leftText.setVisibility(View.VISIBLE);
      }
   }

   public final void setRightTextColor(int color)
   {
      this.rightText.setTextColor(color);
   }

   public final void setRightText(String text)
   {
      this.rightText.setVisibility(View.GONE);
      if ((text != null) && (text.length() > 0))
      {
         this.rightText.setText(text);
         this.rightText.setVisibility(View.VISIBLE);
      }
   }
}
