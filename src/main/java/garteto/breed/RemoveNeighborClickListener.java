/*
 * Confirm handler for removing a neighbor. It closes the confirmation GameDialog, shows the
 * progress indicator and sends the removal request by uid. RemoveNeighborCallback handles the
 * reply.
 */
package garteto.breed;

import android.view.View;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.birdland.BirdlandApi;
import garteto.model.UserProfile;

class RemoveNeighborClickListener
    implements android.view.View.OnClickListener
{
    final SocialDialog owner;
    private final GameDialog dialog;
    private final UserProfile neighbor;

    RemoveNeighborClickListener(SocialDialog socialdialog, GameDialog gamedialog, UserProfile userprofile)
    {
        super();
        owner = socialdialog;
        dialog = gamedialog;
        neighbor = userprofile;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        BirdlandGame.getInstance().activity.showProgress("");
        BirdlandApi.removeNeighbor(neighbor.uid, new RemoveNeighborCallback(this, neighbor));
    }
}
