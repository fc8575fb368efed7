/*
 * Handles the server reply to a bird purchase. On success it queues the too-many-types check on
 * the UI thread, builds a Bird2 from the parrot object and posts goal events. It then either adds
 * the bird on the game thread at once, when its atlas is loaded or it is embedded, or starts a
 * BirdDownloadTask thread to fetch assets first. On error it hides progress and shows an error
 * dialog.
 */
package com.calnoria.android.game.petgame.activity;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;

import garteto.birdland.ResponseListener;
import garteto.reward.GoalManager;
import garteto.model.Bird2;
import garteto.screens.GameScreen;
import garteto.data.GameStage;

import org.json.JSONException;
import org.json.JSONObject;

class BuyBirdCallback implements ResponseListener {
	final BuyBirdClickListener owner;

    BuyBirdCallback(BuyBirdClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            // Posted before any parsing, so the refresh check is queued even if the parrot JSON
            // turns out to be invalid.
            ShopDialog.postOnUiThread(this.owner.owner, new BuyBirdRefreshTask(this));
            GameScreen screen = GameScreen.instance;
            Bird2 bird = new Bird2(object.getJSONObject("parrot"));
            // these species start hidden when theme 28 is active
            if (!(!GameStage.instance.cageInfo.theme.equals("28") ||
                    !(bird.species.equals("53") || bird.species.equals("73") || bird.species.equals("99")))) {
                // The negated condition reduces to: theme is 28 and species is 53, 73 or 99. For
                // example, theme 28 with species 73 sets hidden, while theme 27 with species 73
                // does not.
                bird.hidden = true;
            }
            // Both goal events parse the species and parrot id as integers, so these fields must
            // be numeric strings.
            GoalManager.getInstance().postGoalEvent(10, bird.price, Integer.parseInt(bird.species));
            GoalManager.getInstance().postGoalEvent(1, bird.price, Integer.parseInt(bird.parrotId));
            GoalManager.getInstance().postGoalValueEvent(18, bird.price);
            // The early return keeps the download thread from starting when nothing has to be
            // fetched.
            if (screen.birdAtlases.containsKey(bird.parrotId) || bird.fromEmbed) {
                SinLog.logDebug("adding bird:");
                BirdlandGame.getInstance().postToGameThread(new AddBirdToCollectionTask(this, screen, bird));
                this.owner.owner.dismissProgress();
                this.owner.owner.dismissSafely();
                return;
            }
            new Thread(new BirdDownloadTask(this, object, bird, screen)).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response, Exception e) {
        this.owner.owner.dismissProgress();
        SinLog.logDebug("on error buy bird response: " + response + " e: " + e);
        ShopDialog.postOnUiThread(this.owner.owner, new BuyBirdErrorToast(this));
    }
}
