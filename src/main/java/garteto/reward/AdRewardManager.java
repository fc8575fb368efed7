/*
 * Loads the list of rewarded ads from the server, keeps the ones still eligible, and picks one at
 * random by weight. The same manager also claims an ad's reward through BirdlandApi. Parsing runs
 * in onSuccess: it fills adsById, may schedule a delayed claim for an owned ad whose reward is
 * still pending, then sets ready and notifies the listener. showAd shows a loading indicator and
 * hands the server's answer to ItemResponseHandler2, which grants the reward. User-facing messages
 * go through showToast, which runs on the UI thread.
 */
package garteto.reward;

import android.util.SparseArray;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;

import java.util.Random;

import garteto.birdland.BirdlandApi;
import garteto.birdland.ResponseListener;
import garteto.model.AdData;
import garteto.ui.Timer;
import garteto.ui.Tracker;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRewardManager implements ResponseListener {
    /**
     * Lazily created singleton returned by getInstance.
     */
    private static AdRewardManager instance;
    /**
     * Timer for a delayed reward claim, created in parseAds and posted again to the UI thread by
     * AdCloseHandler.
     */
    Timer pendingAction;
    public boolean blocked = false;
    /**
     * Eligible ads keyed by ad id; it stays null until the ad list has been parsed.
     */
    private SparseArray<AdData> adsById = null;
    private OnCompleteListener listener;
    public boolean ready = false;

    /**
     * Ads are fetched only when the user config allows them; otherwise blocked is true and ready
     * stays false.
     */
    private AdRewardManager() {
        this.blocked = !UserDataManager.getInstance().userData.config.showAds;
        if (this.blocked) {
            this.ready = false;
        } else if (this.adsById == null) {
            BirdlandApi.getAllAds(this);
        }
    }

    public static AdRewardManager getInstance() {
        if (instance == null) {
            instance = new AdRewardManager();
        }
        return instance;
    }

    /**
     * Marks the manager ready and notifies the listener if one is set.
     */
    private void onAdsReady() {
        this.ready = true;
        if (this.listener != null) {
            this.listener.onComplete();
        }
    }

    @Override
    public void onSuccess(JSONObject data) {
        parseAds(data);
    }

    /**
     * Errors are ignored, so ready stays false and the listener is not called.
     */
    @Override
    public void onError(String info, Exception e) {
    }

    /**
     * Each ad from the "values" array is sorted by whether its product is owned, whether its id is
     * in the user's adIds, and whether its reward type is "none".
     */
    private void parseAds(JSONObject data) {
        try {
            JSONArray items = data.getJSONArray("values");
            this.adsById = new SparseArray(items.length());
            for (int i = 0; i < items.length(); i++) {
                AdData ad = new AdData(items.getJSONObject(i));
                boolean isOwned = BirdlandGame.getInstance().activity.isOwned(ad.productId);
                boolean isPurchased = containsAdId(ad.id);
                boolean isFreeAd = ad.rewardType.equals("none");
                // An ad is offered when its product is not owned and it is either free or not yet
                // listed in the user's adIds.
                if (!isOwned && isFreeAd || !isOwned && !isFreeAd && !isPurchased) {
                    this.adsById.put(ad.id, ad);
                } else if (!isFreeAd && isOwned && !isPurchased && GamePreferences.getInstance().isInterstitialAdServed(ad.id)) {
                    // already owned with an unclaimed reward: grant it after a short delay
                    this.pendingAction = new Timer(2.0f, true, true, new AdCloseHandler(this, ad));
                    BirdlandGame.getInstance().postToGameThread(this.pendingAction);
                }
            }
            // Reached only if every ad parsed; any exception skips it and shows an error dialog on
            // the UI thread instead.
            onAdsReady();
        } catch (Exception e) {
            e.printStackTrace();
            BirdlandGame.getInstance().currentActivity.runOnUiThread(new ShowErrorToastTask(this));
        }
    }

    /**
     * Linear search of the user's adIds; returns true at the first match.
     */
    public boolean containsAdId(int adId) {
        boolean found = false;
        int[] allAdIds = UserDataManager.getInstance().userData.adIds;
        int i = 0;
        while (i < allAdIds.length) {
            if (adId != allAdIds[i]) {
                i++;
            } else {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Weighted random pick. Weights are summed, a roll in 0 to total-1 is drawn (0 is raised to
     * 1), then weights are added in key order until the sum reaches the roll. For weights 3 and 2,
     * rolls 0 to 3 pick the first ad and roll 4 picks the second. A null adsById or a zero total
     * makes the code throw, and the method then returns 0.
     */
    public int pickAdId() {
        Random random = new Random();
        int resultAdId = 0;
        try {
            int i;
            int totalWeight = 0;
            for (i = 0; i < this.adsById.size(); i++) {
                totalWeight += ((AdData) this.adsById.get(this.adsById.keyAt(i))).weight;
            }
            int roll = random.nextInt(totalWeight);
            if (roll == 0) {
                roll++;
            }
            int cursor = 0;
            i = 0;
            while (cursor < roll) {
                cursor += ((AdData) this.adsById.get(this.adsById.keyAt(i))).weight;
                i++;
            }
            resultAdId = this.adsById.keyAt(i - 1);
        } catch (Exception e) {
        }
        SinLog.logDebug("-----------------adId " + resultAdId);
        return resultAdId;
    }

    public SparseArray<AdData> getAds() {
        return this.adsById;
    }

    /**
     * Bitmap loading starts from the UI thread because an AsyncTask is created and executed there.
     */
    public void loadAdBitmap(AdData ad) {
        BirdlandGame.getInstance().postToUiThread(new ShowAdBitmapTask(this, ad));
    }

    /**
     * Resets the tracker, shows loading on the UI thread, then reports the reward as received with
     * a fixed position string; ItemResponseHandler2 handles the reply.
     */
    public void showAd(AdData ad) {
        Tracker.reset();
        BirdlandGame.getInstance().activity.runOnUiThread(new ShowLoadingTask(this));
        BirdlandApi.setAdRewardReceived(ad.id, ad.rewardType, ad.rewardAmount, "dir:1,x:55,y:189", new ItemResponseHandler2(this, ad));
    }

    void showToast(String message) {
        BirdlandGame.getInstance().activity.runOnUiThread(new ShowMessageTask(this, message));
    }
}
