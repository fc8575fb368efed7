/*
 * Timer listener whose tick reopens the goal view on GameStage; it holds the DismissSlideTask that
 * created it.
 */
package garteto.breed;

import garteto.data.GameStage;
import garteto.ui.Timer;
import garteto.ui.TimerListener;

class DismissSlideCallback implements TimerListener
{
    final DismissSlideTask outer;
    
    DismissSlideCallback(final DismissSlideTask task) {
        this.outer = task;
    }
    
    @Override
    public void onTick(final Timer timer) {
        GameStage.instance.openGoal();
    }
}
