/*
 * Runnable that forwards the bundle supplied by BirdDialog to the game activity as message 18.
 */
package garteto.breed;

import android.os.Bundle;

import com.calnoria.android.game.petgame.BirdlandGame;

class SendMessage18Task implements Runnable {
    private final Bundle bundle;
    final BirdDialog owner;
    
    SendMessage18Task(BirdDialog owner, Bundle bundle) {
        super();
        this.owner = owner;
        this.bundle = bundle;
    }

    public void run() {
    	BirdlandGame.getInstance().activity.sendMessage(18, this.bundle);
    }
}
