package garteto.reward;

import garteto.model.Bird2;
import garteto.screens.GameScreen;

class GrantBirdTask implements Runnable {
    final ItemResponseHandler2 owner;
    private final GameScreen birdRegistry;
    private final Bird2 bird;

    GrantBirdTask(ItemResponseHandler2 itemResponseHandler2, GameScreen gameScreen, Bird2 bird2) {
        this.owner = itemResponseHandler2;
        this.birdRegistry = gameScreen;
        this.bird = bird2;
    }

    public void run() {
        this.birdRegistry.addBird(this.bird);
        UserDataManager.getInstance().getSelectedParrot().parrots.add(this.bird);
        this.owner.owner.showToast("You got " + this.bird.name + " as a reward");
    }
}
