package garteto.reward;

import garteto.model.Bird2;
import garteto.screens.GameScreen;

class AddDownloadedBirdTask implements Runnable
{
    private final Bird2 bird;
    private final GameScreen collection;
    
    AddDownloadedBirdTask(final GameScreen collection, final Bird2 bird) {
        this.collection = collection;
        this.bird = bird;
    }
    
    @Override
    public void run() {
        this.collection.addBird(this.bird);
        UserDataManager.getInstance().getSelectedParrot().parrots.add(this.bird);
    }
}
