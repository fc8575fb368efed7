/*
 * UI-thread step after a neighbor is added. It hides the progress indicator and shows a
 * confirmation toast. It then appends the profile to the SocialDialog's neighbor list, refreshes
 * both list adapters and posts goal progress.
 */
package garteto.breed;

import android.view.View;
import android.widget.Toast;
import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.model.UserProfile;
import garteto.reward.GoalManager;
import garteto.ui.AppUtils;

class NeighborAddTask implements Runnable
{
    final NeighborAddCallback owner;
    private final UserProfile neighbor;

    NeighborAddTask(NeighborAddCallback neighboraddcallback, UserProfile userprofile)
    {
        super();
        owner = neighboraddcallback;
        neighbor = userprofile;
    }

    @Override
    public void run()
    {
        BirdlandGame.getInstance().activity.hideProgress();
        AppUtils.showToastFromResource(BirdlandGame.getInstance().activity.getApplicationContext(), R.string.neighbor_added, Toast.LENGTH_SHORT);
        owner.owner.friendsAdapter.neighbors.add(neighbor);
        owner.owner.searchAdapter.notifyDataSetChanged();
        owner.owner.friendsAdapter.notifyDataSetChanged();
        // The no-neighbors notice is hidden once the list holds two or more rows. The progress
        // value below counts size minus one, so 3 rows report 2.
        if (owner.owner.friendsAdapter.getCount() >= 2)
        {
            owner.owner.findViewById(R.id.noneighbors).setVisibility(View.GONE);
        }
        GoalManager.getInstance().postProgressEvent(25, owner.owner.friendsAdapter.neighbors.size() - 1, -1, -1, null);
    }
}
