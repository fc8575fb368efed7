/*
 * Animates an item through three frame segments, produce, open and close, and reacts to taps. The
 * constructor maps each segment's start, end and loop frames and adds frame events so that
 * reaching an end jumps back to its loop frame. State comes from the item's expireTime and
 * claimTime. activate starts producing and sets claimTime, and act replays the open segment once
 * claimTime is 0 again while expireTime is positive.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

import java.util.TreeMap;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.breed.EggDialogue;
import garteto.birdland.BirdlandApi;
import garteto.model.CageItem;
import garteto.reward.EffectApplier;
import garteto.reward.UserDataManager;
import garteto.ui.Callback;
import garteto.ui.Paths;

public class IncubatorActor extends DraggableActor implements Callback {
    private boolean openAnimationPlayed;
    protected FrameEvent openLoop;
    protected FrameEvent openEnd;
    protected FrameEvent openStart;
    protected FrameEvent produceLoop;
    protected FrameEvent produceEnd;
    protected FrameEvent produceStart;
    protected FrameEvent closeStart;
    protected FrameEvent closeEnd;
    /**
     * Frame numbers by event name. A loop value of -1 marks a segment that does not loop.
     */
    protected TreeMap<String, Integer> frameIndex2;
    private final float frameDuration2;
    CageItem itemData;

    public IncubatorActor(CageItem item, Array<AtlasRegion> array) {
        super(item, array);
        this.openAnimationPlayed = false;
        this.frameIndex2 = new TreeMap<String, Integer>();
        // 1/18 s per frame.
        this.frameDuration2 = 0.055555556f;
        this.itemData = null;
        this.itemData = item;
        this.frameIndex2.put("producestart", 0);
        this.frameIndex2.put("produceend", 19);
        this.frameIndex2.put("produceloop", 0);
        this.frameIndex2.put("openstart", 21);
        this.frameIndex2.put("openend", 41);
        this.frameIndex2.put("openloop", 29);
        this.frameIndex2.put("closestart", 42);
        this.frameIndex2.put("closeend", 50);
        this.frameIndex2.put("closeloop", -1);
        this.produceStart = new FrameEvent(0, "", null);
        this.produceLoop = new FrameEvent(0, "", null);
        this.produceEnd = new FrameEvent(0, "", null);
        this.openStart = new FrameEvent(0, "", null);
        this.openLoop = new FrameEvent(0, "", null);
        this.openEnd = new FrameEvent(0, "", null);
        this.closeStart = new FrameEvent(0, "", null);
        this.closeEnd = new FrameEvent(0, "", null);
        // Traced: produce jumps from 19 back to 0, open adds an event at 29 and jumps from 41 back
        // to 29, and close's loop is -1, so its null loop event is never touched.
        this.setupSegment(this.produceStart, this.produceEnd, this.produceLoop, "produce");
        this.setupSegment(this.openStart, this.openEnd, this.openLoop, "open");
        this.setupSegment(this.closeStart, this.closeEnd, null, "close");
        this.setFrameDuration(0.055555556f);
        // expireTime above 0 with claimTime 0 opens at once; expireTime at or below 0 stops the
        // animation.
        if (this.itemData.expireTime > 0) {
            if (this.itemData.claimTime == 0) {
                this.playFromFrame(this.openStart.frame);
                this.openAnimationPlayed = true;
            }
        }
        else {
            this.stopAnimation();
        }
    }

    protected void setupSegment(FrameEvent event, FrameEvent event2, FrameEvent event3, String prefix) {
        event.eventName = String.valueOf(prefix) + "start";
        event.frame = this.frameIndex2.get(event.eventName);
        event2.eventName = String.valueOf(prefix) + "end";
        event2.frame = this.frameIndex2.get(event2.eventName);
        this.addFrameEvent(event);
        this.addFrameEvent(event2);
        // a loop index of -1 means the segment does not loop
        if (this.frameIndex2.get(String.valueOf(prefix) + "loop") != -1) {
            // When the loop frame equals the start frame, the start event already marks that
            // frame, so only a distinct loop frame gets its own event.
            if (!this.frameIndex2.get(String.valueOf(prefix) + "loop").equals(this.frameIndex2.get(String.valueOf(prefix) + "start"))) {
                this.addFrameEvent(event3);
            }
            event3.eventName = String.valueOf(prefix) + "loop";
            event3.frame = this.frameIndex2.get(event3.eventName);
            event2.listener = new LoopCompleteListener(this, event3);
        }
    }

    @Override
    public void activate() {
        // Taps do nothing unless Paths.mode is 1.
        if (Paths.mode == 1) {
            if (this.itemData.expireTime == 0) {
                BirdlandGame.getInstance().postToUiThread(new ExpiredToastRunnable(this));
            }
            else {
                if (this.itemData.claimTime <= 0) {
                    // Clearing the flag lets act play the open segment again once claimTime is
                    // back at 0.
                    this.openAnimationPlayed = false;
                    EffectApplier.getInstance().applyEffect(13, true, this.getX(), this.getY() + this.getHeight());
                    this.playFromFrame(this.produceStart.frame);
                    // claimTime is set before the server call, so a second tap while it is
                    // positive shows the dialogue instead of producing again.
                    this.itemData.claimTime = UserDataManager.getInstance().userData.config.oysterProduceTime;
                    BirdlandApi.claimPearl(this.itemData.userItemId, null);
                    return;
                }
                EggDialogue.getInstance().show(this);
            }
        }
    }

    @Override
    public void act(float delta) {
        if (this.itemData.expireTime > 0 && !this.openAnimationPlayed) {
            if (this.itemData.claimTime == 0) {
                this.playFromFrame(this.openStart.frame);
                this.openAnimationPlayed = true;
                // A dialogue opened by an earlier tap is closed when the open segment starts.
                EggDialogue.getInstance().hide();
            }
        }
        super.act(delta);
    }
}
