/*
 * Timer listener that calls refresh on the owning pet's needs on every tick.
 */
package garteto.animation;

import garteto.ui.Timer;
import garteto.ui.TimerListener;

class NestedRefreshListener implements TimerListener {
    final PetActor owner;

    NestedRefreshListener(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onTick(Timer timer) {
        this.owner.needs.refresh();
    }
}
