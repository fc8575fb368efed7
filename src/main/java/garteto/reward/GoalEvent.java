/*
 * Handles one posted goal event on the UI thread by advancing the matching active goals, then
 * returns itself to the event pool. GoalManager.postGoalEvent fills type, amount and targetId
 * before posting. Because events are reused, those fields must be set on every post.
 */
package garteto.reward;

import garteto.data.GameStage;
import garteto.model.Goal;

class GoalEvent implements Runnable
{
    public int type;
    public int amount;
    public int targetId;
    final GoalManager owner;

    GoalEvent(GoalManager _owner)
    {
        owner = _owner;
    }

    @Override
    public void run()
    {
        boolean isFirstProgress = false;
        for (int i = 0; i < owner.activeGoals.size(); i++)
        {
            Goal goal = owner.activeGoals.get(i);

            // Skips goals tied to a cage other than the selected one; a goal's cage is the cage
            // index plus one, and 0 means any cage.
            if (!(goal.cage !=0 && goal.cage == UserDataManager.getInstance().getSelectedCage().index+1) && goal.cage != 0)
                continue;

            if (type != goal.goalType) continue;

            switch (type)
            {
                // These types count one step only when the goal's value equals the event's
                // targetId.
                case 1:
                case 2:
                case 4:
                case 6:
                case 10:
                {
                    if (goal.value == targetId)
                    {
                        isFirstProgress = owner.applyProgress(goal, goal.curCount + 1);
                    }
                }
                break;

                case 5:
                case 12:
                case 14:
                case 15:
                case 16:
                case 21:
                case 22:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                {
                    isFirstProgress = owner.applyProgress(goal, goal.curCount + 1);
                    break;
                }

                // Adds the magnitude of amount, so -3 and 3 both add 3.
                case 18:
                {
                    owner.applyProgress(goal, goal.curCount + Math.abs(amount));
                    break;
                }

                case 9:
                {
                    owner.triggerGoal(goal);
                    break;
                }

            }

        }

        // isFirstProgress keeps only the result of the last applyProgress call made by the first
        // two case groups.
        if (isFirstProgress)
        {
            if (GameStage.instance != null)
                GameStage.instance.openGoal();
        }

        // Freed under the same lock GoalManager holds for obtain, so pool access is serialized.
        synchronized(owner.lock) {
            owner.eventPool.free(this);
        }
    }

}
