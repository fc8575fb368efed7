/*
 * Runnable posted by WeightedDrawPanel to the UI thread. In mode 1, unless tool mode 3 is active,
 * it opens a PetCareDialog with argument 2. In mode 2 it enforces a cooldown from the profile's
 * last taken toy. When the cooldown has passed, it stores a new timestamp, draws a weighted index,
 * applies it to the game and shows the reward. Otherwise it shows a toast with the time left.
 * Times are in whole seconds, and christmasToyDelay is multiplied by 60.
 */
package garteto.animation;

import com.calnoria.android.game.petgame.R;
import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.breed.PetCareDialog;
import garteto.breed.RewardDialog;
import garteto.database.GameDatabase;
import garteto.reward.BreedDataManager;
import garteto.reward.UserDataManager;
import garteto.model.RealChristmasToy;
import garteto.data.GameStage;
import garteto.ui.AppUtils;
import garteto.ui.Paths;

class DrawCooldownTask implements Runnable {
    final WeightedDrawPanel outer;

    DrawCooldownTask(WeightedDrawPanel drawPanel) {
        this.outer = drawPanel;
    }

    @Override
    public void run() {
        if (Paths.mode == 1 && GameStage.toolMode != 3) {
            new PetCareDialog(BirdlandGame.getInstance().activity, outer, 2).show();
        } else if (Paths.mode == 2) {

            boolean canOpen = false;

            RealChristmasToy toy = null;
            long time = 0;
            try {
                // A failed lookup is printed and treated as no earlier toy, so a draw is allowed.
                toy = GameDatabase.getInstance().getRealChristmasToy(UserDataManager.getInstance().userData.currentProfile.uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (toy != null) {
                long currTime = System.currentTimeMillis() / 1000;

                time = currTime - toy.dateTaken;
                // Example: a delay of 30 gives 1800 seconds; a toy taken 600 seconds ago keeps the
                // draw locked for 1200 more seconds.
                if (time < UserDataManager.getInstance().userData.config.christmasToyDelay * 60)
                    canOpen = false;
                else
                    canOpen = true;
            } else canOpen = true;

            if (canOpen) {
                long currentTime = System.currentTimeMillis() / 1000;

                if (toy != null)
                    toy.dateTaken = currentTime;
                else
                    toy = new RealChristmasToy(UserDataManager.getInstance().userData.currentProfile.uid, currentTime);
                // The timestamp is written to the database before the draw, so the next press sees
                // the new cooldown.
                GameDatabase.getInstance().insertRealChristmasToy(toy);

                int index = outer.pickWeightedIndex();

                // The index from pickWeightedIndex starts at 1 and is offset by 5 for runOnGame;
                // RewardDialog receives the raw index.
                BreedDataManager.getInstance().runOnGame(index + 5, 2);

                new RewardDialog(BirdlandGame.getInstance().activity, index).show();

            } else {
                String result = "";

                long totalTime = UserDataManager.getInstance().userData.config.christmasToyDelay * 60;
                long timeLeft = totalTime - time;

                // Same unit split as the basket toast: 1200 seconds gives 0h and 20m with 0s, so
                // the toast reads "20m ".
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
                AppUtils.showToast(BirdlandGame.getInstance().activity, String.format(BirdlandGame.getInstance().activity.getString(R.string.draw_wait), result), Toast.LENGTH_SHORT);
            }
        }
    }
}
