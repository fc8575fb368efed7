/*
 * Carries a goal to another thread, where run hands it to EffectApplier.applyEffect with code 11
 * and false.
 */
package garteto.breed;

import garteto.model.Goal;
import garteto.reward.EffectApplier;

class ClaimRunnable implements Runnable
{
    private final Goal mission;

    ClaimRunnable(Goal mission)
    {
        this.mission = mission;
    }

    @Override
    public void run()
    {
        EffectApplier.getInstance().applyEffect(11, mission, false);
    }
}
