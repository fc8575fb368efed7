/*
 * Runs after each goal dialog closes. It either schedules the next queued goal or marks the queue
 * idle, so that enqueueDialog starts the next show itself.
 */
package garteto.reward;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener
{
    final GoalManager owner;

    DialogDismissListener(GoalManager _owner)
    {
        owner = _owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if (owner.dialogQueue.size() > 0)
        {
            int sleepOffset;
            // Uses the same delays as enqueueDialog, chosen by the goal at the head of the queue:
            // 10000 ms for goal types 22 and 6, 2000 ms otherwise.
            if (owner.dialogQueue.get(0).goalType == 22 || owner.dialogQueue.get(0).goalType == 6)
            {
                sleepOffset = 10000;
            }
            else
            {
                sleepOffset = 2000;
            }
            owner.handler.postDelayed(owner.dialogRunnable, sleepOffset);
        }
        else
        {
            owner.dialogReady = true;
        }
    }

}
