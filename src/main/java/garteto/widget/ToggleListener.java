package garteto.widget;

public abstract interface ToggleListener
{
   /**
    * Called by ToggleButton each time a click flips its state.
    */
   public abstract void onToggle();
}
