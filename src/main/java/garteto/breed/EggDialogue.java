/*
 * Shows a single countdown bubble above a draggable actor. The bubble is built once from the UI
 * atlas as a background image with a centred label, both inside one group. show fills the label
 * from the actor's claimTime, places the group and pops it in with a tween, adds it to the scene
 * once, and starts a repeating one-second timer whose callback refreshes the text. hide removes
 * the group and disposes that timer. dispose frees the atlas and clears the shared instance, so
 * the next getInstance call rebuilds everything.
 */
package garteto.breed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.animation.DraggableActor;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import garteto.data.GameStage;
import garteto.ui.AppUtils;
import garteto.ui.Timer;

public class EggDialogue {
	/**
	 * Shared instance, created lazily by getInstance and reset to null by dispose.
	 */
	private static EggDialogue instance;
	private Image background;
	private TextureAtlas atlas;
	private Group group;
	public Group dialogueGroup;
	Label label;
	public boolean visible;
	private Timer timer;

	private EggDialogue() {
		this.visible = false;
		this.group = new Group();
		BitmapFont font = GameStage.instance.headerFont;
		this.atlas = GameStage.instance.uiAtlas;
		this.background = new Image(this.atlas.findRegion("eggDialogue"));
		this.label = AppUtils.createLabel(font, 1);
		// Centres the label in the background; show recomputes this because the text, and so the
		// label width, changes.
		this.label.setX((this.background.getWidth() - this.label.getWidth()) * 0.5f);
		this.label.setY((this.background.getHeight() - this.label.getHeight()) * 0.5f);
		this.group.addActor(this.background);
		this.group.addActor(this.label);
		this.group.setOriginX(this.background.getWidth() * 0.5f);
		this.background.setOriginY(this.background.getHeight() * 0.5f);
	}

	public static EggDialogue getInstance() {
		if (EggDialogue.instance == null) {
			EggDialogue.instance = new EggDialogue();
		}
		return EggDialogue.instance;
	}

	public void show(final DraggableActor actor) {
		final String timeText = this.formatTime(actor.data.claimTime);
		this.dialogueGroup = this.group;
		this.label.setText("" + timeText);
		// Centres the group horizontally over the actor and puts its bottom edge on the actor's
		// top edge.
		this.dialogueGroup.setX(actor.getLeft() + actor.getActorWidth() * 0.5f - this.background.getWidth() * 0.5f);
		this.dialogueGroup.setY(actor.getBottom() + actor.getActorHeight());
		this.label.setX((this.background.getWidth() - this.label.getWidth()) * 0.5f);
		// The extra 10 inside the halved term lifts the label 5 units above the plain centring
		// used in the constructor.
		this.label.setY((this.background.getHeight() + 10f - this.label.getHeight()) * 0.5f);
		this.dialogueGroup.setScaleX(0.5f);
		this.dialogueGroup.setScaleY(0.5f);
		// Starts at half scale and tweens to full scale over 0.2 seconds with a quadratic
		// ease-out, giving a pop-in effect.
		Tween.to(this.dialogueGroup, 8, 0.2f).target(1.0f, 1.0f).ease(Quad.OUT).start(BirdlandGame.getInstance().tweenManager);
		// The same group is reused on every show, so it is attached to the scene only when it has
		// no parent yet.
		if (this.dialogueGroup.getParent() == null) {
			GameStage.instance.sceneGroup.addActor(this.dialogueGroup);
		}
		this.visible = true;
		// Fires every second to refresh the countdown; each show creates a new timer, and hide
		// disposes the current one.
		this.timer = new Timer(1.0f, true, true, new EggDialogueTickCallback(this, actor));
		BirdlandGame.getInstance().addUpdateable(this.timer);
	}

	/**
	 * Hit test against the background's unscaled size at the group's position; dialogueGroup must
	 * already have been set by show.
	 */
	public Actor findActorAt(final float x, final float y) {
		if (x >= this.dialogueGroup.getX() && x <= this.dialogueGroup.getX() + this.background.getWidth() && y >= this.dialogueGroup.getY() && y <= this.dialogueGroup.getY() + this.background.getHeight()) {

			return this.dialogueGroup;
		}
		return null;
	}

	public void hide() {
		// Before the first show, dialogueGroup is null, so hide does nothing.
		if (this.dialogueGroup != null) {
			if (this.dialogueGroup.getParent() != null) {
				this.dialogueGroup.remove();
			}
			this.visible = false;
			this.timer.dispose();
		}
	}

	/**
	 * Splits seconds into hours, minutes and seconds and drops leading zero units: 3725 gives "1h
	 * 2m 5s", 125 gives "2m 5s", 5 gives "5s" and 0 gives an empty string, while 3605 keeps "1h 0m
	 * 5s".
	 */
	public String formatTime(final int totalSeconds) {
		final int hours = totalSeconds / 3600;
		final int rest = totalSeconds - hours * 3600;
		final int min = rest / 60;
		final int sec = rest - min * 60;
		String text = String.valueOf(hours) + "h " + min + "m " + sec + "s";
		if (hours == 0) {
			text = String.valueOf(min) + "m " + sec + "s";
			if (min == 0) {
				text = String.valueOf(sec) + "s";
				if (sec == 0) {
					text = "";
				}
			}
		}
		return text;
	}

	/**
	 * The atlas is the same object as GameStage's UI atlas, so that atlas is released too;
	 * clearing instance makes getInstance build a fresh dialogue.
	 */
	public void dispose() {
		this.atlas.dispose();
		EggDialogue.instance = null;
	}
}
