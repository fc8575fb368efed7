/*
 * Actor for a draggable basket whose frame number follows a count and which can float a separate
 * clickable icon over itself. The constructor decides whether the icon exists: in mode 1 when a
 * gift list is stored for this item, and always in mode 2. The first draw adds the icon to the
 * stage and starts the mode 1 timer. Touching the basket or clicking the icon both post
 * BasketCooldownTask to the UI thread. onKindChanged moves the count and drops the icon when the
 * count reaches zero.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.reward.UserDataManager;
import garteto.model.CageItem;
import garteto.data.GameStage;
import garteto.ui.ActorUtils;
import garteto.ui.Paths;
import garteto.ui.Timer;

//Gift basket button
public class BasketButton extends DraggableActor {

    /**
     * Null outside mode 2 when no gift list is stored for this item; act, draw and onSelected all
     * check for that before touching it.
     */
    public ClickableImage icon;
    /**
     * Set when the icon still has to be put on the stage; draw does this once and then clears the
     * flag.
     */
    private boolean pending = false;
    private Timer timer = null;
    private int remaining = 0;

    private AtlasRegion region;
    int count;

    public BasketButton(CageItem data, Array<AtlasRegion> res) {
        super(data, res);

        // build mode 1 = main, 2 = christmas
        if (UserDataManager.getInstance().userData.gifts.get(Integer.parseInt(data.userItemId)) != null
                || Paths.mode == 2) {
            pending = true;

            // region is assigned together with icon, so act can read its offsets whenever icon is
            // non-null.
            region = data.atlas.findRegion("basketBtn");
            icon = new ClickableImage(region, data.atlas.findRegion("basketBtPressed"));
            ActorUtils.centerOn(icon, region, 0);
            icon.callback = new BasketButtonCallback(this);
            if (Paths.mode == 1) {
                // Mode 1 counts the stored gifts; in mode 2, MathUtils.random(1, 3) includes both
                // ends and gives 1, 2 or 3.
                remaining = UserDataManager.getInstance().userData.gifts.get(Integer.parseInt(data.userItemId)).size();
                timer = new Timer(20, false, false, new BasketTimerCallback(this));
            } else if (Paths.mode == 2) {
                remaining = MathUtils.random(1, 3);
            }

            // In mode 2 with the easter flag off, the icon is built but never added to the stage,
            // because draw only adds it while pending is set.
            if (Paths.mode == 2 && !UserDataManager.getInstance().userData.config.enableEaster) {
                pending = false;
            }
            count = remaining;
        }
        updateCountLabel();
        addTouchListener();
    }


    /**
     * The frame index is the count itself, so a count of 2 shows frame 2 and a basket with no
     * gifts shows frame 0.
     */
    public void updateCountLabel() {
        frameIndex = count;
        updateRegion();
    }

    private void addTouchListener() {
        addListener(new BasketTouchListener(this));
    }

    /**
     * Only remaining is updated, not count, so the shown frame stays the same; mode 1 keeps the
     * old value if the list is gone, and other modes draw 0 to 3.
     */
    public void refreshCount() {
        if (Paths.mode == 1) {
            if (UserDataManager.getInstance().userData.gifts.get(Integer.parseInt(data.userItemId)) != null) {
                remaining = UserDataManager.getInstance().userData.gifts.get(Integer.parseInt(data.userItemId)).size();
            }
        } else {
            remaining = MathUtils.random(0, 3);
        }
        showDialog();
    }

    public void showDialog() {
        BirdlandGame.getInstance().postToUiThread(new BasketCooldownTask(this));
    }

    @Override
    public void onKindChanged(int val) {
        boolean updateCount;

        if (Paths.mode == 2) {
            updateCount = true;
        } else {
            // In mode 1 the count moves only while the stored list is shorter than frames.size -
            // 1; with 4 frames it moves at 2 gifts but not at 3.
            if (UserDataManager.getInstance().userData.gifts.get(Integer.parseInt(this.data.userItemId)).size() < frames.size - 1) {
                updateCount = true;
            } else {
                updateCount = false;
            }
        }

        if (updateCount) {
            count += val;
            updateCountLabel();
        }

        // A count of zero removes the icon through onSelected.
        if (count == 0)
            this.onSelected();

    }

    @Override
    public void onSelected() {
        if (icon != null) icon.remove();
    }

    @Override
    public void act(float delta) {
        if (icon != null) {
            // Keeps the icon over the basket every frame, shifted by the atlas region's packing
            // offsets.
            icon.setX(getX() + region.offsetX);
            icon.setY(getY() + region.originalHeight - region.packedHeight - region.offsetY);
            icon.act(delta);
        }
        super.act(delta);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (pending) {
            // The icon joins the stage on the first draw, and the timer is registered for updates
            // and started at that same moment.
            GameStage.instance.addActor(icon);
            this.pending = false;
            if (timer != null) {
                BirdlandGame.getInstance().addUpdateable(timer);
                timer.start();
            }
        }
    }
}
