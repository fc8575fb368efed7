package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

import garteto.breed.LoginDialog;

class FbConnectRunnable implements Runnable
{
    final GameScreen owner;
    
    FbConnectRunnable(final GameScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Each run builds a new dialog, so running this twice shows two login dialogs.
        new LoginDialog(BirdlandGame.getInstance().activity, R.style.Theme_RewardDialogBlackTheme, true).show();
    }
}
