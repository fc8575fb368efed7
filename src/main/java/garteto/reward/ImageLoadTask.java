/*
 * Runs on the UI thread so that a BitmapLoadTask for one goal is created and executed there, as
 * AsyncTask expects.
 */
package garteto.reward;

import garteto.model.Goal;

class ImageLoadTask implements Runnable
{
    final GoalManager owner;
    private final Goal goal;

    ImageLoadTask(GoalManager _owner, Goal _goal)
    {
        owner = _owner;
        goal = _goal;
    }

    @Override
    public void run()
    {
        new BitmapLoadTask(owner).execute(goal);
    }

}
