package garteto.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

// A header row plus a body that is shown while the item is in state 1
public class ExpandableItem extends StatefulLayout
   implements View.OnClickListener, ToggleListener
{
   protected LinearLayout body;
   protected ToggleButton arrow;
   protected LinearLayout header;

   public ExpandableItem(Context context)
   {
      super(context);
      // A click anywhere on the item is forwarded to the arrow in onClick.
      setOnClickListener(this);
      super.setOnFocusChangeListener(this);
      this.header = new LinearLayout(context);
      this.header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      this.header.setOrientation(LinearLayout.HORIZONTAL);
      this.header.setGravity(Gravity.RIGHT);
      this.header.setPadding(5, 5, 5, 5);
      this.body = new LinearLayout(context);
      LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      bodyParams.gravity = Gravity.CENTER_HORIZONTAL;
      this.body.setLayoutParams(bodyParams);
      this.body.setPadding(5, 0, 5, 5);
      addView(this.header);
      addView(this.body);
      this.body.setVisibility(View.GONE);
      this.arrow = new ToggleButton(context);
      this.arrow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      this.arrow.setListener(this);
      this.arrow.setGravity(Gravity.CENTER_VERTICAL);
      this.arrow.setVisibility(View.GONE);
      // The arrow takes no clicks or focus of its own, so the whole item is the single touch
      // target.
      this.arrow.setClickable(false);
      this.arrow.setFocusable(false);
      this.header.addView(this.arrow);
   }

   @Override
   public void setState(int newState)
   {
      // Runs first so that an out-of-range state throws before the body or arrow change. For an
      // unchanged state it returns quietly, and the visibility below is still reapplied.
      super.setState(newState);
      if (newState == 1)
      {
         this.body.setVisibility(View.VISIBLE);
         this.arrow.setState(1);
      }
      else
      {
         this.body.setVisibility(View.GONE);
         this.arrow.setState(0);
      }
   }

   public final void setExpandedIcon(Drawable icon)
   {
      if (this.arrow != null)
      {
         // The icon's minimum size is multiplied by the square of this value, with fractions
         // truncated. For example, 1.5 turns a 20 px icon into 45 px.
         float scale = (float)Math.pow(com.paypal.android.MEP.PayPal.a().C(), 2.0D);
         this.arrow.setStateIcon(1, icon);
         LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams((int)(scale * icon.getMinimumWidth()), (int)(scale * icon.getMinimumHeight()));
         this.arrow.setLayoutParams(arrowParams);
      }
   }

   public final void setCollapsedIcon(Drawable icon)
   {
      if (this.arrow != null)
      {
         // Same sizing as setExpandedIcon; whichever of the two setters runs last decides the
         // arrow's size.
         float scale = (float)Math.pow(com.paypal.android.MEP.PayPal.a().C(), 2.0D);
         this.arrow.setStateIcon(0, icon);
         LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams((int)(scale * icon.getMinimumWidth()), (int)(scale * icon.getMinimumHeight()));
         this.arrow.setLayoutParams(arrowParams);
      }
   }

   public final void setExpandable(boolean expandable)
   {
      if (expandable)
      {
         setClickable(true);
         setFocusable(true);
         this.arrow.setVisibility(View.VISIBLE);
         return;
      }
      setClickable(false);
      setFocusable(false);
      this.arrow.setVisibility(View.GONE);
      // Hides the body without changing the state, so a later setState(1) shows it again.
      this.body.setVisibility(View.GONE);
   }

   @Override
   public final void onToggle()
   {
      // Reads this layout's state, not the arrow's; the arrow has already flipped by the time this
      // runs.
      if (this.state == 1)
      {
         setState(0);
         return;
      }
      setState(1);
   }

   @Override
   public void onClick(View view)
   {
      // Passing the arrow itself satisfies its view == this check. The arrow flips its own state
      // and then calls onToggle here.
      this.arrow.onClick(this.arrow);
   }
}
