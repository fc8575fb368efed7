/*
 * Cancel handler for the buy-cage confirmation; it dismisses only that popup and leaves the slot
 * picker open.
 */
package garteto.breed;

import android.view.View;

class DismissCancelListener
    implements View.OnClickListener
{

    final SlotPickerDialog dialog;
    private final GameDialog popup;

    DismissCancelListener(SlotPickerDialog owner, GameDialog gamedialog)
    {
        dialog = owner;
        popup = gamedialog;
    }

    @Override
    public void onClick(View view)
    {
        popup.dismiss();
    }
}
