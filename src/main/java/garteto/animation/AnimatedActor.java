/*
 * Scene2d actor that plays a sequence of texture-atlas frames with a fixed per-frame duration and
 * runs callbacks tied to particular frames. parseAnimation reads one XML element per animation
 * segment and builds start and end ItemDef markers, plus a sound marker for the two voice
 * segments. registerEvents stores those markers in the events map, keyed by frame index. Each draw
 * renders the current trimmed region and flags a pending event when the shown frame has a
 * callback. The next act that steps the frame runs that callback first, and only advances if the
 * callback left the frame, playback and delay unchanged. The constructor, draw and hit all place
 * the packed region inside the original frame with the same geometry.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

import org.xml.sax.Attributes;

public class AnimatedActor extends Actor {

	/**
	 * Facing values. setFacing only checks whether the new value differs from the current one, so
	 * any differing value flips the frames.
	 */
	public static int LEFT = -1;
	public static int RIGHT = 1;

	/**
	 * Start and end markers for each named segment, built by parseAnimation. Each stays null until
	 * an element with that name is parsed, and each is registered in events under its frame index.
	 */
	protected ItemDef standEatStart;
	protected ItemDef standEatEnd;

	protected ItemDef standWalkStart;
	protected ItemDef standWalkEnd;

	protected ItemDef standRunStart;
	protected ItemDef standRunEnd;

	protected ItemDef standFingerStart;
	protected ItemDef standFingerEnd;

	protected ItemDef sitToStandStart;
	protected ItemDef sitToStandEnd;

	protected ItemDef standToSitStart;
	protected ItemDef standToSitEnd;

	protected ItemDef sitToWashStart;
	protected ItemDef sitToWashEnd;

	protected ItemDef washToSitStart;
	protected ItemDef washToSitEnd;

	protected ItemDef walkToStandStart;

	protected ItemDef sleepToSitStart;
	protected ItemDef sleepToSitEnd;

	protected ItemDef standFlipStart;
	protected ItemDef standFlipEnd;

	protected ItemDef standVoiceStart;
	protected ItemDef standVoiceEnd;
	protected ItemDef standVoiceSound;

	protected ItemDef landingStart;
	protected ItemDef landingEnd;

	protected ItemDef jumpStart;
	protected ItemDef jumpEnd;

	/**
	 * Pause before frame timing resumes. act counts it down by delta while playing and clamps it
	 * at zero; elapsedTime only accumulates once it is zero.
	 */
	private float delayTimer;

	protected ItemDef walkToStandEnd;

	protected ItemDef standToWalkStart;
	protected ItemDef standToWalkEnd;

	protected ItemDef eatToStandStart;
	protected ItemDef eatToStandEnd;

	protected ItemDef standToEatStart;
	protected ItemDef standToEatEnd;

	protected ItemDef runToStandStart;
	protected ItemDef runToStandEnd;

	protected ItemDef standToRunStart;
	protected ItemDef standToRunEnd;

	protected ItemDef fingerToStandStart;
	protected ItemDef fingerToStandEnd;

	protected ItemDef standToFingerStart;
	protected ItemDef standToFingerEnd;

	protected ItemDef sitToSleepStart;
	protected ItemDef sitToSleepEnd;

	/**
	 * Time since the last frame step. A step resets it to zero rather than subtracting
	 * frameDuration, so the leftover time is dropped.
	 */
	protected float elapsedTime;

	protected ItemDef sitBreathStart;
	protected ItemDef sitBreathEnd;

	protected ItemDef sitWashStart;
	protected ItemDef sitWashEnd;

	protected ItemDef sitVoiceStart;
	protected ItemDef sitVoiceEnd;
	protected ItemDef sitVoiceSound;

	protected ItemDef sitSleepStart;
	protected ItemDef sitSleepEnd;

	protected ItemDef standBreathStart;
	protected ItemDef standBreathEnd;

	/**
	 * Seconds that elapsedTime must exceed, strictly, before act steps to the next frame.
	 */
	protected float frameDuration = 0.04f;
	protected boolean playing = false;
	protected int frameIndex = 0;
	/**
	 * Callback markers keyed by frame index, with one entry per frame. A later marker with the
	 * same id replaces the earlier one; the initial capacity of 5 only sizes the map.
	 */
	protected HashMap<Integer, ItemDef> events = new HashMap<Integer, ItemDef>(5);
	/**
	 * Frames in play order. The constructor replaces this with its argument, which must hold at
	 * least one region.
	 */
	protected Array<AtlasRegion> frames = new Array<AtlasRegion>();
	/**
	 * Per-segment durations produced by parseFps, kept between parseAnimation calls. A segment
	 * element without an fps attribute reuses the last parsed value, or ItemDef.defaultSpeed if
	 * none was parsed.
	 */
	protected float sitBreathFps = ItemDef.defaultSpeed;
	protected float sitWashFps = ItemDef.defaultSpeed;
	protected float sitVoiceFps = ItemDef.defaultSpeed;
	protected float sitSleepFps = ItemDef.defaultSpeed;
	protected float standBreathFps = ItemDef.defaultSpeed;
	protected float standEatFps = ItemDef.defaultSpeed;
	protected float standWalkFps = ItemDef.defaultSpeed;
	protected float standRunFps = ItemDef.defaultSpeed;
	protected float standFingerFps = ItemDef.defaultSpeed;
	protected float sitToStandFps = ItemDef.defaultSpeed;
	protected float standToSitFps = ItemDef.defaultSpeed;
	protected float sitToWashFps = ItemDef.defaultSpeed;
	protected float washToSitFps = ItemDef.defaultSpeed;
	protected float walkToStandFps = ItemDef.defaultSpeed;
	protected float standToWalkFps = ItemDef.defaultSpeed;
	protected float eatToStandFps = ItemDef.defaultSpeed;
	protected float standToEatFps = ItemDef.defaultSpeed;
	protected float runToStandFps = ItemDef.defaultSpeed;
	protected float standToRunFps = ItemDef.defaultSpeed;
	protected float fingerToStandFps = ItemDef.defaultSpeed;
	protected float standToFingerFps = ItemDef.defaultSpeed;
	protected float sitToSleepFps = ItemDef.defaultSpeed;
	protected float sleepToSitFps = ItemDef.defaultSpeed;
	protected float standFlipFps = ItemDef.defaultSpeed;
	protected float standVoiceFps = ItemDef.defaultSpeed;
	public boolean looping = false;
	public int facing = RIGHT;
	/**
	 * Set by draw when the frame just shown has a callback, and consumed by the next act that
	 * steps. This ties callback timing to rendering.
	 */
	private boolean eventPending = false;

	/**
	 * Region at index 0. It fixes the actor's size, its origin and baseX/baseY.
	 */
	public AtlasRegion firstRegion;
	/**
	 * Placement of the first frame's packed area inside its original frame, horizontally and
	 * vertically.
	 */
	public float baseX;
	public float baseY;
	/**
	 * Region drawn and hit-tested. It is kept in step with frameIndex wherever the index changes.
	 */
	protected AtlasRegion currentRegion;

    // ---- Constructor ----
    public AnimatedActor(Array<AtlasRegion> frames) {
        super();
        this.frames = frames;
        // Throws if frames is empty. The origin at the centre of the packed area is what draw
        // rotates and scales around.
        this.firstRegion = this.frames.get(0);
        super.setOriginX(((float) this.firstRegion.packedWidth) / 2F);
        super.setOriginY(((float) this.firstRegion.packedHeight) / 2F);
        super.setWidth(this.firstRegion.packedWidth);
        super.setHeight(this.firstRegion.packedHeight);
        this.baseX = this.firstRegion.offsetX;
        // Same vertical formula as draw and hit. For example, originalHeight 100, packedHeight 60
        // and offsetY 10 give 30.
        this.baseY = ((float) this.firstRegion.originalHeight - (float) this.firstRegion.packedHeight - this.firstRegion.offsetY);
        this.currentRegion = this.frames.get(this.frameIndex);
    }

    // ---- Visual methods ----

    public void setFacing(int facing) {
        // The early return matters because TextureRegion.flip toggles: flipping twice would undo
        // the first flip.
        if(this.facing == facing) {
            return;
        }
        this.facing = facing;
        // flip changes the region objects in frames, so any other holder of these same regions
        // sees the flip as well.
        for(TextureRegion region : this.frames) {
            region.flip(true, false);
        }
    }

    // ---- Event methods ----

    public void addEvent(ItemDef event) {
        // Uses event.id as the frame index, so a duplicate id replaces the earlier entry.
        this.events.put(event.id, event);
    }

    // ---- Frame methods ----

    public void setFrameIndex(int frameIndex) {
        // The index must lie in 0..frames.size-1. Setting a frame also resumes playback. When a
        // callback calls this with a different index, act skips its own step, so the chosen frame
        // is shown first.
        this.frameIndex = frameIndex;
        this.currentRegion = this.frames.get(this.frameIndex);
        this.playing = true;
    }

    // ---- Playback methods ----

    public void play() {
        this.playing = true;
    }

    public void stop() {
        this.playing = false;
    }

    public void release() {
        this.playing = true;
    }

    // ---- Update method ----

	@Override
	public void act(float delta) {
        // Worked timing: with frameDuration 0.04 and delta 1/60, elapsed goes 0.0167, 0.0333,
        // 0.05. The third call exceeds 0.04 and steps, giving 20 frames a second, and the 0.01
        // remainder is discarded.
        if(this.playing) {
            if(this.delayTimer > 0.0F) {
                this.delayTimer -= delta;
            }
            if(this.delayTimer <= 0.0F) {
                this.delayTimer = 0.0F;
                this.elapsedTime += delta;
                if(this.elapsedTime > this.frameDuration) {
                    this.elapsedTime = ((float)0);
                    // Only reached when the time slice is due, so a flagged callback waits for the
                    // same timing as a normal step.
                    if(this.eventPending) {
                        // Run the drawn frame's callback; only advance if it left the frame and playback untouched
                        int previousIndex = this.frameIndex;
                        if(this.events.containsKey(this.frameIndex) && this.events.get(this.frameIndex).type != null) {
                            this.events.get(this.frameIndex).type.onResult(this, this.events.get(this.frameIndex));
                        }
                        // A callback that picked a new frame, stopped playback or left a delay
                        // keeps control of what happens next; otherwise the frame steps as usual.
                        if(this.frameIndex == previousIndex && this.playing && this.delayTimer == 0) {
                            // The modulo wraps the last frame back to 0; for example, index 9 of
                            // 10 frames becomes 0. Stepping therefore always cycles through the
                            // frames.
                            this.frameIndex = (++this.frameIndex) % this.frames.size;
                            this.currentRegion = this.frames.get(this.frameIndex);
                        }
                        // Cleared after each step, so one callback runs per step however many
                        // draws happened in between.
                        this.eventPending = false;
                    } else {
                        this.frameIndex = (++this.frameIndex) % this.frames.size;
                        this.currentRegion = this.frames.get(this.frameIndex);
                    }
                }
            }
        }
        // super.act still runs any scene2d Actions attached to the actor, even while playback is
        // stopped.
        super.act(delta);
    }

    // ---- Drawing method ----

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(this.frames == null) {
            return;
        }
        // Multiplies the actor's alpha by the parent's so that fading a group fades this actor
        // too.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // Only the scaled or rotated path passes origin, scale and rotation. The trim offsets are
        // scaled too, so the image stays aligned inside the scaled frame.
        if(getScaleX() != 1.0F || getScaleY() != 1.0F || getRotation() != 0.0F) {
            batch.draw(this.currentRegion, getX() + this.currentRegion.offsetX * getScaleX(), getY() + ((float)this.currentRegion.originalHeight - this.currentRegion.offsetY - (float)this.currentRegion.packedHeight) * getScaleY(), getOriginX(), getOriginY(), (float)this.currentRegion.packedWidth, (float)this.currentRegion.packedHeight, getScaleX(), getScaleY(), getRotation());
        } else {
            batch.draw(this.currentRegion, getX() + this.currentRegion.offsetX, getY() + ((float)this.currentRegion.originalHeight - this.currentRegion.offsetY - (float)this.currentRegion.packedHeight), (float)this.currentRegion.packedWidth, (float)this.currentRegion.packedHeight);
        }
        // The flag is set after drawing, so a callback runs only once its frame has actually been
        // rendered, on the next act that reaches frameDuration.
        if(this.events.containsKey(this.frameIndex) && this.events.get(this.frameIndex).type != null) {
            this.eventPending = true;
        }
    }

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// x and y are in the actor's local space. The box is the packed region's trimmed area
		// within the original frame, using the same vertical formula as draw.
		Actor result = null;
		float width = (float) this.currentRegion.packedWidth;
		float height = (float) this.currentRegion.packedHeight;
		float offsetX = this.currentRegion.offsetX;
		float maxX = offsetX + width;
		float minY = (float) this.currentRegion.originalHeight - this.currentRegion.offsetY - height;
		float maxY = (float) this.currentRegion.originalHeight - this.currentRegion.offsetY;

		// Small frames get a wider touch area
		if (width < 25) {
			// For example, a frame 20 wide at offsetX 5 spans 5..25 and grows to -10..40. The
			// threshold of 25 and the padding of 15 apply to each axis separately.
			offsetX -= 15;
			maxX += 15;
		}

		if (height < 25) {
			minY -= 15;
			maxY += 15;
		}

		// Strict comparisons leave points exactly on an edge outside the box.
		if (x > offsetX && x < maxX && y > minY && y < maxY) {
			result = this;
		}

		return result;
	}

	/**
	 * Changes the single duration used by act. The per-segment values from parseFps are not
	 * applied here.
	 */
	public void setFrameDuration(float frameDuration) {
		this.frameDuration = frameDuration;
	}

	public void addFrameEvent(ItemDef event) {
		addEvent(event);
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		setFilter2(minFilter, magFilter);
	}

	public void setFilter2(TextureFilter minFilter, TextureFilter magFilter) {
		// Binds each frame's texture and sets its filter. Frames on a shared atlas page set the
		// same texture more than once, and the last call decides.
		for (int i = 0; i < frames.size; i++) {
			TextureRegion region = frames.get(i);
			region.getTexture().bind();
			region.getTexture().setFilter(minFilter, magFilter);
		}
	}

	// ---- Getters ----

	public int getFrameCount() {
		return frames.size;
	}

	/**
	 * Each of these getters returns the marker parseAnimation built for that segment, or null if
	 * no element with that name has been parsed.
	 */
	public ItemDef getStandFlipStart() {
		return standFlipStart;
	}

	public ItemDef getStandFlipEnd() {
		return standFlipEnd;
	}

	public ItemDef getSitToWashStart() {
		return sitToWashStart;
	}

	public ItemDef getSitToWashEnd() {
		return sitToWashEnd;
	}

	public ItemDef getWashToSitStart() {
		return washToSitStart;
	}

	public ItemDef getWashToSitEnd() {
		return washToSitEnd;
	}

	public ItemDef getSitBreathStart() {
		return sitBreathStart;
	}

	public ItemDef getSitBreathEnd() {
		return sitBreathEnd;
	}

	public ItemDef getSitWashStart() {
		return sitWashStart;
	}

	public ItemDef getSitWashEnd() {
		return sitWashEnd;
	}

	public ItemDef getSitVoiceStart() {
		return sitVoiceStart;
	}

	public ItemDef getSitVoiceEnd() {
		return sitVoiceEnd;
	}

	public ItemDef getSitVoiceSound() {
		return sitVoiceSound;
	}

	public ItemDef getSitSleepStart() {
		return sitSleepStart;
	}

	public ItemDef getSitSleepEnd() {
		return sitSleepEnd;
	}

	public ItemDef getStandBreathStart() {
		return standBreathStart;
	}

	public ItemDef getStandBreathEnd() {
		return standBreathEnd;
	}

	public ItemDef getStandEatStart() {
		return standEatStart;
	}

	public ItemDef getStandEatEnd() {
		return standEatEnd;
	}

	public ItemDef getStandWalkStart() {
		return standWalkStart;
	}

	public ItemDef getStandWalkEnd() {
		return standWalkEnd;
	}

	public ItemDef getStandRunStart() {
		return standRunStart;
	}

	public ItemDef getStandRunEnd() {
		return standRunEnd;
	}

	public ItemDef getStandFingerStart() {
		return standFingerStart;
	}

	public ItemDef getStandFingerEnd() {
		return standFingerEnd;
	}

	public ItemDef getSitToStandStart() {
		return sitToStandStart;
	}

	public ItemDef getSitToStandEnd() {
		return sitToStandEnd;
	}

	public ItemDef getStandToSitStart() {
		return standToSitStart;
	}

	public ItemDef getStandToSitEnd() {
		return standToSitEnd;
	}

	public ItemDef getWalkToStandStart() {
		return walkToStandStart;
	}

	public ItemDef getWalkToStandEnd() {
		return walkToStandEnd;
	}

	public ItemDef getStandToWalkStart() {
		return standToWalkStart;
	}

	public ItemDef getStandToWalkEnd() {
		return standToWalkEnd;
	}

	public ItemDef getEatToStandStart() {
		return eatToStandStart;
	}

	public ItemDef getEatToStandEnd() {
		return eatToStandEnd;
	}

	public ItemDef getStandToEatStart() {
		return standToEatStart;
	}

	public ItemDef getStandToEatEnd() {
		return standToEatEnd;
	}

	public ItemDef getRunToStandStart() {
		return runToStandStart;
	}

	public ItemDef getRunToStandEnd() {
		return runToStandEnd;
	}

	public ItemDef getStandToRunStart() {
		return standToRunStart;
	}

	public ItemDef getStandToRunEnd() {
		return standToRunEnd;
	}

	public ItemDef getFingerToStandStart() {
		return fingerToStandStart;
	}

	public ItemDef getFingerToStandEnd() {
		return fingerToStandEnd;
	}

	public ItemDef getStandToFingerStart() {
		return standToFingerStart;
	}

	public ItemDef getStandToFingerEnd() {
		return standToFingerEnd;
	}

	public ItemDef getSitToSleepStart() {
		return sitToSleepStart;
	}

	public ItemDef getSitToSleepEnd() {
		return sitToSleepEnd;
	}

	public ItemDef getSleepToSitStart() {
		return sleepToSitStart;
	}

	public ItemDef getSleepToSitEnd() {
		return sleepToSitEnd;
	}

	public ItemDef getStandVoiceStart() {
		return standVoiceStart;
	}

	public ItemDef getStandVoiceEnd() {
		return standVoiceEnd;
	}

	public ItemDef getStandVoiceSound() {
		return standVoiceSound;
	}

	public ItemDef getLandingStart() {
		return landingStart;
	}

	public ItemDef getLandingEnd() {
		return landingEnd;
	}

	public ItemDef getJumpStart() {
		return jumpStart;
	}

	public ItemDef getJumpEnd() {
		return jumpEnd;
	}

	public void parseAnimation(Attributes attr) {
		// Every marker built in one call shares this listener, which wraps this actor.
		WrappedListener wrapped = new WrappedListener(this);
		// The name attribute must be present, because equals is called on it. A name that matches
		// no branch changes nothing.
		String type = attr.getValue("name");

		if (type.equals("sit_breath")) {
			// An fps attribute such as "2x" overrides the stored duration for this segment. The
			// start marker carries that duration; the end marker uses the ItemDef constructor
			// without one.
			if (attr.getValue("fps") != null) {
				sitBreathFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			sitBreathStart = new ItemDef(0, "", wrapped, sitBreathFps);
			sitBreathEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, sitBreathStart, sitBreathEnd, null, "sit_breath");

		} else if (type.equals("sit_wash")) {
			if (attr.getValue("fps") != null) {
				sitWashFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			sitWashStart = new ItemDef(0, "", wrapped, sitWashFps);
			sitWashEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, sitWashStart, sitWashEnd, null, "sit_wash");

		} else if (type.equals("sit_voice")) {
			if (attr.getValue("fps") != null) {
				sitVoiceFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			sitVoiceStart = new ItemDef(0, "", wrapped, sitVoiceFps);
			sitVoiceEnd = new ItemDef(0, "", wrapped);
			// Only the two voice segments create a sound marker, and only when the sound attribute
			// exists; registerEvents depends on that.
			if (attr.getValue("sound") != null) {
				sitVoiceSound = new ItemDef(0, "", wrapped);
			}
			registerEvents(attr, sitVoiceStart, sitVoiceEnd, sitVoiceSound, "sit_voice");

		} else if (type.equals("sit_sleep")) {
			if (attr.getValue("fps") != null) {
				sitSleepFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			sitSleepStart = new ItemDef(0, "", wrapped, sitSleepFps);
			sitSleepEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, sitSleepStart, sitSleepEnd, null, "sit_sleep");

		} else if (type.equals("sit_to_stand")) {
			if (attr.getValue("fps") != null) {
				sitToStandFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			sitToStandStart = new ItemDef(0, "", wrapped, sitToStandFps);
			sitToStandEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, sitToStandStart, sitToStandEnd, null, "sit_to_stand");

		} else if (type.equals("stand_breath")) {
			if (attr.getValue("fps") != null) {
				standBreathFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			standBreathStart = new ItemDef(0, "", wrapped, standBreathFps);
			standBreathEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, standBreathStart, standBreathEnd, null, "stand_breath");

		} else if (type.equals("stand_eat")) {
			if (attr.getValue("fps") != null) {
				standEatFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			standEatStart = new ItemDef(0, "", wrapped, standEatFps);
			standEatEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, standEatStart, standEatEnd, null, "stand_eat");

		} else if (type.equals("stand_walk")) {
			if (attr.getValue("fps") != null) {
				standWalkFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			standWalkStart = new ItemDef(0, "", wrapped, standWalkFps);
			standWalkEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, standWalkStart, standWalkEnd, null, "stand_walk");

		} else if (type.equals("stand_run")) {
			if (attr.getValue("fps") != null) {
				standRunFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			standRunStart = new ItemDef(0, "", wrapped, standRunFps);
			standRunEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, standRunStart, standRunEnd, null, "stand_run");

		} else if (type.equals("stand_to_sit")) {
			if (attr.getValue("fps") != null) {
				standToSitFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			standToSitStart = new ItemDef(0, "", wrapped, standToSitFps);
			standToSitEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, standToSitStart, standToSitEnd, null, "stand_to_sit");

		} else if (type.equals("stand_finger")) {
			if (attr.getValue("fps") != null) {
				standFingerFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			standFingerStart = new ItemDef(0, "", wrapped, standFingerFps);
			standFingerEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, standFingerStart, standFingerEnd, null, "stand_finger");

		} else if (type.equals("walk_to_stand")) {
			if (attr.getValue("fps") != null) {
				walkToStandFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			walkToStandStart = new ItemDef(0, "", wrapped, walkToStandFps);
			walkToStandEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, walkToStandStart, walkToStandEnd, null, "walk_to_stand");

		} else if (type.equals("stand_to_walk")) {
			if (attr.getValue("fps") != null) {
				standToWalkFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			standToWalkStart = new ItemDef(0, "", wrapped, standToWalkFps);
			standToWalkEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, standToWalkStart, standToWalkEnd, null, "stand_to_walk");

		} else if (type.equals("eat_to_stand")) {
			if (attr.getValue("fps") != null) {
				eatToStandFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			eatToStandStart = new ItemDef(0, "", wrapped, eatToStandFps);
			eatToStandEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, eatToStandStart, eatToStandEnd, null, "eat_to_stand");

		} else if (type.equals("stand_to_eat")) {
			if (attr.getValue("fps") != null) {
				standToEatFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			standToEatStart = new ItemDef(0, "", wrapped, standToEatFps);
			standToEatEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, standToEatStart, standToEatEnd, null, "stand_to_eat");

		} else if (type.equals("run_to_stand")) {
			if (attr.getValue("fps") != null) {
				runToStandFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			runToStandStart = new ItemDef(0, "", wrapped, runToStandFps);
			runToStandEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, runToStandStart, runToStandEnd, null, "run_to_stand");

		} else if (type.equals("stand_to_run")) {
			if (attr.getValue("fps") != null) {
				standToRunFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			standToRunStart = new ItemDef(0, "", wrapped, standToRunFps);
			standToRunEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, standToRunStart, standToRunEnd, null, "stand_to_run");

		} else if (type.equals("finger_to_stand")) {
			if (attr.getValue("fps") != null) {
				fingerToStandFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			fingerToStandStart = new ItemDef(0, "", wrapped, fingerToStandFps);
			fingerToStandEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, fingerToStandStart, fingerToStandEnd, null, "finger_to_stand");

		} else if (type.equals("stand_to_finger")) {
			if (attr.getValue("fps") != null) {
				standToFingerFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			standToFingerStart = new ItemDef(0, "", wrapped, standToFingerFps);
			standToFingerEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, standToFingerStart, standToFingerEnd, null, "stand_to_finger");

		} else if (type.equals("sit_to_sleep")) {
			if (attr.getValue("fps") != null) {
				sitToSleepFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			sitToSleepStart = new ItemDef(0, "", wrapped, sitToSleepFps);
			sitToSleepEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, sitToSleepStart, sitToSleepEnd, null, "sit_to_sleep");

		} else if (type.equals("sleep_to_sit")) {
			if (attr.getValue("fps") != null) {
				sleepToSitFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			sleepToSitStart = new ItemDef(0, "", wrapped, sleepToSitFps);
			sleepToSitEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, sleepToSitStart, sleepToSitEnd, null, "sleep_to_sit");

		} else if (type.equals("stand_flip")) {
			if (attr.getValue("fps") != null) {
				standFlipFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			standFlipStart = new ItemDef(0, "", wrapped, standFlipFps);
			standFlipEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, standFlipStart, standFlipEnd, null, "stand_flip");

		} else if (type.equals("wash_to_sit")) {
			if (attr.getValue("fps") != null) {
				washToSitFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			washToSitStart = new ItemDef(0, "", wrapped, washToSitFps);
			washToSitEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, washToSitStart, washToSitEnd, null, "wash_to_sit");

		} else if (type.equals("sit_to_wash")) {
			if (attr.getValue("fps") != null) {
				sitToWashFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			sitToWashStart = new ItemDef(0, "", wrapped, sitToWashFps);
			sitToWashEnd = new ItemDef(0, "", wrapped);
			registerEvents(attr, sitToWashStart, sitToWashEnd, null, "sit_to_wash");

		} else if (type.equals("stand_voice")) {
			if (attr.getValue("fps") != null) {
				standVoiceFps = parseFps(String.valueOf(attr.getValue("fps")));
			}
			standVoiceStart = new ItemDef(0, "", wrapped, standVoiceFps);
			standVoiceEnd = new ItemDef(0, "", wrapped);
			if (attr.getValue("sound") != null) {
				standVoiceSound = new ItemDef(0, "", wrapped);
			}
			registerEvents(attr, standVoiceStart, standVoiceEnd, standVoiceSound, "stand_voice");
		}
	}

	// Turns a speed multiplier such as "2x" into a frame duration
	protected float parseFps(String value) {
		float res = 0;
		// Removes every x and parses the rest as an integer. "2x" gives 0.166 / 2 = 0.083 seconds
		// per frame, and "1x" gives 0.166. Text like "1.5x" throws NumberFormatException, and "0x"
		// divides by float zero, yielding Infinity.
		int parsed = Integer.valueOf(value.replace("x", ""));
		res = 0.166f / (float) parsed;
		return res;
	}

	protected void registerEvents(Attributes attr, ItemDef start, ItemDef end, ItemDef sound, String type) {
		// The start and end attributes become frame indexes; a missing or non-numeric value
		// throws. Names join type and suffix with no separator, for example "sit_breathstart".
		start.id = Integer.parseInt(attr.getValue("start"));
		start.name = type + "start";
		end.id = Integer.parseInt(attr.getValue("end"));
		end.name = type + "end";
		// If start and end share an index, the end marker replaces the start marker in events.
		addEvent(start);
		addEvent(end);
		// sound must be non-null whenever the attribute exists, and only the voice branches of
		// parseAnimation supply one.
		if (attr.getValue("sound") != null) {
			sound.id = Integer.parseInt(attr.getValue("sound"));
			sound.name = type + "sound";
			addEvent(sound);
		}
	}

	protected float parseFootX(Attributes attr) {
		// Float.parseFloat throws NullPointerException when the attribute is absent and
		// NumberFormatException when it is not a number; the same holds for footY below.
		return Float.parseFloat(attr.getValue("footX"));
	}

	protected float parseFootY(Attributes attr) {
		return Float.parseFloat(attr.getValue("footY"));
	}

}
