/*
 * Handles the server's answer to a roulette bird purchase. On success it builds the bird from the
 * "parrot" object and posts three goal events. It then either starts a download thread or posts
 * the bird straight to the game thread. On error it only logs and posts a view refresh to the UI
 * thread.
 */
package garteto.reward;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;

import garteto.birdland.ResponseListener;
import garteto.model.Bird2;
import garteto.screens.GameScreen;
import garteto.data.GameStage;

class BirdPurchaseCallback implements ResponseListener
{
    final RouletteRequestRunnable owner;
    
    BirdPurchaseCallback(final RouletteRequestRunnable runnable) {
        super();
        this.owner = runnable;
    }
    
    @Override
    public void onError(final String msg, final Exception e) {
        SinLog.logDebug("on error buy bird response: " + msg + " e: " + e);
        BirdlandGame.getInstance().postToUiThread(new RefreshViewTask(this));
    }
    
    @Override
    public void onSuccess(final JSONObject response) {
        try {
            final GameScreen gs = GameScreen.instance;
            final Bird2 parrot = new Bird2(response.getJSONObject("parrot"));
            // Under cage theme "28", species "53", "73" and "99" are marked hidden before the bird
            // is added.
            if (GameStage.instance.cageInfo.theme.equals("28") && (parrot.species.equals("53") || parrot.species.equals("73") || parrot.species.equals("99"))) {
                parrot.hidden = true;
            }
            GoalManager.getInstance().postGoalEvent(10, parrot.level, Integer.parseInt(parrot.species));
            GoalManager.getInstance().postGoalEvent(1, parrot.level, Integer.parseInt(parrot.parrotId));
            GoalManager.getInstance().postGoalValueEvent(18, parrot.level);
            // The screen's atlas map is keyed by parrot id, so a bird whose atlas is already
            // loaded, or that is embedded, skips the download.
            if (!gs.birdAtlases.containsKey(parrot.parrotId) && !parrot.fromEmbed) {
                new Thread(new BirdDownloadRunnable(this, response, parrot, gs)).start();
            }
            else {
                SinLog.logDebug("adding bird:");
                BirdlandGame.getInstance().postToGameThread(new BirdAddRunnable(this, gs, parrot));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
