package garteto.widget;

import android.content.Context;
import android.view.View;

public final class ToggleButton extends ToggleBase
   implements View.OnClickListener
{
   private ToggleListener listener;

   public ToggleButton(Context context)
   {
      super(context);
      setOnClickListener(this);
   }

   public final void setListener(ToggleListener listener)
   {
      this.listener = listener;
   }

   // Pressed/focused changes are ignored; the icon only follows the toggle state
   @Override
   protected final void drawableStateChanged()
   {
   }

   @Override
   public final void onClick(View view)
   {
      // Clicks reported for any other view are ignored.
      if (view == this)
      {
         // The state flips before the listener runs, so onToggle already sees the new state.
         setState(getState() == 0 ? 1 : 0);
         if (this.listener != null)
            this.listener.onToggle();
      }
   }
}
