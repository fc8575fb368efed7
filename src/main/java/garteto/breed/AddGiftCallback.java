/*
 * Listens for the result of the send-gift request made by GiftPickerDialog. On success it hides
 * the loading indicator, calls onKindChanged(1) on the dialog's screen, records the friend as a
 * sent gift in GameDatabase and posts simple goal 28. On error it hides the indicator and passes
 * the message and exception to SinLog.logError.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;
import garteto.birdland.ResponseListener;
import garteto.database.GameDatabase;
import garteto.reward.GoalManager;

import org.json.JSONObject;

final class AddGiftCallback implements ResponseListener {
    final GiftPickerDialog dialog;

    AddGiftCallback(GiftPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(JSONObject response) {
        BirdlandGame.getInstance().activity.dismissLoading();
        this.dialog.screen.onKindChanged(1);

        GameDatabase.getInstance().insertSentGift(this.dialog.friend);

        GoalManager.getInstance().postSimpleGoal(28);
    }

    @Override
    public void onError(String message, final Exception e) {
        BirdlandGame.getInstance().activity.dismissLoading();
        SinLog.logError("error addGiftForFriend , response: " + message + " e: " + e);
    }
}
