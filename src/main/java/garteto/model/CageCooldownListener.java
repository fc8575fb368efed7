/*
 * Counts cooldowns down on each tick of a timer. For every key in the settings' cooldown
 * collection, reached by position through keyAt, it walks that key's list and lowers each positive
 * cooldown by one, so values stop at zero.
 */
package garteto.model;

import java.util.ArrayList;

import garteto.ui.Timer;
import garteto.ui.TimerListener;

class CageCooldownListener implements TimerListener
{
    final GameSettings settings;

    CageCooldownListener(GameSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onTick(Timer timer) {
        for (int j = 0; j < this.settings.cooldowns.size(); ++j) {
            ArrayList<CooldownItem> items = this.settings.cooldowns.get(this.settings.cooldowns.keyAt(j));
            int i = 0;
            while (i < items.size()) {
                if (items.get(i).cooldown > 0) {
                    items.get(i).cooldown --;
                }
                ++i;
            }
        }
    }
}
