package garteto.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class StatefulLayout extends LinearLayout
   implements View.OnFocusChangeListener
{
   private LinearLayout.LayoutParams[] stateParams;
   private StateListener stateListener;
   protected int state;
   private int stateCount;

   public StatefulLayout(Context context)
   {
      super(context);
      super.setOnFocusChangeListener(this);
      setFocusable(true);
      this.state = 0;
      this.stateCount = 2;
      setOrientation(LinearLayout.VERTICAL);
   }

   public void setState(int newState)
   {
      // Setting the current state again returns without applying params or notifying the listener.
      if (newState != this.state)
      {
         // Valid states run from 0 to stateCount - 1, which is 0-1 because stateCount is always 2.
         if ((newState < 0) || (newState >= this.stateCount))
            throw new IllegalArgumentException("State " + newState + " is outside the acceptable range " + 0 + "-" + (-1 + this.stateCount));
      }
      else
         return;
      this.state = newState;
      if ((this.stateParams != null) && (this.stateParams[this.state] != null))
         setLayoutParams(this.stateParams[this.state]);
      if (this.stateListener != null)
         this.stateListener.onStateChanged(this, newState);
   }

   // Layout params applied whenever the layout enters the given state
   public final void setStateParams(LinearLayout.LayoutParams params, int forState)
   {
      // Created on first use and sized to stateCount. A forState outside 0-1 throws
      // ArrayIndexOutOfBoundsException.
      if (this.stateParams == null)
         this.stateParams = new LinearLayout.LayoutParams[this.stateCount];
      this.stateParams[forState] = params;
      if (forState == this.state)
         setLayoutParams(params);
   }

   public final void setStateListener(StateListener listener)
   {
      this.stateListener = listener;
   }

   /**
    * Hook for subclasses, called from onFocusChange with the new focus.
    */
   public void onFocusStateChanged(boolean hasFocus)
   {
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus)
   {
      onFocusStateChanged(hasFocus);
   }
}
