package garteto.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

public class ToggleBase extends LinearLayout
{
   private Drawable[] stateIcons = new Drawable[2];
   private int state;

   public ToggleBase(Context context)
   {
      super(context);
   }

   public final void setStateIcon(int forState, Drawable icon)
   {
      // An icon for the current state shows at once; icons for other states wait for setState.
      this.stateIcons[forState] = icon;
      if (forState == this.state)
         setBackgroundDrawable(icon);
   }

   public final int getState()
   {
      return this.state;
   }

   public final void setState(int newState)
   {
      this.state = newState;
      // newState must be 0 or 1; a state without an icon clears the background.
      setBackgroundDrawable(this.stateIcons[newState]);
   }
}
