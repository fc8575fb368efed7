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
        if (com.tapjoy.e.a() != null)
            com.tapjoy.e.a().b();
    }
}
