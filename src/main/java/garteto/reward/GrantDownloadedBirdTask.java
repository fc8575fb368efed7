/*
 * Adds a creature once DownloadBirdTask2 has fetched its files. It adds the creature to the screen
 * and the selected cage, then shows the reward toast.
 */
package garteto.reward;

import garteto.model.Bird2;
import garteto.screens.GameScreen;

class GrantDownloadedBirdTask implements Runnable {
    final DownloadBirdTask2 owner;
    private final GameScreen screen;
    private final Bird2 bird;

    GrantDownloadedBirdTask(DownloadBirdTask2 downloadBirdTask2, GameScreen screen, Bird2 bird) {
        this.owner = downloadBirdTask2;
        this.screen = screen;
        this.bird = bird;
    }

    public void run() {
        this.screen.addBird(this.bird);
        UserDataManager.getInstance().getSelectedCage().parrots.add(this.bird);
        // Three owner hops lead from this task through DownloadBirdTask2 and ItemResponseHandler2
        // to AdRewardManager.
        this.owner.owner.owner.showToast("You got " + this.bird.name + " as a reward");
    }
}
