/*
 * Frame-animated cage item that can be toggled, dragged and long-pressed, and that reads and
 * writes its position and on/off state on the CageItem it was built from. Touches arrive through
 * pressAt, dragTo and releaseAt, or through their onTouch aliases. pressAt records the start point
 * and, depending on GameStage.toolMode, either toggles the item or arms dragging. dragTo moves the
 * item through GameStage and lights the edge indicator images; releaseAt hides them and saves the
 * new position. act times a held drag press and, after 0.7 s in Paths.mode 1, posts a use request
 * to the UI thread.
 */
package garteto.animation;

import android.os.Bundle;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.petgame.BirdlandGame;

import java.util.List;

import garteto.model.CageItem;
import garteto.model.Keyframe;
import garteto.model.Layer;
import garteto.data.GameStage;
import garteto.ui.Paths;

public class DraggableActor extends FrameAnimation {

	public boolean selected = false;
	public boolean moved = false;
	protected boolean dragging = false;
	/**
	 * Set by releaseAt once the item ends more than 1 unit away from where it was pressed. It is
	 * never cleared here.
	 */
	public boolean hasMoved = false;
	public boolean pressed = false;
	/**
	 * Seconds the current press has been held while dragging. It resets on release, and when a
	 * drag moves the frame more than 3 units.
	 */
	public float pressTime = 0f;

	public CageItem data;
	/**
	 * data and item both hold the same CageItem passed to the constructor.
	 */
	public CageItem item;

	public int kind;
	public int placement;

	/**
	 * Last touch point. dragTo moves the item by the change from this point.
	 */
	protected float touchX, touchY;
	/**
	 * Position at press time, compared against the position on release to detect a move.
	 */
	protected float lastX = getX(), lastY = getY();

	/**
	 * One bundle is reused for every request. sendUseItem writes the item id into it before
	 * BundleRunnable sends it.
	 */
	final Bundle bundle = new Bundle();

	/**
	 * applyDef sets startPos and endPos from the track layer, scaled by the actor's scale. Each
	 * stays null when the layer marks that point as unset.
	 */
	public Vector2 startPos;
	public Vector2 endPos;
	public float footHeight;
	public float depth;
	private Image leftTarget;
	private Image rightTarget;
	private Image bottomTarget;
	private Image topTarget;

	public DraggableActor(CageItem itemDef, Array<AtlasRegion> frames) {
		super(frames);

		data = itemDef;
		item = itemDef;

		super.setX(data.posX);
		super.setY(data.posY);
		kind = data.placement;
		placement = data.placement;
		
		// When Paths.screenSize[0] is 752 the item is scaled by 1.3. Width and height are
		// multiplied as well, so hit tests cover the enlarged size.
		if(Paths.screenSize[0] == 752) {
			setScale(1.3f);
			setWidth(getWidth() * getScaleX());
			setHeight(getHeight() * getScaleY());
		}

		// Only animated or producer items keep playing; static items stay paused on their current
		// frame.
		if(!data.animated && !data.producer) {
			pause();
		} else {
			play();
		}

		// applyDef must run after the setScale above, because it multiplies the layer points by
		// the current scale.
		if(GameStage.instance != null && GameStage.instance.cageSpec.findTrack(itemDef.itemId) != null) {
			applyDef(GameStage.instance.cageSpec.findTrack(itemDef.itemId));
		}

		touchX = super.getX();
		touchY = super.getY();
	}

	/**
	 * Only the horizontal bounds are shifted by GameStage's scene x. The y value is compared to
	 * the actor's bounds directly. A miss returns null.
	 */
	public Actor hitTest(float x, float y) {
		if(x >= getX() + GameStage.instance.getSceneX() && x <= getX() + GameStage.instance.getSceneX() + getWidth() && y >= getY() && y <= getY() + getHeight()) {
			return this;
		}
		return null;
	}

	public void pressAt(float x, float y, int pointer, int button) {
		lastX = getX();
		lastY = getY();

		touchX = x;
		touchY = y;

		// Tool mode 1 toggles on/off items immediately. Mode 3 arms dragging, and only an armed
		// drag lets act count a long press.
		if(GameStage.toolMode == 1) {
			activate();
		} else if(GameStage.toolMode == 3) {
			dragging = true;
		}

		pressTime = 0;
		pressed = true;
	}

	public void releaseAt(float x, float y, int pointer) {

		dragging = false;
		pressed = false;
		pressTime = 0;

		hideIndicators();

		// A change above 1 unit on either axis counts as a move. Smaller jitter leaves the saved
		// CageItem position untouched.
		if(Math.abs(lastX - getX()) > 1 || Math.abs(lastY - getY()) > 1) {
			touchX = getX();
			touchY = getY();

			hasMoved = true;
			lastX = getX();
			lastY = getY();

			data.posX = getX();
			data.posY = getY();
		}
	}

