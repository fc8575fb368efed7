package garteto.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import garteto.ui2.ResourceImages;

public final class StyledCheckBox extends CheckBox
{
   private StateListDrawable stateDrawable;

   public StyledCheckBox(Context context)
   {
      super(context);
      // These pairs are the checkbox-uncheck.png and checkbox-checked.png entries in
      // ImageSizeTables.
      Drawable uncheckedDrawable = ResourceImages.loadImage(97389, 842);
      Drawable checkedDrawable = ResourceImages.loadImage(167861, 1154);
      GradientDrawable emptyButton = new GradientDrawable();
      emptyButton.setVisible(false, false);
      this.stateDrawable = new StateListDrawable();
      int[] uncheckedState = new int[1];
      // A negated attribute matches while the view is not checked.
      uncheckedState[0] = -android.R.attr.state_checked;
      this.stateDrawable.addState(uncheckedState, uncheckedDrawable);
      int[] checkedState = new int[1];
      checkedState[0] = android.R.attr.state_checked;
      this.stateDrawable.addState(checkedState, checkedDrawable);
      // The box images are drawn at the squared display scale
      double widthScale = Math.pow(com.paypal.android.MEP.PayPal.a().C(), 2.0D);
      int width = (int)(widthScale * uncheckedDrawable.getIntrinsicWidth());
      double heightScale = Math.pow(com.paypal.android.MEP.PayPal.a().C(), 2.0D);
      // Both dimensions come from the unchecked image, so the checked image is drawn at that size.
      setLayoutParams(new LinearLayout.LayoutParams(width, (int)(heightScale * uncheckedDrawable.getIntrinsicHeight())));
      setBackgroundDrawable(this.stateDrawable);
      // An invisible button drawable suppresses the default check mark, so only the background
      // images show.
      setButtonDrawable(emptyButton);
   }
}
