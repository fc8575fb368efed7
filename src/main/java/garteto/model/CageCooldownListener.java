package garteto.model;

import java.util.ArrayList;

import garteto.ui.Timer;
import garteto.ui.TimerListener;

class CageCooldownListener implements TimerListener
{
    final GameSettings cage;

    CageCooldownListener(GameSettings settings) {
        this.cage = settings;
    }

    @Override
    public void onTick(Timer timer) {
        for (int j = 0; j < this.cage.cooldowns.size(); ++j) {
            ArrayList<CooldownItem> localArrayList = this.cage.cooldowns.get(this.cage.cooldowns.keyAt(j));
            int i = 0;
            while (i < localArrayList.size()) {
                if (localArrayList.get(i).cooldown > 0) {
                    localArrayList.get(i).cooldown --;
                }
                ++i;
            }
        }
    }
}