	public void dragTo(float x, float y, int pointer) {

		if(!dragging) {
			return;
		}

		// The item moves by the finger's change since the last event. For example, a touch going
		// from (100, 50) to (110, 48) adds (10, -2) to the frame position, which GameStage then
		// applies.
		float incX = x - touchX;
		float incY = y - touchY;

		// These locals hide the fields of the same name and hold the frame position from before
		// this move.
		float lastX = getFrameX(), lastY = getFrameY();

		GameStage.instance.updateItemPosition(this, incX + lastX, incY + lastY);

		touchX = x;
		touchY = y;

		//si se movio mas de 3 pixeles, se considera como intento de mover
		if(Math.abs(getFrameX() - lastX) > 3 || Math.abs(getFrameY() - lastY) > 3) {
			// Cancelling the press here stops act from firing the long-press use request during a
			// real drag.
			pressTime = 0;
			pressed = false;
		}
		
		// Lets subclasses react when the item is disturbed; SlidingBar uses it to release the pets
		// standing on it.
		onChildrenChanged();
		
		updateIndicators();
		
	}
	
	public void setIndicators(Image left, Image right, Image top, Image bottom) {
		// The previous images are hidden before they are replaced, so a swapped-out set is not
		// left visible.
		hideIndicators();
		leftTarget = left;
		rightTarget = right;
		topTarget = top;
		bottomTarget = bottom;
	}

	/**
	 * Empty hook; subclasses that track pets override it.
	 */
	public void onChildAdded(PetActor bird) {

	}

	public void onChildMoved(PetActor bird, Vector2 diff) {

	}

	public void onChildrenChanged() {

	}

	public boolean isDraggable() {
		return true;
	}

	public boolean isReady() {
		// The item is ready once claimTime has counted down to zero or below.
		return data.claimTime <= 0;
	}

	public void onChildRemoved(PetActor bird) {

	}

	/**
	 * Returns null here, so callers must handle null as well as a list.
	 */
	public List<PetActor> getChildren() {
		return null;
	}

	public Vector2 getOrigin() {
		return null;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		// Skips the transform overload when the item is unscaled and unrotated. Both calls draw at
		// the packed region size, not at the actor's width and height.
		if(getScaleX() == 1 && getScaleY() == 1 && getRotation() == 0) {
			batch.draw(currentRegion, getX(), getY(), currentRegion.packedWidth, currentRegion.packedHeight);
		} else {
			batch.draw(currentRegion, getX(), getY(), getOriginX(), getOriginY(), currentRegion.packedWidth, currentRegion.packedHeight, getScaleX(), getScaleY(), getRotation());
		}

		// Only sets eventPending when the current frame has a listener and no delay remains; the
		// listener is not called here.
		if(eventListeners.containsKey(frameIndex) && delay == 0 && eventListeners.get(frameIndex).listener != null) {
			eventPending = true;
		}
	}

	/**
	 * These accessors forward to FrameAnimation's frame position and size.
	 */
	public float getItemX() {
		return getFrameX();
	}

	public float getItemY() {
		return getFrameY();
	}

	public void setItemX(float x) {
		setFrameX(x);
	}

	public void setItemY(float y) {
		setFrameY(y);
	}

	public Actor hitItem(float x, float y) {
		return hitTest(x, y);
	}

	public void onTouchDown(float x, float y, int pointer, int button) {
		pressAt(x, y, pointer, button);
	}

	public void onTouchUp(int x, int y, int pointer) {
		releaseAt(x, y, pointer);
	}

	public void onTouchDragged(float x, float y, int pointer) {
		dragTo(x, y, pointer);
	}

	public void setBoundLines(Image left, Image right, Image top, Image bottom) {
		setIndicators(left, right, top, bottom);
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		setFilters(minFilter, magFilter);
	}

	public List<PetActor> getOccupants() {
		return getChildren();
	}

	public boolean isFacingRight() {
		// Facing right means the item is not flipped.
		return !isFlipped();
	}

	public float getLeft() {
		return getFrameX();
	}

	public float getBottom() {
		return getFrameY();
	}

	public float getActorWidth() {
		return getFrameWidth();
	}

	public float getActorHeight() {
		return getFrameHeight();
	}

	public void stopAnimation() {
		pause();
	}

	public void startAnimation() {
		play();
	}

	public void playFromFrame(int frame) {
		setFrameAndPlay(frame);
	}

	public void showFrame(int frame) {
		setFrame(frame);
	}

	public void onRelease() {
	}

	public void applyDef(Layer layer) {
		footHeight = layer.thickness;

		// Float.MIN_VALUE marks an unset point, and a point is kept if either coordinate differs
		// from it. For example, point1 (10, 20) at scale 1.3 gives startPos (13, 26).
		if(layer.point1X != Float.MIN_VALUE || layer.point1Y != Float.MIN_VALUE) {
			startPos = new Vector2(layer.point1X * getScaleX(), layer.point1Y * getScaleY());
		}

		if(layer.point2X != Float.MIN_VALUE || layer.point2Y != Float.MIN_VALUE) {
			endPos = new Vector2(layer.point2X * getScaleX(), layer.point2Y * getScaleY());
		}

		if(layer.keyframes != null) {
			// Each keyframe registers a frame event at its index, with a PetStateListener for that
			// keyframe.
			for(Keyframe k : layer.keyframes) {
				addFrameEvent(new FrameEvent(k.index, "", new PetStateListener(this, k)));
			}
		} else {
			return;
		}
	}

