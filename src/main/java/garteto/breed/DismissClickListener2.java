/*
 * Click listener that dismisses the GameDialog it was built with; ShowGiftMessageRunnable uses it
 * for the OK button.
 */
package garteto.breed;

import android.view.View;

class DismissClickListener2
  implements View.OnClickListener
{
  private final GameDialog dialog;

  DismissClickListener2(GameDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    this.dialog.dismiss();
  }
}
