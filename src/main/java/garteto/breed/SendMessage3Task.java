/*
 * Runnable that forwards the bundle supplied by BirdDialog to the game activity as message 3.
 */
package garteto.breed;

import android.os.Bundle;

import com.calnoria.android.game.petgame.BirdlandGame;

class SendMessage3Task implements Runnable {
    private final Bundle bundle;
    final BirdDialog owner;
    
    SendMessage3Task(BirdDialog owner, Bundle bundle) {
        super();
        this.owner = owner;
        this.bundle = bundle;
    }

    public void run() {
	BirdlandGame.getInstance().activity.sendMessage(3, this.bundle);
    }
}
