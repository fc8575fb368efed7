/*
 * Runs on the game thread after ConfirmClickListener posts it, and asks GameStage.instance to swap
 * walkers for the two pets.
 */
package garteto.breed;

import garteto.animation.PetActor;
import garteto.animation.TimedResourceActor;
import garteto.data.GameStage;

class ConfirmRunnable implements Runnable
{
    final ConfirmClickListener parent;
    private final PetActor itemA;
    private final PetActor itemB;

    ConfirmRunnable(ConfirmClickListener parent, PetActor itemA, PetActor itemB)
    {
        this.parent = parent;
        this.itemA = itemA;
        this.itemB = itemB;
    }

    @Override
    public void run()
    {
        // Throws ClassCastException if either pet is not a TimedResourceActor.
        GameStage.instance.swapWalkers((TimedResourceActor) itemA, (TimedResourceActor) itemB);
    }
}
