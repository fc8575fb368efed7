/*
 * Runnable that resets the shared top panel and then asks the activity to show dialog 8, in that
 * order.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.toppanel.TopPanel;

class ResetPanelRunnable implements Runnable
{
    final EffectApplier panel;
    
    ResetPanelRunnable(final EffectApplier owner) {
        super();
        this.panel = owner;
    }
    
    @Override
    public void run() {
        TopPanel.instance.reset();
        BirdlandGame.getInstance().activity.showDialog(8);
    }
}
