/*
 * Response listener for the user list. On error it hides the progress indicator. On success it
 * posts UsersPopulateTask to the UI thread, which hides the indicator there.
 */
package garteto.breed;

import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.birdland.ResponseListener;

class UsersCallback implements ResponseListener
{
    final SocialDialog owner;

    UsersCallback(SocialDialog socialdialog)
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
    {
        BirdlandGame.getInstance().postToUiThread(new UsersPopulateTask(this, jsonobject));
    }
}
