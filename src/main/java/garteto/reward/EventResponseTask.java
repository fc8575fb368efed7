/*
 * Applies a server event to the player. Experience is raised if the event carries more than the
 * player has, and the coin and feather labels are refreshed when a GameStage exists. If the event
 * lists accepted users, an invite-bonus dialog is posted to the UI thread. Parse failures are
 * logged.
 */
package garteto.reward;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;

import garteto.data.GameStage;
import garteto.model.GameSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both public fields must be set before run. eventData is always read, and playerState is read
 * only when GameStage.instance is non-null.
 */
public class EventResponseTask implements Runnable {
    public JSONObject eventData;
    public GameSettings playerState;

    public void run() {
        try {
            SinLog.logDebug("EventHandlerRunnable run");
            int exp = this.eventData.getInt("experience");
            if (GameStage.instance != null) {
                // Experience only increases: a lower value from the event is ignored, and the
                // effect is applied only when the value grows.
                if (exp > this.playerState.experience) {
                    this.playerState.experience = exp;
                    EffectApplier.getInstance().applyEffect(0, false);
                }
                GameStage.instance.setCoinText(this.playerState.coins);
                GameStage.instance.setFeatherText(this.playerState.feathers);
            }
            // optJSONArray returns null when the key is absent, which skips the dialog.
            JSONArray users = this.eventData.optJSONArray("accepted_users");
            if (users != null) {
                String secondUser = null;
                // An empty array makes getString(0) throw JSONException, which the handler below
                // logs.
                String firstUser = users.getString(0);
                if (users.length() > 1) {
                    secondUser = users.getString(1);
                }
                BirdlandGame.getInstance().postToUiThread(new AcceptedUsersMessageTask(this, users, secondUser, firstUser));
            }
        } catch (JSONException e) {
            SinLog.logErrorWithException("error parsing events", e);
        }
    }
}
