/*
 * Same body as AddBirdTask: puts a bird on the game screen and records it in the selected cage's
 * parrots. DownloadBirdTask posts it once the bird's files have been fetched.
 */
package garteto.reward;

import garteto.model.Bird2;
import garteto.screens.GameScreen;

class AddDownloadedBirdTask implements Runnable
{
    private final Bird2 bird;
    private final GameScreen screen;
    
    AddDownloadedBirdTask(final GameScreen screen, final Bird2 bird) {
        this.screen = screen;
        this.bird = bird;
    }
    
    @Override
    public void run() {
        this.screen.addBird(this.bird);
        UserDataManager.getInstance().getSelectedCage().parrots.add(this.bird);
    }
}
