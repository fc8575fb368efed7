/*
 * Button handler for a SimpleDialog: it closes the dialog, shows an empty loading dialog, and
 * sends a buyItem request for id "604". The request carries the fixed string "dir:1,x:55,y:189",
 * the flag true and the current Paths.size, and ItemCallback answers it.
 */
package garteto.screens;

import android.view.View;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.birdland.BirdlandApi;
import garteto.breed.SimpleDialog;
import garteto.ui.Paths;

class ItemClickListener implements View.OnClickListener
{
    final GameScreen owner;
    private final SimpleDialog dialog;
    
    ItemClickListener(final GameScreen owner, final SimpleDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
        BirdlandGame.getInstance().activity.showLoadingDialog("");
        BirdlandApi.buyItem("604", "dir:1,x:55,y:189", true, Paths.size, new ItemCallback(this));
    }
}
