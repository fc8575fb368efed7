/*
 * Handles the goal dialog's dismiss button. It closes the dialog, then archives the shown goal a
 * single time: it sets status 3, saves it, rebuilds the active list and applies effect 11.
 */
package garteto.reward;

import android.view.View;

import garteto.database.GameDatabase;
import garteto.model.Goal;

class DialogButtonListener implements View.OnClickListener
{
    final GoalManager owner;

    DialogButtonListener(GoalManager _owner)
    {
        owner = _owner;
    }

    @Override
    public void onClick(View view)
    {
        if (owner.dialogShowing)
            owner.progressDialog.reset();

        owner.goalDialog.dismiss();

        Goal goal = owner.goalDialog.getGoal();

        // A goal already at status 3 is neither saved nor given the effect again.
        if (goal.status != 3)
        {
            goal.status = 3;
            GameDatabase.getInstance().insertGoal(goal);

            owner.refresh();
            EffectApplier.getInstance().applyEffect(11, goal, false);
        }
    }

}
