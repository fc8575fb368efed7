/*
 * Wraps a caller's listener for the login request. On success it builds the new UserDataManager
 * instance from the response and loads roulette goods into the inventory when they are present. It
 * then forwards the response and schedules or cancels the notification alarm, following the user's
 * config. On error it forwards first and, in debug mode, reports the message.
 */
package garteto.reward;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.birdland.BirdlandApi;
import garteto.birdland.ResponseListener;
import garteto.ui.AppUtils;

class LoginCallback implements ResponseListener {
    private final ResponseListener listener;
    private final String socialinId;
    
    LoginCallback(final String userId, final ResponseListener responseListener) {
        super();
        this.socialinId = userId;
        this.listener = responseListener;
    }
    
    @Override
    public void onError(final String msg, final Exception e) {
        this.listener.onError(msg, e);
        if (UserDataManager.debugEnabled) {
            String message = "";
            if (msg != null) {
                // Messages are cut to at most 600 characters: a 900-character message keeps its
                // first 600, while a 40-character one stays whole.
                message = msg.substring(0, (msg.length() <= 600) ? msg.length() : 600);
            }
            BirdlandApi.reportException(String.valueOf(message) + "  ++New User", BirdlandGame.getInstance().currentActivity);
        }
    }
    
    @Override
    public void onSuccess(final JSONObject response) throws JSONException {
        UserDataManager.instance = new UserDataManager(response, this.socialinId);
        if (response.has("roulette_goods")) InventoryManager.getInstance().updateItems(response.getJSONArray("roulette_goods"));
        this.listener.onSuccess(response);
        if (UserDataManager.getInstance().userData.config.setNotificationAlarm) {
            AppUtils.scheduleRepeatingAlarm(BirdlandGame.getInstance().currentActivity, UserDataManager.getInstance().userData.config.alarmRepeatInterval);
        }
        else {
            AppUtils.cancelAlarm(BirdlandGame.getInstance().currentActivity);
        }
    }
}
