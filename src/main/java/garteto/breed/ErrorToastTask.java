/*
 * Runnable that passes a JSONException's stack trace text to BirdlandGame's error dialog.
 * RefreshUsersTask posts it when reading a user search response fails.
 */
package garteto.breed;

import org.json.JSONException;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.ui.AppUtils;

class ErrorToastTask implements Runnable
{
    final RefreshUsersTask owner;
    private final JSONException error;

    ErrorToastTask(RefreshUsersTask refreshuserstask, JSONException jsonexception)
    {
        super();
        owner = refreshuserstask;
        error = jsonexception;
    }

    @Override
    public void run()
    {
        BirdlandGame.getInstance().showErrorDialog(1, AppUtils.getStackTraceText(error));
    }
}
