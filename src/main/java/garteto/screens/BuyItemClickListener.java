/*
 * Click handler for a ThemedDialog button: it closes the dialog, shows an empty loading dialog and
 * asks BirdlandApi to buy the item whose id is GameConfig.giftBoxId, passing an AddItemCallback
 * that later adds the item to owner.
 */
package garteto.screens;

import android.view.View;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.birdland.BirdlandApi;
import garteto.breed.ThemedDialog;
import garteto.model.GameConfig;
import garteto.ui.Paths;

class BuyItemClickListener implements View.OnClickListener
{
    final GameScreen owner;
    private final ThemedDialog dialog;
    
    BuyItemClickListener(final GameScreen owner, final ThemedDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
        BirdlandGame.getInstance().activity.showLoadingDialog("");
        BirdlandApi.buyItem(new StringBuilder().append(GameConfig.giftBoxId).toString(), "dir:1,x:55,y:189", true, Paths.size, new AddItemCallback(this));
    }
}
