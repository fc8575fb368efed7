/*
 * Listens on CoinShopDialog's free-coins button. It calls b() on TapjoyConnect.a() only when that
 * call returns a non-null object.
 */
package garteto.breed;

import android.view.View;

class OffersClickListener implements View.OnClickListener
{
    final CoinShopDialog dialog;

    OffersClickListener(CoinShopDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        if(com.tapjoy.TapjoyConnect.a() != null)
            com.tapjoy.TapjoyConnect.a().b();
    }
}
