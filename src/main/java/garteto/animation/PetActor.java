/*
 * Drives one pet sprite: a Group wrapping an AnimatedActor whose frame ranges are looked up by
 * numeric slot ids. Behaviour is a queue of SceneObjectState steps. startAction fills actionQueue
 * for a high-level action code, updateActions takes one step at a time, and runAction sends the
 * step's zOrder to a start method that sets an animation state and arms a callback on an end slot.
 * When the queue runs dry, chooseAction picks the next action from a pending walk flag, hunger or
 * a random code. Walks and jumps are tweens kept in moveTween, and targetPlatform records the item
 * the pet is on, which also changes setY and getExtent.
 */
package garteto.animation;

import android.util.FloatMath;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;
import garteto.data.GameStage;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;
import garteto.model.Bird2;
import garteto.model.SceneObjectState;
import garteto.reward.EffectApplier;
import garteto.reward.SoundManager;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.Timeline;
import garteto.ui.AppUtils;
import garteto.ui.Paths;
import garteto.ui.Timer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.xml.sax.Attributes;

public class PetActor extends Group implements Measurable
{
    // MEMBERS
    public Bird2 data;
    /**
     * Always the same Bird2 instance as data; both fields are assigned from the constructor
     * argument.
     */
    public Bird2 bird;
    /**
     * Cleared by chooseAction when it is used; queueStandEat sets it so that a walk follows the
     * meal.
     */
    private boolean pendingWalk = false;  // forces a walk as the next chosen action
    /**
     * Name of the sound that startBreathing, startPanting or startPurrAction started looping; a
     * non-null value also stops those methods from starting it again. updateActions stops and
     * clears it before moving on to a new step.
     */
    private String loopingSound = null;
    /**
     * Item the pet stands on or is jumping onto. While it is set, walk, run and eat requests first
     * leave it through a random jump, and setY pins the extent just under its Y.
     */
    public DraggableActor targetPlatform = null;

    // ANIMATION records
    public Queue<SceneObjectState> actionQueue;
    /**
     * Step being played. zOrder is its runAction code, and frame is how many more times
     * updateActions replays it before taking the next step.
     */
    public SceneObjectState currentAction;
    protected Array<AtlasRegion> frames = new Array<AtlasRegion>();
    public AnimatedActor animator = null;
    /**
     * Last state id passed to setState. isBaseState reads it to decide whether a sit-down or
     * stand-up step must be queued first. Starts at 2.
     */
    protected int currentState = 2;
    /**
     * Foot anchor filled by parseAnchor. Until then it is null and landing and feeding positions
     * are used without the anchor correction.
     */
    protected Vector2 anchorOffset;
    public boolean useBigScale = false;
    private float clampedY; // kept just below the platform's Y while standing on one
    
    // ACTION records
    Tween moveTween;
    /**
     * Divisors for computeDuration, scaled by the pet's scale: the near range times walks, the mid
     * range times runs and the far range times jumps.
     */
    private int nearRange = 80;
    private int midRange = 220;
    private int farRange = 600;
    /**
     * Destination for walks and runs. pickWalkTarget or setWalkTarget overwrite it;
     * ACTION_STAND_RUN_OUT_OF_SCREEN and queueStandBreed use whatever value it holds.
     */
    private Vector2 walkTarget = new Vector2();

    /**
     * Set by updateActions when a step it takes has selected set; no code here clears it.
     */
    private boolean finishing = false;
    /**
     * When false, updateActions returns at once and the queue is frozen.
     */
    boolean active = true;

    /**
     * Reset to true at the start of every updateActions call; queueStandFinger only reacts while
     * it is true.
     */
    protected boolean idle = true;

    public DraggableActor ground;

    // TIMER records
    private int[]   breathCount = new int[]{3,6};
    private int[]   sleepDuration = new int[]{8,12};
    private int[]   washCount = new int[]{3,6};

    /**
     * Scale for stage 2 pets, while scaleBig is used for stage 3. The constructor multiplies both
     * by 1.3 for one particular screen width.
     */
    public float scaleSmall = 0.7f;
    public float scaleBig = 1.0f;

    protected long timestamp = 0;
    /**
     * Gates sleeping: queueSitSleep skips sleep when this timer reports done, and otherwise
     * restarts it. The constructor registers it with the game's updateables and disposeNeeds
     * releases it.
     */
    protected Timer needs = new Timer(30, true, false, new NestedRefreshListener(this));
    public boolean paused = false;

    /**
     * Builds the animator from the atlas frames, picks a scale from the bird's growth stage and
     * sizes the group to the animator. Stages other than 2 and 3 keep the default scale of 1.
     */
    public PetActor(Bird2 data, Array<AtlasRegion> frames) {
        this.data = data;
        this.bird = data;
        this.frames  = frames;

        animator = new AnimatedActor(frames);
        this.addActor(animator);

        // Both factors grow together, so the 0.7 ratio between the stage 2 and stage 3 scales is
        // kept.
        if (Paths.screenSize[0] == 752) {
            scaleBig *= 1.3f;
            scaleSmall *= 1.3f;
        }

        if (data.stage == 3) {
            useBigScale = true;
            setScale(scaleBig);
        }
        else if (data.stage == 2) {
            setScale(scaleSmall);
        }
        // Width and height are the animator's unscaled size; the Actor keeps its scale as a
        // separate value.
        setWidth(animator.getWidth());
        setHeight(animator.getHeight());

        // With no game instance the needs timer is never registered, so nothing updates it.
        if (BirdlandGame.getInstance() != null)
            BirdlandGame.getInstance().addUpdateable(needs);

        // Shifts the animator by the first atlas region's trim offsets. For example originalHeight
        // 100, packedHeight 80 and offsetY 5 move it down by 15.
        animator.setX(animator.getX() - animator.firstRegion.offsetX);
        animator.setY(animator.getY() - (animator.firstRegion.originalHeight - animator.firstRegion.packedHeight - animator.firstRegion.offsetY));
    }


    /**
     * Keeps the caller's vector itself, so pickWalkTarget later writes its random target into that
     * same object.
     */
    public void setWalkTarget(Vector2 walkTarget) {
        this.walkTarget = walkTarget;
    }

    /**
     * Only sets the flag; the walk starts the next time chooseAction runs.
     */
    public void setWalking(boolean walking) {
        pendingWalk = walking;
    }


    public boolean isFinishing() {
        return finishing;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
    }
    
    public boolean isIdle() {
        return idle;
    }

    /**
     * Stage 1 pets cannot be petted; every other stage can.
     */
    public boolean isPettable() {
        return data.stage != 1;
    }

    public void onAdded() {
    }

    /**
     * Drops the current step so that chooseNextAction starts a fresh action with no re-roll check
     * against it.
     */
    public void resetBehavior() {
        currentAction = null;
        chooseNextAction();
    }

    /**
     * Changes only the facing; the frame range comes from setState.
     */
    protected void setAnimationState( int state ) {
        if (animator != null) {
            animator.setFacing(state);
        }
    }

    public void setFilter(TextureFilter min, TextureFilter mag) {
        setTextureFilter(min, mag);
    }

    public Actor hitPet(float x, float y) {
        return hitTest(x, y);
    }

    public void setLastTouch(long timestamp) {
        setTimestamp(timestamp);
    }

