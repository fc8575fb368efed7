/*
 * UI-thread step after a removal succeeds. It drops the profile from the current user's stored
 * list, then refreshes the neighbor adapter. It shows the no-neighbors notice when fewer than two
 * rows remain and posts goal progress.
 */
package garteto.breed;

import android.view.View;
import com.calnoria.android.game.petgame.R;
import garteto.reward.GoalManager;
import garteto.reward.UserDataManager;

class RemoveNeighborTask implements Runnable
{
    final RemoveNeighborCallback owner;

    RemoveNeighborTask(RemoveNeighborCallback removeneighborcallback)
    {
        super();
        owner = removeneighborcallback;
    }

    @Override
    public void run()
    {
        UserDataManager.getInstance().userData.users.remove(owner.neighbor);
        owner.owner.owner.friendsAdapter.notifyDataSetChanged();
        if (owner.owner.owner.friendsAdapter.getCount() < 2)
        {
            owner.owner.owner.findViewById(R.id.noneighbors).setVisibility(View.VISIBLE);
        }
        // Progress uses the same size-minus-one count as NeighborAddTask, so 2 rows report 1.
        GoalManager.getInstance().postProgressEvent(25, owner.owner.owner.friendsAdapter.neighbors.size() - 1, -1, -1, null);
    }
}
