/*
 * Applies an absolute progress value to the matching active goals on the UI thread, then frees
 * itself back to the progress pool. GoalManager.postProgressEvent sets the fields before each
 * post.
 */
package garteto.reward;

import garteto.model.Goal;

class ProgressEvent implements Runnable
{
    public int type;
    int amount;
    int targetId;
    int level;
    Object payload;
    final GoalManager owner;

    ProgressEvent(GoalManager _owner)
    {
        owner = _owner;
    }

    @SuppressWarnings("boxing")
    @Override
    public void run()
    {
        for (int i = 0; i < owner.activeGoals.size(); i++)
        {
            Goal goal = owner.activeGoals.get(i);

            if (type == goal.goalType)
            {

                switch (type)
                {
                    case 1:
                    case 2:
                    case 10:
                    {
                        // For these types, level carries the goal's cage number and targetId the
                        // goal's value, so both must match.
                        if (goal.value == targetId && goal.cage == level)
                            owner.applyProgress(goal, amount);
                        break;
                    }

                    case 12:
                    {
                        // For type 12, targetId is compared with the goal's cage number.
                        if (goal.cage == targetId)
                            owner.applyProgress(goal, amount);
                        break;
                    }

                    case 9:
                    {
                        owner.triggerGoal(goal);
                        break;
                    }
                    case 25:
                    {
                        // amount is the new total, not a step: a goal at 2 with amount 5 moves to
                        // 5.
                        owner.applyProgress(goal, amount);
                        break;
                    }
                    case 28:
                    {
                        owner.applyProgress(goal, amount);
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }
        }

        // Freed under the same lock that GoalManager holds for obtain.
        synchronized(owner.lock) {
            owner.progressPool.free(this);
        }
    }

}
