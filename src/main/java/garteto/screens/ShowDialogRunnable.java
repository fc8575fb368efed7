/*
 * Asks the game's activity to show dialog id 22. Any exception is swallowed, and only a fixed
 * marker line is logged.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.DebugLog;

class ShowDialogRunnable implements Runnable
{
    final GameScreen owner;
    
    ShowDialogRunnable(final GameScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        try {
            BirdlandGame.getInstance().activity.showDialog(22);
        }
        catch (Exception e) {
            DebugLog.logDebug("-------------+++++++++++++--------------");
        }
    }
}
