/*
 * Button handler for a SimpleDialog2: it dismisses the dialog, shows an empty loading dialog and
 * sends buyItem for id "234". It uses the same fixed string, flag and Paths.size as the other
 * purchase listeners, and PurchaseCallback handles the answer.
 */
package garteto.screens;

import android.view.View;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.birdland.BirdlandApi;
import garteto.breed.SimpleDialog2;
import garteto.ui.Paths;

class PurchaseClickListener implements View.OnClickListener
{
    final GameScreen owner;
    private final SimpleDialog2 dialog;
    
    PurchaseClickListener(final GameScreen owner, final SimpleDialog2 dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
        BirdlandGame.getInstance().activity.showLoadingDialog("");
        BirdlandApi.buyItem("234", "dir:1,x:55,y:189", true, Paths.size, new PurchaseCallback(this));
    }
}
