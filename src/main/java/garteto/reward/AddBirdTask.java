/*
 * Adds a bird that needs no download to the game screen and to the selected cage's parrot list;
 * ItemResponseListener posts it through postToGameThread.
 */
package garteto.reward;

import garteto.model.Bird2;
import garteto.screens.GameScreen;

class AddBirdTask implements Runnable
{
    private final GameScreen screen;
    private final Bird2 bird;
    
    AddBirdTask(final GameScreen screen, final Bird2 bird) {
        this.screen = screen;
        this.bird = bird;
    }
    
    @Override
    public void run() {
        this.screen.addBird(this.bird);
        UserDataManager.getInstance().getSelectedCage().parrots.add(this.bird);
    }
}
