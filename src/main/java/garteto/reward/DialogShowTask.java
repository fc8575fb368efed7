/*
 * Delayed runnable that moves the head of the dialog queue into the goal dialog and shows it,
 * unless that goal is already archived with status 3.
 */
package garteto.reward;

class DialogShowTask implements Runnable
{
    final GoalManager owner;

    DialogShowTask(GoalManager _owner)
    {
        owner = _owner;
    }

    @Override
    public void run()
    {
        if (owner.dialogQueue.size() > 0)
        {
            if (owner.dialogQueue.get(0).status != 3)
            {
                owner.goalDialog.setGoal(owner.dialogQueue.remove(0));
                owner.goalDialog.show();
            }
        }
    }

}
