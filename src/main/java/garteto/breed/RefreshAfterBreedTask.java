/*
 * Posted to the game thread after a cross breed starts; restarts the breed scene through
 * GameStage.instance.
 */
package garteto.breed;

import garteto.data.GameStage;

class RefreshAfterBreedTask
implements Runnable {
    final ConfirmBreedClickListener listener;

    RefreshAfterBreedTask(ConfirmBreedClickListener confirmBreedClickListener) {
        this.listener = confirmBreedClickListener;
    }

    @Override
    public void run() {
        GameStage.instance.startBreedScene();
    }
}
