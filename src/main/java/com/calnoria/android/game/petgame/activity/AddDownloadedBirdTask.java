/*
 * Runnable that BirdDownloadTask posts to the game thread once the bird's XML resources are
 * downloaded. It adds the bird to the game screen and appends it to the selected cage's parrot
 * list.
 */
package com.calnoria.android.game.petgame.activity;

import garteto.reward.UserDataManager;
import garteto.model.Bird2;
import garteto.screens.GameScreen;

class AddDownloadedBirdTask implements Runnable {
	final BirdDownloadTask owner;
    private final GameScreen birdStore;
    private final Bird2 bird;

    AddDownloadedBirdTask(BirdDownloadTask owner, GameScreen birdStore, Bird2 bird) {
        this.owner = owner;
        this.birdStore = birdStore;
        this.bird = bird;
    }

    @Override
    public void run() {
        this.birdStore.addBird(this.bird);
        UserDataManager.getInstance().getSelectedCage().parrots.add(this.bird);
    }
}
