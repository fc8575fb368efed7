/*
 * Runs on the Android UI thread to ask the player to confirm spending the offer's price: it builds
 * a game dialog whose subheading fills the price into a localized template, wires OK to the
 * spend-or-top-up listener and Cancel to dismissal, then shows it.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;

class ConfirmDialogTask implements Runnable {
    final ConfirmClickListener2 owner;
    private final int price;

    ConfirmDialogTask(ConfirmClickListener2 confirmClickListener2, int price) {
        this.owner = confirmClickListener2;
        this.price = price;
    }

    @Override
    public void run() {
        GameDialog dialog = new GameDialog(BirdlandGame.getInstance().activity);
        dialog.setSubheading(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.spend_bones), new Object[]{Integer.valueOf(price)}));
        dialog.setPositiveButton(R.string.ok, new ConfirmYesListener(this, dialog, price));
        dialog.setNegativeButton(R.string.cancel, new ConfirmNoListener(this, dialog));
        dialog.show();
    }
}
