/*
 * Adds a creature reward to the game when its atlas is already available. On the game thread it
 * adds the creature to the screen and to the selected cage, then shows a reward toast.
 */
package garteto.reward;

import garteto.model.Bird2;
import garteto.screens.GameScreen;

class GrantBirdTask implements Runnable {
    final ItemResponseHandler2 owner;
    private final GameScreen screen;
    private final Bird2 bird;

    GrantBirdTask(ItemResponseHandler2 itemResponseHandler2, GameScreen screen, Bird2 bird) {
        this.owner = itemResponseHandler2;
        this.screen = screen;
        this.bird = bird;
    }

    public void run() {
        this.screen.addBird(this.bird);
        UserDataManager.getInstance().getSelectedCage().parrots.add(this.bird);
        this.owner.owner.showToast("You got " + this.bird.name + " as a reward");
    }
}
