/*
 * Draggable actor whose frame and behaviour depend on the Christmas flag and on whether the item
 * list is complete. A tool mode 1 press posts DrawCooldownTask, which later calls
 * pickWeightedIndex to choose a reward by the configured weights.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

import com.calnoria.android.game.petgame.BirdlandGame;

import java.util.Random;

import garteto.screens.GameScreen;
import garteto.reward.UserDataManager;
import garteto.model.CageItem;
import garteto.data.GameStage;
import garteto.ui.Paths;

public class WeightedDrawPanel extends DraggableActor {

    public WeightedDrawPanel(CageItem data, Array<AtlasRegion> res) {
        super(data, res);
        // Kind 2 in mode 2 and kind 1 otherwise, while Christmas is enabled and the list is
        // incomplete; in every other case kind 0.
        if (UserDataManager.getInstance().userData.config.enableChristmas && !GameScreen.instance.isItemListComplete()) {
            if (Paths.mode == 2)
                setKind(2);
            else
                setKind(1);
        } else {
            setKind(0);
        }
    }

    public void showDrawDialog() {
        BirdlandGame.getInstance().postToUiThread(new DrawCooldownTask(this));
    }

    // Picks an index according to the configured draw weights
    public int pickWeightedIndex() {
        Random rand = new Random();
        int index = 0;
        int[] thrests = UserDataManager.getInstance().userData.config.christmasToysProbabilities;
        try {
            int total = 0;
            for (int i = 0; i < thrests.length; i++) total += thrests[i];
            // The result is how many weights are added before their sum reaches nextInt. With
            // weights {2,3,5} and nextInt 4, the sum goes 2 then 5, so the result is 2, and values
            // run from 1 to the array length.
            int nextInt = rand.nextInt(total);
            // A roll of 0 is moved to 1, so the loop always adds at least the first weight.
            if (nextInt == 0) nextInt++;
            int total2 = 0;

            while (total2 < nextInt) {
                total2 += thrests[index];
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An empty or null weight array throws inside the try (Random.nextInt(0) throws
            // IllegalArgumentException) and falls back to index 1.
            index = 1;
        }
        return index;
    }

    @Override
    public void pressAt(float x, float y, int pointer, int button) {
        lastX = getX();
        lastY = getY();
        touchX = x;
        touchY = y;
        // Presses during a drag are ignored. Tool mode 1 opens the draw dialog only under the same
        // condition that chose the active frames, and tool mode 3 passes the press to
        // DraggableActor.
        if (!dragging) {
            if (GameStage.toolMode == 1) {
                if (UserDataManager.getInstance().userData.config.enableChristmas && !GameScreen.instance.isItemListComplete())
                    showDrawDialog();
            } else if (GameStage.toolMode == 3) {
                super.pressAt(x, y, pointer, button);
            }
        }
    }
}
