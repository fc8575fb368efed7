/*
 * Response listener for a neighbor removal request; it holds the profile being removed. Both
 * outcomes hide the progress indicator. On error it dismisses the SocialDialog and shows an error
 * dialog with no details. On success it posts RemoveNeighborTask to the UI thread to update the
 * local list.
 */
package garteto.breed;

import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.birdland.ResponseListener;
import garteto.model.UserProfile;
import garteto.reward.UserDataManager;

class RemoveNeighborCallback implements ResponseListener
{
    final RemoveNeighborClickListener owner;
    final UserProfile neighbor;

    RemoveNeighborCallback(RemoveNeighborClickListener removeneighborclicklistener, UserProfile userprofile)
    {
        super();
        owner = removeneighborclicklistener;
        neighbor = userprofile;
    }

    @Override
    public void onError(String s, Exception exception)
    {
        BirdlandGame.getInstance().activity.hideProgress();
        owner.owner.dismiss();
        BirdlandGame.getInstance().showErrorDialog(1, null);
    }

    @Override
    public void onSuccess(JSONObject jsonobject)
    {
        BirdlandGame.getInstance().activity.hideProgress();
        BirdlandGame.getInstance().postToUiThread(new RemoveNeighborTask(this));
    }
}