	/**
	 * Shows frame number kind by setting frameIndex directly and refreshing the region. The kind
	 * field is left unchanged.
	 */
	public void setKind(int kind) {
		frameIndex = kind;
		updateRegion();
	}

	public void onKindChanged(int lastPlacement) {

	}

	public void onSelected() {
	}

	public void toggleState() {
		// Only hasOnOff items toggle. Frame 1 shows on and frame 0 shows off, and the state is
		// stored on the CageItem.
		if(data.hasOnOff) {
			if(!data.on) {
				setFrame(1);

				data.on = true;
			} else {
				setFrame(0);
				data.on = false;
			}
		}
	}

	public void activate() {
		if(data.hasOnOff) {
			toggleState();
		}
	}

	private void sendUseItem() {
		// Only runs in Paths.mode 1. The id is written into the shared bundle, then the runnable
		// is posted so the request is sent on the UI thread.
		if(Paths.mode == 1) {
			bundle.putString("user.item.id", data.userItemId);
			BirdlandGame.getInstance().postToUiThread(sendRunnable);
		}
	}

	private Runnable sendRunnable = new BundleRunnable(this);

	@Override
	public void act(float delta) {
		if(pressed && dragging) {
			pressTime += delta;

			// At 60 fps, about 42 frames of holding reach 0.7 s. Clearing pressed makes the
			// request fire only once per press.
			if(pressTime >= 0.7f) {
				pressed = false;
				pressTime = 0;

				sendUseItem();
			}
		}

		super.act(delta);
	}
	
	protected void updateIndicators() {
		// Placement 3 compares its left edge against the left line and its right edge against the
		// right line. Placement 4 compares a single edge against both lines: its left edge when
		// unflipped and its right edge when flipped. For any other placement, the left image's
		// alpha is left unchanged.
		if(leftTarget != null) {
			if(data.placement == 3 || (data.placement == 4 && !isFlipped())) {
				if(this.getFrameX() <= leftTarget.getX()) {
					leftTarget.getColor().a = 1;
				} else {
					leftTarget.getColor().a = 0;
				}
			} else  if(data.placement == 4 && isFlipped()) {
				if(this.getFrameX()+ this.getFrameWidth() <= leftTarget.getX()) {
					leftTarget.getColor().a = 1;
				} else {
					leftTarget.getColor().a = 0;
				}
			}
		}

		if(rightTarget != null) {
			if(this.getFrameX()+ this.getFrameWidth() >= rightTarget.getX() && (data.placement == 3 || (data.placement == 4 && isFlipped()))) {
				rightTarget.getColor().a = 1;
			} else if(this.getFrameX() >= rightTarget.getX() && data.placement == 4 && !isFlipped()) {
				rightTarget.getColor().a = 1;
			} else {
				rightTarget.getColor().a = 0;
			}
		}

		if(topTarget != null) {
			// Placement 1 reaches the top line with its bottom edge, placement 2 with its top
			// edge, and placement 3 with getY() plus the frame height. Any other placement hides
			// the top line.
			if(data.placement == 1 && this.getFrameY() >= topTarget.getY()) {
				topTarget.getColor().a = 1;
			} else if(data.placement == 3 && this.getY() + this.getFrameHeight() >= topTarget.getY()) {
				topTarget.getColor().a = 1;
			} else if(data.placement == 2 && this.getFrameY() + this.getFrameHeight() >= topTarget.getY()) {
				topTarget.getColor().a = 1;
			} else  {
				topTarget.getColor().a = 0;
			}
		}

		if(bottomTarget != null) {
			// Placement 2 tests its top edge, so the bottom line lights only once the item is
			// entirely below it. Every other placement tests its bottom edge.
			if(data.placement == 2 && this.getFrameY() + this.getFrameHeight() <= bottomTarget.getY()) {
				bottomTarget.getColor().a = 1;
			} else if(data.placement != 2 && getFrameY() <= bottomTarget.getY()) {
				bottomTarget.getColor().a = 1;
			}  else {
				bottomTarget.getColor().a = 0;
			}
		}

	}
	
	/**
	 * Makes every assigned image transparent and skips the ones that are null.
	 */
	private void hideIndicators() {
		if(leftTarget != null) {
			leftTarget.getColor().a = 0;
		}
		if(rightTarget != null) {
			rightTarget.getColor().a = 0;
		}
		if(topTarget != null) {
			topTarget.getColor().a = 0;
		}
		if(bottomTarget != null) {
			bottomTarget.getColor().a = 0;
		}
	}
}
