/*
 * Handles the free-coins button click by calling b on TapjoyConnect.a(), but only when a() returns
 * non-null.
 */
package garteto.breed;

import android.view.View;

class AdClickListener
    implements View.OnClickListener
{

    final SlotPickerDialog dialog;

    AdClickListener(SlotPickerDialog owner)
    {
        dialog = owner;
    }

    @Override
    public void onClick(View v)
    {
        if (com.tapjoy.TapjoyConnect.a() != null)
            com.tapjoy.TapjoyConnect.a().b();
    }
}