    /**
     * Texture.setFilter acts on the whole texture, so any other region on the same textures gets
     * the same filter.
     */
    public void setTextureFilter(TextureFilter min, TextureFilter mag) {
        for (int i = 0; i < frames.size; i++)
            frames.get(i).getTexture().setFilter(min, mag);
    }

    /**
     * Maps a step's zOrder to a start method. Negative codes start walks, runs or the platform
     * jump. Each positive code sets the state with the same number, except that
     * startRunningFromFood can skip it. An unknown code does nothing and leaves the animation
     * unchanged.
     */
    private void runAction(int actionId) {

        switch (actionId) {

            case -7:
                SinLog.logDebugWithTagValues("PetActor", "startJumpTween");
                startJumpAnimation();
                break;
            case -6:  finishJumpAction(); break;
            case -5:  jumpToFood(); break;
            case -4:  jumpToToy(); break;
            case -3:  startJumpBack(); break;
            case -2:  jumpToDrink(); break;
            case -1:  jumpToBall(); break;
            case 2:   startBreathing(); break;
            case 4:   startSitting(); break;
            case 6:   startEating(); break;
            case 8:   startWalking(); break;
            case 10:  startPanting(); break;
            case 12:  startDrinking(); break;
            case 14:  startRunningFromFood(); break;
            case 16:  startPurring(); break;
            case 18:  startSleepAction(); break;
            case 20:  startPurrAction(); break;
            case 22:  startLieDown(); break;
            case 24:  startStandUp(); break;
            case 26:  startTailWag(); break;
            case 28:  startScratch(); break;
            case 30:  startStretch(); break;
            case 32:  startYawn(); break;
            case 34:  startRollOver(); break;
            case 36:  startBark(); break;
            case 38:
                SinLog.logDebugWithTagValues("PetActor", "startFingerToStandAnimation");
                startIdleSit();
                break;
            case 40:  startSniff(); break;
            case 42:  startSpin(); break;
            case 44:  startLookAround(); break;
            case 46:  startBreed(); break;
            case 48:  startShake(); break;
            case 50:  startHop(); break;

        }
    }

    /**
     * Moves the pet's script on by one call. With no current step, or one with no replays left, it
     * stops any looping sound and plays the next queued step. A missing or empty queue makes it
     * choose a new action. Otherwise it replays the current step and decrements frame, so a step
     * with frame 4 plays once when taken and four more times after that.
     */
    public void updateActions() {

        idle = true;
        if ((!active)) return;

        if ((currentAction == null) || (currentAction.frame == 0)) {

            // A loop therefore survives all replays of one step and ends only when the script
            // moves to another step.
            if (loopingSound != null) {
                SoundManager.getInstance().stopMusic(loopingSound, data);
                loopingSound = null;
            }

            if (actionQueue != null) {
                SceneObjectState action = actionQueue.poll();
                if (action != null) {
                    currentAction = action;
                    runAction(currentAction.zOrder);

                    // Checked after runAction, which can replace currentAction through a nested
                    // updateActions call. In that case this reads the newly taken step.
                    if (currentAction.selected) {
                        finishing = true;
                        GameStage.instance.spawnHelper.tryStart();
                    }

                    // Returning here means a freshly taken step does not also use up a replay on
                    // the same call.
                    return;
                }
            }
            
            // Because currentAction is cleared first, chooseAction's repeat check never fires on
            // this path.
            currentAction = null;
            chooseNextAction();
        }
        else {
            runAction(currentAction.zOrder);
            currentAction.frame--;
        }
    }

    /**
     * Code 2: sitting breath state, with a looping breath sound for dogs; slot 3 gets the end
     * callback.
     */
    public void startBreathing() {

        if (data.subcategory.equals("dog") && loopingSound == null) {
            SoundManager.getInstance().playMusic("breath", data , true);
            loopingSound = "breath";
        }

        setState(2);
        setCallback(3, new ResetQAction(this));
    }
    

    /**
     * Code 4, the repeated middle step of queueSitWash; slot 5 gets the callback.
     */
    public void startSitting() {
        setState(4);
        setCallback(5, new SitResetHandler(this));
    }
    
    /**
     * Code 6. When the animator has sound range 52, the callback goes there instead of end slot 7.
     */
    public void startEating() {
        setState(6);
        if (animator.getSitVoiceSound() != null) 
            setCallback(52, new SoundTriggerHandler(this));
        else 
            setCallback(7, new FlipResetHandler(this));
    }
    
    /**
     * Code 8, the repeated sleeping step of queueSitSleep.
     */
    public void startWalking() { 
        setState(8);
        setCallback(9, new LoopResetHandler(this));
    }
    
    /**
     * Code 10: the standing breath state queued by queueStandBreath, with the same dog breath loop
     * as startBreathing.
     */
    public void startPanting() {
        if (data.subcategory.equals("dog") && loopingSound == null) {
            SoundManager.getInstance().playMusic("breath", data, true);
            loopingSound = "breath";
        }

        setState(10);
        setCallback(11, new FingerStandResetHandler(this));
    }

    /**
     * Code -6 plays state 10 like startPanting, but with no sound and a different callback.
     */
    public void finishJumpAction() {
        setState(10);
        setCallback(11, new SetFrameTenHandler(this));
    }

    /**
     * Code 12 mirrors startEating, using sound range 53 or end slot 13.
     */
    public void startDrinking() {
        setState(12);
        if (animator.getStandVoiceSound() != null)
            setCallback(53, new SecondSoundTriggerHandler(this));
        else 
            setCallback(13, new ResetAction(this));
    }

    
    /**
     * Code 14 takes one bite of the item stored in currentAction.body: hunger grows by 15 and the
     * item toggles. The pet leaves the item and re-enters updateActions without playing the eat
     * state when the item's quantity is 0, when hunger reaches maxValue, or when the item has more
     * than four children.
     */
    public void startRunningFromFood() {

        data.hunger += 15;
        currentAction.body.toggleState();

        if (currentAction.body.data.quantity == 0) {
            currentAction.body.onChildRemoved(this);
            updateActions();
        }
        else if (data.hunger >= data.maxValue) {
            currentAction.body.onChildRemoved(this);
            // Hunger is clamped, so with maxValue 100 a hunger of 90 ends at 100, not 105.
            data.hunger = data.maxValue;
            updateActions();
        }
        else if (currentAction.body.getChildren().size() > 4) {
            currentAction.body.onChildRemoved(this);
            updateActions();
        }
        else {
            // Only the remaining case plays the eat state, with its callback on slot 15.
            setState(14);
            setCallback(15, new ShutdownAction(this));
        }
    }

    /**
     * Code 16 with callback slot 17.
     */
    public void startPurring() {
        setState(16);
        setCallback(17, new ResetAltAction(this));
    }
    
    /**
     * Walk state 16, used by jumpToToy and jumpToBall while their tween moves the pet.
     */
    public void startJumpToTarget() {
        setState(16);
        setCallback(17, new Pause16Action(this));
    }
    
    /**
     * Code 46, the flip step, queued with maxFrame holding the facing the pet should end up with.
     */
    public void startBreed(){
        setState(46); 
        setCallback(47, new AssignAndResetAction(this));
    }

    /**
     * Code 18 with callback slot 19.
     */
    public void startSleepAction() {
        setState(18);
        setCallback(19, new ResetAltBAction(this));
    }
    
    /**
     * Run state 18, used by jumpToFood and jumpToDrink while their tween moves the pet.
     */
    public void startFoodJump() { 
        setState(18);
        setCallback(19, new Pause18Action(this));
    }

