/*
 * Search response listener that hides the progress indicator and clears the dialog's searching
 * flag on either outcome. On success it also posts RefreshUsersTask to the UI thread to rebuild
 * the results list.
 */
package garteto.breed;

import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.birdland.ResponseListener;

class RefreshUsersCallback implements ResponseListener
{
    final SocialDialog owner;

    RefreshUsersCallback(SocialDialog socialdialog)
    {
        super();
        owner = socialdialog;
    }

    @Override
    public void onError(String s, Exception exception)
    {
        BirdlandGame.getInstance().activity.hideProgress();
        owner.searching = false;
    }

    @Override
    public void onSuccess(JSONObject jsonobject)
    {
        BirdlandGame.getInstance().activity.hideProgress();
        owner.searching = false;
        BirdlandGame.getInstance().postToUiThread(new RefreshUsersTask(this, jsonobject));
    }
}
