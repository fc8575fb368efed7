/*
 * Game-thread task run after the slide dialog closes: it opens the goal view at once, then adds to
 * the game a Timer built with 2.0f whose tick opens the goal view again.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.data.GameStage;
import garteto.ui.Timer;

class DismissSlideTask implements Runnable
{
    final SlidePickerDialog outer;
    
    DismissSlideTask(final SlidePickerDialog dialog) {
        this.outer = dialog;
    }
    
    @Override
    public void run() {
        GameStage.instance.openGoal();
        BirdlandGame.getInstance().addUpdateable(new Timer(2.0f, false, true, new DismissSlideCallback(this)));
    }
}