    /**
     * Code 20 plays state 20 and shows a floating icon, and for cats it starts a purr loop.
     */
    public void startPurrAction() {
        
        if (data.subcategory.equals("cat") && loopingSound == null) {
            SoundManager.getInstance().playMusic("purr", data, true);
            loopingSound = "purr";
        }
        
        setState(20);
        FloatingIcon.start(getX(), getY(), getWidth(), getHeight(), 10);
        
        // Happiness under 90% of maxValue jumps to maxValue, with an effect at the pet's centre.
        // With maxValue 100, 85 becomes 100 while 95 stays as it is.
        if (data.happiness < data.maxValue * 0.9f) {
            EffectApplier.getInstance().applyEffect(2, data, 
                getX() + (getWidth() * 0.5f), 
                getY() + (getHeight() * 0.5f));
            data.happiness = data.maxValue;
        }

        setCallback(21, new EnableAndResetAction(this));
    }
 
    /**
     * Code -7 jumps in an arc to currentAction.position, timed with the far range. The step's
     * shadow becomes targetPlatform, which stays null for a jump off a platform. Example: from
     * (100,50) to (400,250) at scale 1 the distance is about 360.6, so baseSpeed is about 0.60s,
     * upDur about 0.30s and downDur about 0.12s.
     */
    public void startJumpAnimation(){
        
        float toX = currentAction.position.x;
        float toY = currentAction.position.y;
        
        targetPlatform = currentAction.shadow;
        
        setState(36);
        
        float baseSpeed = computeDuration(currentAction.position, farRange);
        final float upDur   = baseSpeed / 2;
        final float downDur = baseSpeed / 5;

        final float deltax  = toX - getX();
        final float deltay  = toY - getY();

        float dx = Math.abs(deltax);
        float dy = Math.abs(deltay);

        // Slope of the line in degrees (57.295776 is 180/π). It is positive when both deltas share
        // a sign and negative otherwise; deltas of 300 and 200 give about 33.7°.
        float angle = MathUtils.atan2(dy, dx);
        angle *= 57.295776f;
        if (deltax < 0 && deltay > 0) angle *= - 1;
        else if (deltax > 0 && deltay < 0) angle *= - 1;
      
        // Example: a drop of 200 puts the peak 100 above the start, while a rise of 200 puts it
        // 200 above.
        dy = deltay < 0 ? dy/2 : dy; // lower arc when jumping down

        // The waypoint is halfway across and dy above the start, so in the example the curve
        // passes (250,250). The callback runs when this tween ends.
        moveTween = Tween.to(this, 1, baseSpeed)
                .target(toX, toY).waypoint(getX()+ deltax/2, dy + getY())
                .ease(Quad.INOUT)
                .setCallback(new ClearPendingListener(this));

        // A zero angle means deltay is 0, so a level jump gets no lean tweens.
        if (angle == 0) {
            // The type 8 tweens add +0.1/-0.1 before the flight and add back the opposite pair
            // around it, so their net change is zero.
            Timeline.createSequence()
              .push(Tween.to(this, 8, upDur).targetRelative(.1f, -.1f).ease(Quad.OUT))
              .beginParallel()
              .push(Tween.to(this, 8, downDur).targetRelative(-.1f, .1f).ease(Quad.IN))
              .push(moveTween)
              .end()
              .push(Tween.to(this, 8, downDur).targetRelative(.1f, -.1f).ease(Quad.OUT))
              .push(Tween.to(this, 8, upDur).targetRelative(-.1f, .1f).ease(Quad.IN))
              .setCallback(new ReleaseAndResetListener(this))
              .start(BirdlandGame.getInstance().tweenManager);
            
        } else {
            
            // Limits the lean to ±20 degrees and keeps its sign, so 33.7 becomes 20 and -33.7
            // becomes -20.
            angle = (Math.abs(angle) > 20) 
                    ? (Math.abs(angle)/angle) * 20
                            : angle;
        
            // The lean back to 0 waits baseSpeed - upDur, which equals upDur, so it fills the
            // second half of the flight and ends with moveTween.
            Timeline.createSequence()
            .push(Tween.to(this, 8, upDur).targetRelative(.1f, -.1f).ease(Quad.OUT))
            .beginParallel()
            .push(Tween.to(this, 8, downDur).targetRelative(-.1f, .1f).ease(Quad.IN))
            .push(Tween.to(this, 2, downDur).target(angle).ease(Quad.INOUT))
            .push(moveTween)
            .push(Tween.to(this, 2, upDur).delay(baseSpeed - upDur).target(0).ease(Quad.INOUT))
            .end()
            .push(Tween.to(this, 8, downDur).targetRelative(.1f, -.1f).ease(Quad.OUT))
            .push(Tween.to(this, 8, upDur).targetRelative(-.1f, .1f).ease(Quad.IN))
            .setCallback(new ReleaseAndResetRListener(this))
            .start(BirdlandGame.getInstance().tweenManager);
        }
        // Arms the jump's end slot; setCallback first clears slots 2 to 45.
        setCallback(37, new PlayActionListener(this));
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    /**
     * Code -3 plays state 20 with a different callback from startPurrAction.
     */
    public void startJumpBack() {
        setState(20);
        setCallback(21, new Pause20Action(this));
    }

    /**
     * Code 22, queued before standing actions when isBaseState holds; getSlot maps 22 to the
     * sit-to-stand range.
     */
    public void startLieDown() {
        setState(22);
        setCallback(23, new ResetUAction(this));
    }

    /**
     * Code 24, queued before sitting actions when the pet is not seated; getSlot maps 24 to the
     * stand-to-sit range.
     */
    public void startStandUp() {
        setState(24);
        setCallback(25, new ResetVAction(this));
    }

    /**
     * Code 26 follows every walk and run; its range is walk-to-stand.
     */
    public void startTailWag() {
        setState(26);
        setCallback(27, new ResetWAction(this));
    }

    public void startScratch() {
        setState(28);
        setCallback(29, new ResetXAction(this));
    }

    /**
     * Code 30 ends the eating sequence with the eat-to-stand range.
     */
    public void startStretch() {
        setState(30);
        setCallback(31, new ResetYAction(this));
    }

    /**
     * Code 32 starts the eating sequence with the stand-to-eat range.
     */
    public void startYawn() {
        setState(32);
        setCallback(33, new ResetZAction(this));
    }

    /**
     * Code 34 is queued after every jump, using the landing range.
     */
    public void startRollOver() {
        setState(34);
        setCallback(35, new StandResetHandler(this));
    }

    /**
     * Code 36 uses the same jump-start state as startJumpAnimation, but with no tween.
     */
    public void startBark() {
        setState(36);
        setCallback(37, new WalkResetHandler(this));
    }

    /**
     * Code 38, queued by finishSitSleep to leave state 20.
     */
    public void startIdleSit() {
        setState(38);
        setCallback(39, new RunResetHandler(this));
    }

    public void startSniff() {
        setState(40);
        setCallback(41, new EatResetHandler(this));
    }

    /**
     * Code 42: falling asleep in queueSitSleep.
     */
    public void startSpin() {
        setState(42);
        setCallback(43, new FingerResetHandler(this));
    }

    /**
     * Code 44: waking at the end of queueSitSleep.
     */
    public void startLookAround() {
        setState(44);
        setCallback(45, new WashResetHandler(this));
    }

    /**
     * Code 50 starts the wash in queueSitWash.
     */
    public void startHop() {
        setState(50);
        setCallback(51, new SleepResetHandler(this));
    }

    /**
     * Code 48 ends the wash in queueSitWash.
     */
    public void startShake() {
        setState(48);
        setCallback(49, new VoiceResetHandler(this));
    }

    /**
     * Removes the callback on slots 2 to 45, so only one end callback among them is armed; slots
     * 46 to 53 keep theirs.
     */
    private void clearPendingCallbacks() {
        for (int i = 2; i <= 45; i++) {
            ItemDef offset = getSlot(i);
            if (offset != null){
                offset.type = null;
            }
        }
    }

    /**
     * Clears slots 2 to 45, then hands the callback to the given slot. If the animator has no
     * range for that index, the clearing still happens and no callback is armed.
     */
    public void setCallback(int callbackIndex, ResultCallback callback) {
        ItemDef frame = getSlot(callbackIndex);
        if (frame != null) {
            clearPendingCallbacks();
            frame.type = callback;
        } else {
            clearPendingCallbacks();
        }
    }

    /**
     * Records the state even when the animator lacks a range for it; in that case the animator
     * keeps its current frames. It does nothing at all without an animator.
     */
    protected void setState(int state) {
        if (animator != null) {
            currentState = state;
            ItemDef frame = getSlot(state);

            if (frame != null) {
                animator.setFrameDuration(frame.speed);
                animator.setFrameIndex(frame.id);
            }
        }
    }
    
    /**
     * Maps slot ids 2 to 53 to the animator's frame ranges. Each state uses an even id for its
     * start range and the next odd id for its end range, which is where callbacks are armed; 52
     * and 53 are sound ranges. Any other id, or a missing animator, gives null.
     */
    protected ItemDef getSlot(int callbackId) {
        ItemDef frame = null;
        if (animator != null) {
            AnimatedActor a = animator;
            switch (callbackId) {
                case 2:  frame = a.getSitBreathStart();     break;
                case 3:  frame = a.getSitBreathEnd();       break;
                case 4:  frame = a.getSitWashStart();       break;
                case 5:  frame = a.getSitWashEnd();         break;
                case 6:  frame = a.getSitVoiceStart();      break;
                case 7:  frame = a.getSitVoiceEnd();        break;
                case 8:  frame = a.getSitSleepStart();      break;
                case 9:  frame = a.getSitSleepEnd();        break;
                case 10: frame = a.getStandBreathStart();   break;
                case 11: frame = a.getStandBreathEnd();     break;
                case 12: frame = a.getStandVoiceStart();    break;
                case 13: frame = a.getStandVoiceEnd();      break;
                case 14: frame = a.getStandEatStart();      break;
                case 15: frame = a.getStandEatEnd();        break;
                case 16: frame = a.getStandWalkStart();     break;
                case 17: frame = a.getStandWalkEnd();       break;
                case 18: frame = a.getStandRunStart();      break;
                case 19: frame = a.getStandRunEnd();        break;
                case 20: frame = a.getStandFingerStart();   break;
                case 21: frame = a.getStandFingerEnd();     break;
                case 22: frame = a.getSitToStandStart();    break;
                case 23: frame = a.getSitToStandEnd();      break;
                case 24: frame = a.getStandToSitStart();    break;
                case 25: frame = a.getStandToSitEnd();      break;
                case 26: frame = a.getWalkToStandStart();   break;
                case 27: frame = a.getWalkToStandEnd();     break;
                case 28: frame = a.getStandToWalkStart();   break;
                case 29: frame = a.getStandToWalkEnd();     break;
                case 30: frame = a.getEatToStandStart();    break;
                case 31: frame = a.getEatToStandEnd();      break;
                case 32: frame = a.getStandToEatStart();    break;
                case 33: frame = a.getStandToEatEnd();      break;
                case 34: frame = a.getLandingStart();       break;
                case 35: frame = a.getLandingEnd();         break;
                case 36: frame = a.getJumpStart();          break;
                case 37: frame = a.getJumpEnd();            break;
                case 38: frame = a.getFingerToStandStart(); break;
                case 39: frame = a.getFingerToStandEnd();   break;
                case 40: frame = a.getStandToFingerStart(); break;
                case 41: frame = a.getStandToFingerEnd();   break;
                case 42: frame = a.getSitToSleepStart();    break;
                case 43: frame = a.getSitToSleepEnd();      break;
                case 44: frame = a.getSleepToSitStart();    break;
                case 45: frame = a.getSleepToSitEnd();      break;
                case 46: frame = a.getStandFlipStart();     break;
                case 47: frame = a.getStandFlipEnd();       break;
                case 48: frame = a.getWashToSitStart();     break;
                case 49: frame = a.getWashToSitEnd();       break;
                case 50: frame = a.getSitToWashStart();     break;
                case 51: frame = a.getSitToWashEnd();       break;
                case 52: frame = a.getSitVoiceSound();      break;
                case 53: frame = a.getStandVoiceSound();    break;
            }
        }
        return frame;
    }

    /**
     * The hit box spans the animator's width from the pet's X shifted by the stage's scene X, and
     * its height from the pet's Y with no scene shift. Points on the edges count as hits.
     */
    public Actor hitTest(float x, float y) {
        if (x >= getX() + GameStage.instance.getSceneX() && x <= (getX() + GameStage.instance.getSceneX() + animator.getWidth()))
            if (y >= getY() && y <= (getY() + animator.getHeight()))
                return this;
        return null;
    }

    /**
     * Children are never hit-tested, so a touch resolves to the pet as a whole or to nothing.
     */
    public Actor hitChildren(float x, float y) {
        return null;
    }

    public void onDispose() {
    }

    /**
     * Writes the name onto the bird data; the Actor's own name field is left unchanged.
     */
    @Override
    public void setName(String newName) {
        data.name = newName;
    }

    public void disposeNeeds() {
        needs.dispose();
    }

    /**
     * Reads the foot point from SAX attributes. queueStandJump and queueStandEat later subtract
     * it, times the current scale, from landing and feeding positions.
     */
    public void parseAnchor(Attributes attributes) {
        if (anchorOffset == null) {
            anchorOffset = new Vector2();
        }
        anchorOffset.x = this.animator.parseFootX(attributes);
        anchorOffset.y = this.animator.parseFootY(attributes);
    }

    /**
     * Codes for startAction. They are numbered apart from the zOrder codes of queued steps.
     */
    public static final int ACTION_SIT_BREATH = 1;
    public static final int ACTION_SIT_WASH = 2;
    public static final int ACTION_SIT_Voice = 3;
    public static final int ACTION_SIT_SLEEP = 4;

    public static final int ACTION_STAND_BREATH = 5;
    public static final int ACTION_STAND_EAT = 6;
    public static final int ACTION_STAND_VOICE = 7;
    public static final int ACTION_STAND_WALK = 8;
    public static final int ACTION_STAND_RUN = 9;
    public static final int ACTION_STAND_JUMP = 10;
    public static final int ACTION_STAND_FINGER = 11;
    public static final int ACTION_STAND_BREED = 12;
    public static final int ACTION_STAND_RUN_OUT_OF_SCREEN = 13;
    public static final int ACTION_JUMP_RANDOM_COORDINATES = 14;
    public static final int ACTION_STAND_RUN_FORCED = 15;

    public void chooseNextAction() {
        chooseAction(false);
    }

    /**
     * Rebuilds actionQueue for one high-level action and, when the builder returns true, plays it
     * at once through updateActions. Builders that choose another action or start steps themselves
     * return false so nothing runs twice. An unknown id leaves an empty queue. currentAction is
     * not cleared here, so a current step with replays left keeps playing before the new steps.
     */
    public void startAction(int id) {

        actionQueue = new LinkedList<>();
        boolean emptyQueue;
        
        switch (id) {

            case ACTION_SIT_BREATH : {
                
                emptyQueue =  queueSitBreath();
                SinLog.logDebugWithTagValues("PetActor",
                        "ACTION_SIT_BREATH");
                break;
            }
            case ACTION_SIT_WASH : {
                
                emptyQueue =  queueSitWash();
                SinLog.logDebugWithTagValues("PetActor",
                        "ACTION_SIT_WASH");
                break;
            }
            case ACTION_SIT_Voice : {
                
                emptyQueue =  queueSitVoice();
                SinLog.logDebugWithTagValues("PetActor",
                        "ACTION_SIT_Voice");
                break;
            }
            case ACTION_SIT_SLEEP : {
                
                emptyQueue =  queueSitSleep();
                SinLog.logDebugWithTagValues("PetActor",
                        "ACTION_SIT_SLEEP");
                break;
            }
            case ACTION_STAND_BREATH : {

                emptyQueue = queueStandBreath();
                SinLog.logDebugWithTagValues("PetActor",
                        "ACTION_STAND_BREATH");
                break;
            }
            case ACTION_STAND_EAT : {

                emptyQueue = queueStandEat();
                SinLog.logDebugWithTagValues("PetActor",
                        "ACTION_STAND_EAT");
                break;
            }

            case ACTION_STAND_VOICE: {

                emptyQueue = queueStandVoice();
                SinLog.logDebugWithTagValues("PetActor",
                        "ACTION_STAND_VOICE");
                break;
            }
            case ACTION_STAND_WALK: {

                // Walk and run pick a fresh random walkTarget, whereas the out-of-screen run
                // reuses the stored one.
                pickWalkTarget();
                emptyQueue = queueJumpToBall(walkTarget, false);
                SinLog.logDebugWithTagValues("PetActor",
                        "ACTION_STAND_WALK");
                break;
            }
            case ACTION_STAND_RUN: {

                pickWalkTarget();
                emptyQueue = queueJumpToDrink(walkTarget, false);
                SinLog.logDebugWithTagValues("PetActor",
                        "ACTION_STAND_RUN");
                break;
            }
            case ACTION_STAND_JUMP: {

                emptyQueue = queueStandJump();
                SinLog.logDebugWithTagValues("PetActor",
                        "ACTION_STAND_JUMP");
                break;
            }
            case ACTION_STAND_FINGER: {

                emptyQueue = queueStandFinger();
                SinLog.logDebugWithTagValues("PetActor",
                        "ACTION_STAND_FINGER");
                break;
            }
            case ACTION_STAND_BREED: {

                emptyQueue = queueStandBreed();
                SinLog.logDebugWithTagValues("PetActor",
                        "ACTION_STAND_BREED");
                break;
            }
            case ACTION_STAND_RUN_OUT_OF_SCREEN: {

                emptyQueue = queueJumpToFood(walkTarget);
                SinLog.logDebugWithTagValues("PetActor",
                        "ACTION_STAND_RUN_OUT_OF_SCREEN");
                break;
            }
            case ACTION_JUMP_RANDOM_COORDINATES: {

                emptyQueue = queueJumpRandom();
                SinLog.logDebugWithTagValues("PetActor",
                        "ACTION_JUMP_RANDOM_COORDINATES");
                break;
            }
            case ACTION_STAND_RUN_FORCED: {

                pickWalkTarget();
                emptyQueue = queueJumpToDrink(walkTarget, true);
                SinLog.logDebugWithTagValues("PetActor",
                        "ACTION_STAND_RUN_FORCED");
                break;
            }
            default:
                emptyQueue = false;
                break;
        }

        if (emptyQueue) updateActions();
    }

    /**
     * Priority is a pending walk first, then eating when hunger is below 60% of maxValue (unless
     * forced), then a random code. With maxValue 100 and hunger 55 it picks ACTION_STAND_EAT
     * unless forced. A random code equal to the current step's zOrder is rolled again.
     */
    private void chooseAction(boolean forced) {

        int actionId;

        if (pendingWalk) {

            pendingWalk = false;
            actionId = PetActor.ACTION_STAND_WALK;

        } else {

            if (data.hunger < data.maxValue * 0.6f && !forced) {
                actionId = ACTION_STAND_EAT;
            } else {  //randomize
                actionId = randomActionCode();
                if (currentAction != null && currentAction.zOrder == actionId) {
                    chooseAction(forced);
                    return;
                }
            }
        }
        
        startAction(actionId);
    }
    
    /**
     * Both bounds are inclusive, so codes 11 to 15 are reached only through direct startAction
     * calls.
     */
    public int randomActionCode(){
        return MathUtils.random(1, 10);
    }

    /**
     * True for states whose getSlot ranges are sitting ones: breath, wash, voice and sleep, plus
     * their transitions. Builders use it to choose between queuing stand-to-sit (24) and
     * sit-to-stand (22) first.
     */
    private boolean isBaseState() {
        return (currentState == 2) ||
               (currentState == 8) ||
               (currentState == 42) ||
               (currentState == 6) ||
               (currentState == 4) ||
               (currentState == 44) ||
               (currentState == 24) ||
               (currentState == 50) ||
               (currentState == 48);
    }
    
    /**
     * Optional stand-to-sit, then step 2 with 3 to 6 replays.
     */
    public boolean queueSitBreath() {
        
        if (!this.isBaseState()){
            SceneObjectState action1 = new SceneObjectState();
            action1.zOrder = 24;
            actionQueue.add(action1);
        }
        
        SceneObjectState action2 = new SceneObjectState();
        action2.zOrder = 2;
        action2.frame = randomCount(1);
        actionQueue.add(action2);
        
        return true;
    }
    
    public boolean queueSitWash() {
        // Sequence: sit down, start washing, wash, stop washing
        
        if (!this.isBaseState()){
            SceneObjectState action1 = new SceneObjectState();
            action1.zOrder = 24;
            actionQueue.add(action1);
        }
        
        SceneObjectState action3 = new SceneObjectState();
        action3.zOrder = 50;
        actionQueue.add(action3);
        
        // Only the washing step gets a replay count (3 to 6); the transition steps play once.
        SceneObjectState action2 = new SceneObjectState();
        action2.zOrder = 4;
        action2.frame = randomCount(3);
        actionQueue.add(action2);
        
        SceneObjectState action4 = new SceneObjectState();
        action4.zOrder = 48;
        actionQueue.add(action4);
        
        return true;
    }
    
    /**
     * Optional stand-to-sit, then step 6 played once.
     */
    public boolean queueSitVoice() {
        
        if (!this.isBaseState()){
            SceneObjectState action1 = new SceneObjectState();
            action1.zOrder = 24;
            actionQueue.add(action1);
        }
        
        SceneObjectState action2 = new SceneObjectState();
        action2.zOrder = 6;
        actionQueue.add(action2);
        
        return true;
    }
    
    /**
     * Returns false and chooses another action when the needs timer is done. Otherwise it restarts
     * the timer and queues falling asleep (42), sleeping (8) for 8 to 12 replays and waking (44).
     */
    public boolean queueSitSleep() {
        // Sequence: sit down, fall asleep, sleep, wake up
        boolean expired = needs.isDone();
        boolean foreground = true;
        
        if (expired){
            foreground = false;
            // The nested chooseNextAction already built and started a queue, so returning false
            // stops startAction from calling updateActions again.
            this.chooseNextAction();
        } else {
            needs.reset();
            needs.start();
            
            if (!this.isBaseState()){
                SceneObjectState action1 = new SceneObjectState();
                action1.zOrder = 24;
                actionQueue.add(action1);
            }
            
            SceneObjectState action3 = new SceneObjectState();
            action3.zOrder = 42;
            actionQueue.add(action3);
            
            SceneObjectState action2 = new SceneObjectState();
            action2.zOrder = 8;
            action2.frame = randomCount(2);
            actionQueue.add(action2);
            
            SceneObjectState action4 = new SceneObjectState();
            action4.zOrder = 44;
            actionQueue.add(action4);
        }
        return foreground;
    }

    /**
     * Plans a hop onto a random ready item: walk to a take-off point beside it, flip if the
     * landing lies behind, jump (-7) to the item's origin, then land (34). It chooses another
     * action when there is no item, when the pet is already on one, or when the walk would climb
     * more than 15 degrees.
     */
    public boolean queueStandJump() {
        boolean emptyQueue = false;
        DraggableActor platform = GameStage.instance.pickRandomReadyItem();

        if (platform != null && targetPlatform == null) {
            float left = platform.getLeft();
            float bottom = platform.getBottom();

            Vector2 walkPosition = new Vector2();
            // Example: with item left 500, width 200 and pet width 80, a pet at x 300 takes off at
            // 400, while a pet at x 450 takes off at 720.
            if (getX() < left - 100) {
                walkPosition.x = left - 100;
                walkPosition.y = bottom;
            } else {
                walkPosition.x = platform.getWidth() + left - getWidth() + 100;
                walkPosition.y = bottom;
            }
            SinLog.logDebugWithTagValues("PetActor",
                    "ACTION_STAND_JUMP walkposition.x: " + walkPosition.x + ", walkposition.y: " + walkPosition.y);

            // The landing point is the item's origin offset by its left and bottom, lowered by the
            // scaled foot anchor.
            Vector2 position = new Vector2();
            Vector2 seat = platform.getOrigin();
            position.x = left + seat.x;
            position.y = seat.y + bottom;
            if (anchorOffset != null) {
                position.y -= getScaleY() * anchorOffset.y;
            }
            SinLog.logDebugWithTagValues("PetActor",
                    "ACTION_STAND_JUMP position.x: " + position.x + ", position.y: " + position.y);

            // Example: dx 150 with dy 40 gives about 14.9° and passes, while dy 60 gives about
            // 21.8° and is rejected.
            float dx = Math.abs(walkPosition.x - getX());
            // too steep to walk to the take-off point
            if (MathUtils.atan2(Math.abs(walkPosition.y - getY()), dx) * 57.295776f > 15) {
                chooseNextAction();
            } else {
                platform.onChildMoved(this, seat);
                // forced skips the blocking test, and targetPlatform is null here, so the walk
                // steps are queued.
                queueJumpToBall(walkPosition, true);

                // After the walk the pet faces its walking direction, so a flip is added when the
                // landing lies the other way.
                if (getX() > walkPosition.x && position.x > walkPosition.x) {
                    SceneObjectState actionFlip = new SceneObjectState();
                    actionFlip.maxFrame = AnimatedActor.RIGHT;
                    actionFlip.zOrder = 46;
                    actionQueue.add(actionFlip);
                } else if (getX() <= walkPosition.x && position.x < walkPosition.x) {
                    SceneObjectState actionFlip = new SceneObjectState();
                    actionFlip.maxFrame = AnimatedActor.LEFT;
                    actionFlip.zOrder = 46;
                    actionQueue.add(actionFlip);
                }

                SceneObjectState action = new SceneObjectState();
                // shadow makes startJumpAnimation set targetPlatform to this item.
                action.zOrder = -7;
                action.position = position;
                action.shadow = platform;
                action.seat = seat;
                actionQueue.add(action);

                action = new SceneObjectState();
                action.zOrder = 34;
                actionQueue.add(action);
                emptyQueue = true;
            }
        } else {
            chooseNextAction();
        }
        return emptyQueue;
    }
    
    /**
     * Sit-to-stand (22) first when seated, then step 10 with 3 to 6 replays.
     */
    public boolean queueStandBreath() {
        
        if (isBaseState()){
            SceneObjectState action1 = new SceneObjectState();
            action1.zOrder = 22;
            actionQueue.add(action1);
        }
        
        SceneObjectState action2 = new SceneObjectState();
        action2.zOrder = 10;
        action2.frame = randomCount(1);
        actionQueue.add(action2);
        
        return true;
    }
    
    /**
     * Sit-to-stand when seated, then step 12 played once.
     */
    public boolean queueStandVoice() {
        
        if (isBaseState()){
            SceneObjectState action1 = new SceneObjectState();
            action1.zOrder = 22;
            actionQueue.add(action1);
        }
        
        SceneObjectState action2 = new SceneObjectState();
        action2.zOrder = 12;
        actionQueue.add(action2);
        
        return true;
    }
    
    public void queueAction(int state) {
        setFrame(state);
    }

    /**
     * Shows the first frame of the state's range and stops the animator there; nothing is queued.
     */
    public void setFrame(int state) {
        setState(state);
        animator.stop();
    }

    public void releaseTween() {
        if (moveTween != null) {
            moveTween.kill();
            moveTween = null;
        }
    }

    public void onPause() {}
    public void onResume() {}
  
    /**
     * Reports clampedY, which can differ from the Y the pet is drawn at while targetPlatform is
     * set.
     */
    @Override
    public float getExtent() {
        return clampedY; 
    }
    
    /**
     * Example: on a platform at Y 300 the extent is 299.999 whatever value arrives; off a platform
     * it equals value.
     */
    @Override
    public void setY(float value) {
        if (targetPlatform != null) {
            clampedY = targetPlatform.getY() - 0.001f;
        }
        else {
            clampedY = value;
        }
        super.setY(value);
    }

    /**
     * Reacts to a finger only while idle and while the current step is visible; walk, run and eat
     * steps are not. It then replaces everything with a single step 20 and plays it at once,
     * returning false. Otherwise it returns true, and startAction runs updateActions on the empty
     * queue it created.
     */
    public boolean queueStandFinger() {
        boolean foreground = true;
        
        if (idle && (currentAction == null  || currentAction.visible)){
            currentAction = null;
            actionQueue = new LinkedList<SceneObjectState>();
            SceneObjectState action;
            
            action = new SceneObjectState();
            action = new SceneObjectState();
            action.zOrder = 20;
            actionQueue.add(action);
            
            updateActions();
            foreground = false;
        }
        
        return foreground;
    }

    /**
     * If step 20 is playing, it is replaced by step 38, which plays at once, and the method
     * returns false. Otherwise nothing changes and it returns true. idle is set in both cases.
     */
    public boolean finishSitSleep() {
        boolean completion = true;
        setIdle(true);
        if (currentAction != null && currentAction.zOrder == 20){
            currentAction = null;
            actionQueue = new LinkedList<SceneObjectState>();
            SceneObjectState action = new SceneObjectState();
            action.zOrder = 38;
            actionQueue.add(action);
            
            updateActions();
            completion = false;
        } 
        return completion;
    }

    /**
     * Drops all steps and the running tween, then queues a turn, a jump (-7) to the ground beside
     * the platform and a landing. Without a platform it chooses another action and returns false.
     */
    public boolean queueJumpRandom() {
        boolean foreground;
        currentAction = null;
        actionQueue = new LinkedList<SceneObjectState>();
        
        if (moveTween != null){
            moveTween.kill();
            moveTween = null;
        }
        
        if (targetPlatform == null){
            this.chooseNextAction();
            foreground = false;
        } else {
            
            Vector2 target = pickJumpTarget();
            SceneObjectState action;
            
            // Cleared before the steps are queued, and the jump step has no shadow, so after this
            // the pet no longer counts as being on a platform.
            targetPlatform = null;
            this.queueTurnTowards(target);
            
            action = new SceneObjectState();
            action.zOrder = -7;
            action.position = target;
            actionQueue.add(action);
            
            action = new SceneObjectState();
            action.zOrder = 34;
            actionQueue.add(action);
            foreground = true;
        }
        return foreground;
    }

    /**
     * The landing point is 100 units past the platform edge on the side the pet faces, at the
     * platform's Y. Example: platform left 400, frame width 150 and pet width 80, facing right,
     * give x 570.
     */
    private Vector2 pickJumpTarget() {
        Vector2 target = new Vector2();
        target.y = targetPlatform.getY();
        if (animator.facing == AnimatedActor.LEFT){
            target.x = targetPlatform.getLeft() - 100;
        } else {
            target.x = targetPlatform.getLeft() + targetPlatform.getFrameWidth() + 100 - this.getWidth();
        }
        SinLog.logDebugWithTagValues("PetActor", "ACTION_JUMP_RANDOM_COORDINATES" + "position.x: " + target.x + ", position.y: " + target.y);
        return target;
    }

    /**
     * Queues sit-to-stand when seated, then a flip step (46) only when the target lies opposite
     * the current facing. A target at the same X adds no flip.
     */
    public void queueTurnTowards(Vector2 target) {
        
        if (isBaseState()){
            SceneObjectState action1 = new SceneObjectState();
            action1.zOrder = 22;
            actionQueue.add(action1);
        }
        
        SceneObjectState actionFlip = null;
        float diff = getX() - target.x;
        
        if (diff > 0) {
            if (animator.facing == AnimatedActor.RIGHT) {
                actionFlip = new SceneObjectState();
                actionFlip.maxFrame = AnimatedActor.LEFT;
                actionFlip.zOrder = 46;
            }
        } else if (diff < 0 && animator.facing == AnimatedActor.LEFT) {
            actionFlip = new SceneObjectState();
            actionFlip.maxFrame = AnimatedActor.RIGHT;
            actionFlip.zOrder = 46;
        }
        
        if (actionFlip != null) {
            actionQueue.add(actionFlip);
        }
        
    }
    
    /**
     * Turn, walk (-4, near range) and walk-to-stand. It returns false, so startAction does not
     * play it.
     */
    public boolean queueJumpToToy(Vector2 target) {
        
        this.queueTurnTowards(target);

        SceneObjectState action;
        action = new SceneObjectState();
        action.zOrder = -4;
        action.position = target;
        actionQueue.add(action);
        
        action = new SceneObjectState();
        action.zOrder = 26;
        actionQueue.add(action);
        
        return false;
    }

    /**
     * The X offset is tan(angle) times the vertical change, so the horizontal move is at least
     * about 3.73 times the vertical one. Example: a pet at (400,200), an angle of 80° (tan about
     * 5.67) and a Y of 230 give X about 570.
     */
    private void pickWalkTarget() {
        // pick an angle between 75 and 105 degrees
        float min = 0;
        // The right bound comes from the garden texture size, or otherwise from the second screen
        // size value.
        if ((GameStage.instance.cageInfo != null) && GameStage.instance.cageInfo.isGarden){
            min = (float) AppUtils.getTextureSize();
        } else {
            min = Paths.screenSize[1];
        }
        
        float p_angle;
        // Retries until X leaves a margin of one pet width inside both bounds.
        do{
            p_angle = MathUtils.random(1.3089969f, 1.8325957f);
            walkTarget.y = MathUtils.random(GameStage.instance.cageBottomLeft.y, GameStage.instance.cageTopLeft.y);
            float p_height = walkTarget.y - getY(); 
            float p_width = (float) Math.tan(p_angle) * p_height;
            walkTarget.x = p_width + getX();
        } while ((walkTarget.x < getWidth()) || 
                (walkTarget.x > min - getWidth()));
    }

    /**
     * Clears everything, queues a walk to walkTarget and kills the tween. It returns false, so the
     * steps start only at the next updateActions call.
     */
    public boolean queueStandBreed() {
        
        currentAction = null;
        actionQueue = new LinkedList<SceneObjectState>();
        
        queueJumpToToy(walkTarget);
        
        if (moveTween != null){
            moveTween.kill();
            moveTween = null;
        }
        
        return false;
    }

    /**
     * Queues a turn, a walk (-1, near range) to target and walk-to-stand, returning true. From a
     * platform it jumps down instead and returns false. Unless forced, a target overlapping any
     * standable item chooses another action and returns false.
     */
    public boolean queueJumpToBall(Vector2 target, boolean forced) {
        boolean foreground = false;
         
        if (targetPlatform != null){
            targetPlatform.onChildRemoved(this);
            startAction(ACTION_JUMP_RANDOM_COORDINATES);
        } else {
            
            if (!forced){
                ArrayList<DraggableActor> actors = GameStage.instance.getItems(); 

                boolean blocked = false;
                for (int i = 0; i < actors.size(); i++) {
                    DraggableActor actor = actors.get(i);
                    if (actor.data.standable) {
                        // Each item's box is widened by the pet's size to the left and below.
                        // Example: item left 300, width 100 and pet width 80 block x from 220 up
                        // to, but not including, 400.
                        if (target.x >= actor.getLeft() - getWidth() && target.x < actor.getLeft() + actor.getWidth()){
                            if (target.y > actor.getBottom() - getHeight() && target.y < actor.getBottom() + actor.getHeight()){
                                blocked = true;
                                break;
                            }
                        }
                    }
                }

                if (blocked) {
                    chooseNextAction();
                    return foreground;
                }
            }

            // left or right turn
            queueTurnTowards(target);

            SceneObjectState action = null;
            action = new SceneObjectState();
            action.zOrder = -1;
            action.position = target;
            action.visible = false;
            actionQueue.add(action);
            
            action = new SceneObjectState();
            action.zOrder = 26;
            actionQueue.add(action);
            foreground = true;
        }
        return foreground;
    }

    /**
     * Walks beside a random bottom item, faces it, then queues start eating (32), eat (14) and
     * finish (30), with pendingWalk set so that a walk follows. It falls back to a forced choice
     * when there is no item or hunger is at least 95% of maxValue, and jumps down first when on a
     * platform.
     */
    public boolean queueStandEat() {
        DraggableActor target = null;
        target = GameStage.instance.pickRandomBottomItem();
        boolean foreground = false;
        
        if (target == null || data.hunger >= data.maxValue * 0.95f){ 
            chooseAction(true);
        } else {
            if (targetPlatform != null){
                targetPlatform.onChildRemoved(this);
                startAction(ACTION_JUMP_RANDOM_COORDINATES);
            } else {
                
                pendingWalk = true;
                target.onChildAdded(this);
                
                Vector2 resultPosition = new Vector2();
                // The feeding point is the item's start position plus half the animator width,
                // less the scaled anchor.
                resultPosition.x = target.getLeft() + target.startPos.x + animator.getWidth() / 2;
                resultPosition.y = target.getBottom() + target.startPos.y;

                if (anchorOffset != null) {
                    resultPosition.x -= getScaleX() * anchorOffset.x;
                    resultPosition.y -= getScaleY() * anchorOffset.y;
                } 
                
                boolean posFlip = false;
                
                // When the point lies right of the pet it moves one animator width left, and a
                // flip to RIGHT is queued when that puts it behind. Example: a point at 340 with
                // width 120 becomes 220; a pet at x 200 needs no flip, while one at x 300 does.
                if (resultPosition.x > getX()) {
                    resultPosition.x -= animator.getWidth();
                    posFlip = resultPosition.x < getX();
                }
                
                queueJumpToBall(resultPosition, true);
                
                if (posFlip) {
                    SceneObjectState action = new SceneObjectState();
                    action.maxFrame = AnimatedActor.RIGHT;
                    action.zOrder = 46;
                    actionQueue.add(action);
                }

                SceneObjectState action = new SceneObjectState();
                action.zOrder = 32;
                actionQueue.add(action);
                
                action = new SceneObjectState();
                action.zOrder = 14;
                // body gives startRunningFromFood the item to eat from, and visible false makes
                // queueStandFinger ignore touches while eating.
                action.body = target;
                action.visible = false;
                actionQueue.add(action);
                
                action = new SceneObjectState();
                action.zOrder = 30;
                actionQueue.add(action);
                foreground = true;
            }
        }   
        return foreground;
    }

    /**
     * Turn, run (-5, mid range) and walk-to-stand. It always returns true, so startAction plays it
     * at once.
     */
    public boolean queueJumpToFood(Vector2 target) {
        
        // left or right turn
        this.queueTurnTowards(target);

        SceneObjectState action = null;
        action = new SceneObjectState();
        action.zOrder = -5;
        action.position = target;
        action.visible = false;
        actionQueue.add(action);
        
        action = new SceneObjectState();
        action.zOrder = 26;
        actionQueue.add(action);
        
        if (moveTween != null){
            moveTween.kill();
            moveTween = null;
        }
        
        return true;
    }
    
    /**
     * Seconds for a move: the distance divided by scaleX times the range. Example: a distance of
     * 300 at scale 0.7 gives about 5.36s with range 80 and about 0.71s with range 600; zero
     * distance gives 0.
     */
    private float computeDuration(Vector2 position, int range){
        float toX = position.x;
        float toY = position.y;

        float deltax  = (getX() - toX);
        float deltay  = (getY() - toY);
        return FloatMath.sqrt(deltax * deltax + deltay * deltay) / (getScaleX() * range);

    } 
    
    /**
     * Code -5 runs in a straight line at the mid range and leaves any platform as the run starts.
     */
    public void jumpToFood(){

        float toX = currentAction.position.x;
        float toY = currentAction.position.y;
        
        float speed = computeDuration(currentAction.position, midRange);
        
        startFoodJump();

        moveTween = Tween.to(this, 1, speed)
                .target(toX, toY)
                .ease(Linear.INOUT)
                .start(BirdlandGame.getInstance().tweenManager)
                .setCallback(new ClearAndStopHandler(this));
        
        if (targetPlatform != null) {
            targetPlatform.onChildRemoved(this);
            targetPlatform = null;
        }

    }

    /**
     * Same as queueJumpToBall, except that it queues a run (-2, mid range) instead of a walk.
     */
    public boolean queueJumpToDrink(Vector2 target, boolean forced) {
        boolean foreground = false;
         
        if (targetPlatform != null){
            targetPlatform.onChildRemoved(this);
            startAction(ACTION_JUMP_RANDOM_COORDINATES);
        } else {
            
            if (!forced){
                ArrayList<DraggableActor> actors = GameStage.instance.getItems(); 

                boolean blocked = false;
                for (int i = 0; i < actors.size(); i++) {
                    DraggableActor actor = actors.get(i);
                    if (actor.data.standable) {
                        if (target.x >= actor.getLeft() - getWidth() && target.x < actor.getLeft() + actor.getWidth()){
                            if (target.y > actor.getBottom() - getHeight() && target.y < actor.getBottom() + actor.getHeight()){
                                blocked = true;
                                break;
                            }
                        }
                    }
                }

                if (blocked) {
                    chooseNextAction();
                    return foreground;
                }

            }

            // left or right turn
            queueTurnTowards(target);

            SceneObjectState action = null;
            action = new SceneObjectState();
            action.zOrder = -2;
            action.position = target;
            action.visible = false;
            actionQueue.add(action);
            
            action = new SceneObjectState();
            action.zOrder = 26;
            actionQueue.add(action);
            foreground = true;
        }
        return foreground;
    }

    /**
     * Code -2 is like jumpToFood, but it does not leave a platform and uses a different end
     * callback.
     */
    public void jumpToDrink(){

        float toX = currentAction.position.x;
        float toY = currentAction.position.y;
        
        float speed = computeDuration(currentAction.position, midRange);
        
        startFoodJump();

        moveTween = Tween.to(this, 1, speed)
                .target(toX, toY)
                .ease(Linear.INOUT)
                .start(BirdlandGame.getInstance().tweenManager)
                .setCallback(new ClearAndResetHandler(this));

    }

    /**
     * Code -4: a near-range walk that leaves any platform as it starts.
     */
    public void jumpToToy(){

        float toX = currentAction.position.x;
        float toY = currentAction.position.y;
        
        float speed = computeDuration(currentAction.position, nearRange);

        startJumpToTarget();

        moveTween = Tween.to(this, 1, speed)
                .target(toX, toY)
                .ease(Linear.INOUT)
                .start(BirdlandGame.getInstance().tweenManager)
                .setCallback(new ClearAndResetLoopHandler(this));

        if (targetPlatform != null) {
            targetPlatform.onChildRemoved(this);
            targetPlatform = null;
        }

    }

    /**
     * Code -1: a near-range walk with no platform handling.
     */
    public void jumpToBall(){

        float toX = currentAction.position.x;
        float toY = currentAction.position.y;
        
        float speed = computeDuration(currentAction.position, nearRange);

        startJumpToTarget();

        moveTween = Tween.to(this, 1, speed)
                .target(toX, toY)
                .ease(Linear.INOUT)
                .start(BirdlandGame.getInstance().tweenManager)
                .setCallback(new ClearAndResetSoundHandler(this));
    }
     
    /**
     * Inclusive ranges: 1 gives breath replays 3 to 6, 2 gives sleep 8 to 12 and 3 gives wash 3 to
     * 6; any other id gives 1.
     */
    public int randomCount(int actionId){
        int duration = 1;
        switch (actionId) {
        case 1 : 
            duration = MathUtils.random(breathCount[0], breathCount[1]);
            break;
        case 2 : 
            duration = MathUtils.random(sleepDuration[0], sleepDuration[1]);
            break;
        case 3 :
            duration = MathUtils.random(washCount[0], washCount[1]);
            break;
        }
        return duration;
    }
    
}
