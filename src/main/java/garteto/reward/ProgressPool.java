/*
 * Pool of reusable ProgressEvent runnables bound to one GoalManager; the manager keeps up to 15
 * free events and guards obtain and free with its lock.
 */
package garteto.reward;

import com.badlogic.gdx.utils.Pool;

class ProgressPool extends Pool<ProgressEvent>
{
    final GoalManager owner;

    ProgressPool(GoalManager _owner, final int initialCapacity, final int max)
    {
        super(initialCapacity, max);

        owner = _owner;
    }

    @Override
    protected ProgressEvent newObject()
    {
        return newProgressEvent();
    }

    protected ProgressEvent newProgressEvent()
    {
        return new ProgressEvent(owner);
    }

}
