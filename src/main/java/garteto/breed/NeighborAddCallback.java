/*
 * Server response listener for adding a neighbor. On error it only hides the progress indicator.
 * On success it builds a UserProfile from the response's "neighbor" object and posts
 * NeighborAddTask to the UI thread to update the lists. A missing "neighbor" key makes
 * getJSONObject throw out of onSuccess.
 */
package garteto.breed;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.birdland.ResponseListener;
import garteto.model.UserProfile;

class NeighborAddCallback implements ResponseListener
{
    final SocialDialog owner;

    NeighborAddCallback(SocialDialog socialdialog)
    {
        super();
        owner = socialdialog;
    }

    @Override
    public void onError(String s, Exception exception)
    {
        BirdlandGame.getInstance().activity.hideProgress();
    }

    @Override
    public void onSuccess(JSONObject jsonobject)
        throws JSONException
    {
        UserProfile userprofile = new UserProfile(jsonobject.getJSONObject("neighbor"));
        BirdlandGame.getInstance().postToUiThread(new NeighborAddTask(this, userprofile));
    }
}
