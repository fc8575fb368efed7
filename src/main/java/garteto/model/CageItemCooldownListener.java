/*
 * On each timer tick, lowers the claimTime of every item in the cage by one, stopping at zero;
 * Cage.initScene creates this listener with a timer.
 */
package garteto.model;

import garteto.ui.Timer;
import garteto.ui.TimerListener;

class CageItemCooldownListener implements TimerListener
{
    final Cage cage;
    CageItemCooldownListener(Cage cage) {
        this.cage = cage;
    }

    @Override
    public void onTick(Timer timer) {
        for(int i = 0; i < this.cage.items.size(); ++i) {
            CageItem item = this.cage.items.get(i);
            if(item.claimTime > 0) {
                --item.claimTime;
            }
        }

    }
}
