/*
 * Runs on the UI thread to ask whether to restore a saved game. It builds a GameDialog and stores
 * it in LoadingScreen.dialog so later handlers can dismiss it. It wires Restore Game, New Game and
 * cancel back to the loading screen, then shows the dialog.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.breed.GameDialog;

import org.json.JSONObject;

class RestoreDialogRunnable implements Runnable
{
    final RestoreCheckObserver owner;
    private final JSONObject data;
    
    RestoreDialogRunnable(final RestoreCheckObserver owner, final JSONObject data) {
        this.owner = owner;
        this.data = data;
    }
    
    @Override
    public void run() {
        (this.owner.owner.dialog = new GameDialog(BirdlandGame.getInstance().activity)).setPositiveButton("Restore Game", new RestoreClickListener(this, this.data)).setNegativeButton("New Game", new NewGameClickListener(this)).setSubheading(BirdlandGame.getInstance().activity.getResources().getString(R.string.restore_question)).show();
        this.owner.owner.dialog.setOnCancelListener(new RestoreCancelListener(this));
    }
}
