/*
 * Starts showing the player's own cage after setting Paths.mode to 1. It either downloads the
 * cage's resources, with UserCageObserver following up, or posts UserCageApplyRunnable directly to
 * build the level.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.download.CageDownloader;
import garteto.model.Cage;
import garteto.ui.Paths;

class UserCageSetRunnable implements Runnable
{
    /**
     * Must be set before run, since run reads its resLoaded flag at once.
     */
    Cage userCage;
    final GameScreen owner;
    
    UserCageSetRunnable(final GameScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        Paths.mode = 1;
        // resources already present: apply the cage right away
        if (!this.userCage.resLoaded) {
            CageDownloader.loadCageResourcesAsync(this.userCage, new UserCageObserver(this), null);
        }
        else {
            BirdlandGame.getInstance().postToGameThread(new UserCageApplyRunnable(this));
        }
    }
}
