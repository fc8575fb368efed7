/*
 * Shows the AppUtils.createDialog dialog with argument 0 after an item purchase from
 * ItemClickListener fails; ItemCallback posts it to the UI thread.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.ui.AppUtils;

class ItemErrorRunnable implements Runnable
{
    final ItemCallback owner;
    
    ItemErrorRunnable(final ItemCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        AppUtils.createDialog(BirdlandGame.getInstance().activity, 0).show();
    }
}
