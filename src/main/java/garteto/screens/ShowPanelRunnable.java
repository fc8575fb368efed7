package garteto.screens;

import com.calnoria.android.game.petgame.toppanel.TopPanel;

class ShowPanelRunnable implements Runnable
{
    final GameScreen owner;
    
    ShowPanelRunnable(final GameScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // The top panel may not exist yet; in that case this run does nothing.
        if (TopPanel.instance != null) {
            TopPanel.instance.setPanelEnabled(true);
        }
    }
}
