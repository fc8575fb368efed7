/*
 * Shows the dialog that AppUtils creates for id 1 on the current activity; GoalManager posts it to
 * the UI thread when goal parsing fails.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.ui.AppUtils;

class ToastTask implements Runnable
{
    final GoalManager owner;

    ToastTask(GoalManager _owner)
    {
        owner = _owner;
    }

    @Override
    public void run()
    {
        AppUtils.createDialog(BirdlandGame.getInstance().currentActivity, 1).show();
    }

}
