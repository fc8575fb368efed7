package garteto.widget;

import android.view.Gravity;
import android.view.View;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import garteto.ui2.FontStyle;
import garteto.ui2.LabelFactory;

/**
 * Two labels side by side, with the right one right-aligned. Each stays hidden until it is given
 * non-empty text.
 */
public final class LabelPair extends LinearLayout
{
   private TextView leftText;
   private TextView rightText;

   public LabelPair(Context context, FontStyle leftStyle, FontStyle rightStyle)
   {
      super(context);
      // This weight applies inside the row's own parent, not between the two labels.
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5F);
      setLayoutParams(rowParams);
      setBackgroundColor(0);
      this.leftText = LabelFactory.createStyledView(leftStyle, context);
      // Both labels are MATCH_PARENT wide, so the row is overfilled and the weights take space
      // away. The larger weight therefore gets the narrower column: with 0.4 and 0.6 the left
      // label ends near 60% and the right near 40%. When one label is GONE, the other fills the
      // row.
      LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.4F);
      this.leftText.setLayoutParams(leftParams);
      this.leftText.setPadding(2, 2, 2, 2);
      this.leftText.setBackgroundColor(0);
      this.leftText.setVisibility(View.GONE);
      this.rightText = LabelFactory.createStyledView(rightStyle, context);
      this.rightText.setGravity(Gravity.RIGHT);
      LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.6F);
      this.rightText.setLayoutParams(rightParams);
      this.rightText.setPadding(2, 2, 2, 2);
      this.rightText.setBackgroundColor(0);
      this.rightText.setVisibility(View.GONE);
      addView(this.leftText);
      addView(this.rightText);
   }

   /**
    * Same as the other constructor but with caller-chosen weights. They have the same inverse
    * effect described above.
    */
   public LabelPair(Context context, FontStyle leftStyle, FontStyle rightStyle, float leftWeight, float rightWeight)
   {
      super(context);
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5F);
      setLayoutParams(rowParams);
      setBackgroundColor(0);
      this.leftText = LabelFactory.createStyledView(leftStyle, context);
      LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, leftWeight);
      this.leftText.setLayoutParams(leftParams);
      this.leftText.setPadding(2, 2, 2, 2);
      this.leftText.setBackgroundColor(0);
      this.leftText.setVisibility(View.GONE);
      this.rightText = LabelFactory.createStyledView(rightStyle, context);
      this.rightText.setGravity(Gravity.RIGHT);
      LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, rightWeight);
      this.rightText.setLayoutParams(rightParams);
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
      // Null or empty text hides the label but leaves its previous text in place.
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
