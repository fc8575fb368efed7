/*
 * Runnable posted to the UI thread when the basket is touched or its icon is clicked. In mode 1,
 * unless tool mode 3 is active, it lists this item's stored gifts. In mode 2 with easter enabled,
 * it applies a cooldown measured from the profile's last sent gift. Once the cooldown has passed,
 * it opens a picker for a new gift. Before that, it shows a toast with the time left. Times are
 * whole seconds from System.currentTimeMillis() / 1000, and the configured delay is multiplied by
 * 60.
 */
package garteto.animation;

import com.calnoria.android.game.petgame.R;
import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;

import java.util.ArrayList;

import garteto.breed.GiftListDialog;
import garteto.breed.GiftPickerDialog;
import garteto.database.GameDatabase;
import garteto.reward.UserDataManager;
import garteto.model.CageRequest;
import garteto.model.Gift;
import garteto.data.GameStage;
import garteto.ui.AppUtils;
import garteto.ui.Paths;

class BasketCooldownTask implements Runnable {
    final BasketButton outer;

    BasketCooldownTask(BasketButton basketButton) {
        this.outer = basketButton;
    }

    @Override
    public void run() {
        // Tool mode 3 suppresses the list dialog; the dialog is also stored as the activity's
        // current dialog.
        if (Paths.mode == 1 && GameStage.toolMode != 3) {
            ArrayList<Gift> list = UserDataManager.getInstance().userData.gifts.get(Integer.parseInt(outer.data.userItemId));

            GiftListDialog d = new GiftListDialog(BirdlandGame.getInstance().activity, list, outer);
            d.show();
            BirdlandGame.getInstance().activity.currentDialog = d;
        } else if (Paths.mode == 2)
        {
            // With the easter flag off, mode 2 does nothing at all.
            if (UserDataManager.getInstance().userData.config.enableEaster) {
                boolean canOpen = false;

                CageRequest gift = null;
                long time = 0;
                // A lookup failure is printed and treated like no earlier gift, so the picker
                // opens.
                try {
                    gift = GameDatabase.getInstance().getSentGift(UserDataManager.getInstance().userData.currentProfile.uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (gift != null) {
                    long currTime = System.currentTimeMillis() / 1000;

                    time = currTime - gift.dateSent;
                    // Example: a delay of 90 gives 5400 seconds; a gift sent 1000 seconds ago is
                    // still locked.
                    if (time < UserDataManager.getInstance().userData.config.easterGiftDelayForFriend * 60)
                        canOpen = false;
                    else
                        canOpen = true;
                } else canOpen = true;

                if (canOpen) {
                    long currentTime = System.currentTimeMillis() / 1000;

                    // The stored request is re-stamped with the current time, or a new one is made
                    // for the profile; either way it is handed to GiftPickerDialog.
                    if (gift != null)
                        gift.dateSent = currentTime;
                    else
                        gift = new CageRequest(UserDataManager.getInstance().userData.currentProfile.uid, currentTime);

                    new GiftPickerDialog(BirdlandGame.getInstance().activity, outer, gift).show();
                } else {
                    String result = "";

                    // Only reached while time is below totalTime, so timeLeft is at least 1
                    // second.
                    long totalTime = UserDataManager.getInstance().userData.config.easterGiftDelayForFriend * 60;
                    long timeLeft = totalTime - time;

                    // Splits the remainder into units: 4400 seconds gives 1h, then 800 left gives
                    // 13m, then 20s, so the toast reads "1h 13m 20s ". Units that are zero are
                    // left out.
                    long hrs = timeLeft / 3600;
                    timeLeft = timeLeft % 3600;
                    long min = timeLeft / 60;
                    timeLeft = timeLeft % 60;
                    long sec = timeLeft;

                    if (hrs > 0) {
                        result += hrs + "h ";
                    }

                    if (min > 0) {
                        result += min + "m ";
                    }

                    if (sec > 0) {
                        result += sec + "s ";
                    }
                    AppUtils.showToast(BirdlandGame.getInstance().activity, String.format(BirdlandGame.getInstance().activity.getString(R.string.basket_wait), result), Toast.LENGTH_SHORT);
                }
            }
        }
    }
}
