/*
 * Posted to the game thread after a bonus-item breed starts; restarts the breed scene through
 * GameStage.instance.
 */
package garteto.breed;

import garteto.data.GameStage;

class RefreshAfterActionTask
implements Runnable {
    final ConfirmActionClickListener listener;

    RefreshAfterActionTask(ConfirmActionClickListener confirmActionClickListener) {
        this.listener = confirmActionClickListener;
    }

    @Override
    public void run() {
        GameStage.instance.startBreedScene();
    }
}
