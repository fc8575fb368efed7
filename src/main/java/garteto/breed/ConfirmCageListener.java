/*
 * OK handler for the buy-cage confirmation: it closes the popup and the picker, empties the slot
 * table, then asks for a "cage" placement.
 */
package garteto.breed;

import android.view.View;

class ConfirmCageListener
    implements View.OnClickListener
{

    final SlotPickerDialog dialog;
    private final GameDialog popup;
    private final boolean isGarden;
    private final int slotIndex;
    private final int tier;

    /**
     * showConfirm passes the price fourth and the slot index fifth, so they land in slotIndex and
     * tier and reach requestPlacement as its cost and slot index.
     */
    ConfirmCageListener(SlotPickerDialog owner, GameDialog gamedialog, boolean flag, int price, int index)
    {
        dialog = owner;
        popup = gamedialog;
        isGarden = flag;
        slotIndex = price;
        tier = index;
    }

    @Override
    public void onClick(View view)
    {
        popup.dismiss();
        dialog.dismiss();
        dialog.slotTable.removeAllViews();
        dialog.requestPlacement("cage", isGarden, slotIndex, tier);
    }
}
