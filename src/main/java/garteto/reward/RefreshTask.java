/*
 * Rebuilds GoalManager's active goals on the UI thread after the server goals have been parsed.
 */
package garteto.reward;

class RefreshTask implements Runnable
{
    final GoalManager owner;

    RefreshTask(GoalManager _owner)
    {
        owner = _owner;
    }

    @Override
    public void run()
    {
        owner.updateGoals(null);
    }

}
