/*
 * Draggable actor with two states that pays out a random breeding trait when activated while in
 * state 1. The frame follows the state: kind 0 for state 1 and kind 1 for state 2. In tool mode 1
 * a press activates it, and in tool mode 3 a press starts a drag that moves its centre by the
 * touch delta. Every real state change marks the cage dirty, plays a sound and an effect, and
 * tells the server.
 */
package garteto.animation;

import android.util.SparseArray;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

import garteto.birdland.BirdlandApi;
import garteto.screens.GameScreen;
import garteto.reward.BreedDataManager;
import garteto.reward.CollectionsBoard;
import garteto.reward.SoundManager;
import garteto.reward.EffectApplier;
import garteto.reward.UserDataManager;
import garteto.model.LevelReward;
import garteto.model.CageItem;
import garteto.model.CollectibleInfo;
import garteto.data.GameStage;
import garteto.ui.Callback;

/**
 * The Class RewardPanel.
 */
public class RewardPanel extends DraggableActor implements Callback {

    /** The state: 1 = closed, 2 = open. */
    private int state = 2;

    /**
     * The constructor sets state directly rather than through setState, so building the panel
     * plays no sound and sends no server call.
     */
    public RewardPanel(CageItem data, Array<AtlasRegion> res, boolean onLeft) {
        super(data, res);
        if (onLeft) {
            setKind(1);
            state = 2;
        } else {
            setKind(0);
            state = 1;
        }
    }

    @Override
    public void activate() {
        // Only the state 1 path can reward, and setState(2) below runs whatever the roll gives.
        // Nothing in this class sets the state back to 1, so each panel rewards at most once.
        if (state == 1 && UserDataManager.getInstance().userData.config.breedingEnabled) {

            int newTrait = BreedDataManager.getInstance().rollRandomTrait();
            // A trait of 0 or less means no reward, but the panel still switches to state 2.
            if (newTrait > 0) {
                SparseArray<CollectibleInfo> arr = BreedDataManager.getInstance().copyTraitsFor(newTrait);

                // The trait's collectionId is used as the key for the breed data holding the
                // reward name and as the second argument to runOnGame.
                int level = arr.get(newTrait).collectionId;
                String name = ((LevelReward) BreedDataManager.getInstance().getBreedData().get(level)).name;
                CollectionsBoard.getInstance().spawnCollectibles(getCenterX(), getCenterY(), arr, newTrait, name);

                BreedDataManager.getInstance().runOnGame(newTrait, level);
            }
        }
        setState(2);
    }

    @Override
    public void toggleState() {
        GameStage.instance.cageInfo.dirty = true;
        setState(2);
    }

    @Override
    public void dragTo(float x, float y, int pointer) {
        if (dragging) {
            // Movement is incremental: after a touch at (100,50) and a drag to (110,45), the
            // centre moves by (10,-5) and the new point becomes the next anchor.
            float dx = x - this.touchX;
            float dy = y - this.touchY;
            float _x = getCenterX() + dx, _y = getCenterY() + dy;

            GameStage.instance.updateItemPosition(this, _x, _y);
            touchX = x;
            touchY = y;
            onChildrenChanged();
            updateIndicators();
        }
    }

    @Override
    public void pressAt(float x, float y, int pointer, int button) {
        // The position before the press is kept in lastX and lastY.
        lastX = getX();
        lastY = getY();
        touchX = x;
        touchY = y;
        if (GameStage.toolMode == 1) {
            activate();
        } else if (GameStage.toolMode == 3) {
            dragging = true;
        }
    }

    /**
     * Sets the state.
     *
     * @param state the new state
     */
    public void setState(int state) {
        // Same-state calls do nothing, so repeated activations in state 2 send no further server
        // calls or effects.
        if (this.state != state) {
            GameStage.instance.cageInfo.dirty = true;
            this.state = state;
            SoundManager.getInstance().playSound(GameScreen.instance.coinSound);
            // Effect 8 is placed at the panel's bottom centre.
            EffectApplier.getInstance().applyEffect(8, null, getX() + 0.5f * getWidth(), getY());
            BirdlandApi.setOpenChest(GameStage.instance.cageInfo.cageId, null);
            if (state == 2) {
                setKind(1);
            } else {
                setKind(0);
            }
        }
    }

    public float getCenterX() {
        return getX() + getWidth() / 2f;
    }

    public float getCenterY() {
        return getY() + getHeight() / 2f;
    }
}
