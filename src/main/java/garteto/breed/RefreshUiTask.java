/*
 * Runnable that restarts the breed scene through GameStage.instance when run.
 */
package garteto.breed;

import garteto.data.GameStage;

class RefreshUiTask
implements Runnable {
    final BreedDialog screen;

    RefreshUiTask(BreedDialog breedDialog) {
        this.screen = breedDialog;
    }

    @Override
    public void run() {
        GameStage.instance.startBreedScene();
    }
}
