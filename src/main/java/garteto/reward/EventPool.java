/*
 * Pool of reusable GoalEvent runnables bound to one GoalManager; callers obtain and free events
 * while holding the manager's lock.
 */
package garteto.reward;

import com.badlogic.gdx.utils.Pool;

class EventPool extends Pool<GoalEvent>
{
    final GoalManager owner;

    EventPool(final GoalManager _owner, final int initialCapacity, final int max)
    {
        super(initialCapacity, max);

        owner = _owner;
    }

    @Override
    protected GoalEvent newObject()
    {
        return newEvent();
    }

    protected GoalEvent newEvent()
    {
        return new GoalEvent(owner);
    }

}
