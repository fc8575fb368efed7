package garteto.widget;

public abstract interface StateListener
{
   /**
    * Called after the state actually changes, with the new value.
    */
   public abstract void onStateChanged(StatefulLayout layout, int state);
}
