/*
 * Shows the dialog of kind 0 when fetching or registering an item pack throws in
 * ItemResponseListener.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.ui.AppUtils;

class ShowResponseErrorToast implements Runnable
{
    @Override
    public void run() {
        AppUtils.createDialog(BirdlandGame.getInstance().activity, 0).show();
    }
}
