/*
 * Shows a pop-up for a tapped pet on the game stage: an egg bubble with the minutes left to hatch
 * for BounceActor pets, or a panel with a gender image, name, happiness and hunger bars, growth
 * timer and action buttons for every other pet. getInstance builds all actors once from
 * GameStage's UI atlas; showBird picks a group, fills and places it beside the pet, animates it in
 * and adds it to the stage, and hide takes it off again. Button clicks come back through onClick,
 * which hands the work to UI-thread or game-thread tasks keyed by the remembered userBirdId.
 */
package garteto.breed;

import android.os.Bundle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import com.socialin.android.SinLog;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import garteto.animation.BounceActor;
import garteto.animation.ClickableImage;
import garteto.animation.ClickableImageCallback;
import garteto.animation.PetActor;
import garteto.animation.TimedResourceActor;
import aurelienribon.tweenengine.equations.Quad;
import garteto.data.GameStage;
import garteto.model.Bird2;
import garteto.reward.FontProvider;
import garteto.reward.SoundManager;
import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;
import garteto.ui.ActorUtils;
import garteto.ui.Paths;

/**
 * Each ClickableImage built below gets this object as its callback, so all button presses arrive
 * in onClick.
 */
public class BirdDialog implements ClickableImageCallback{

	//TODO: clean up and remove unnecessary variables.
	private Image backgroundImage;
	private ClickableImage breedButton, sellButton, switchButton, renameButton, instantGrowButton;
	private Image birdImage, hungerBarImage, happyBarImage, nameHint, leftArrow, rightArrow, eggImage;
	private Image happyHungerText;
	private boolean loaded = false, shown = false;
	private TextureAtlas atlas;
	private Label nameLabel, timeLabel, hatchTimeLabel;
	/**
	 * Chosen between in updateBirdImage by the pet's gender.
	 */
	private TextureRegion boyRegion, girlRegion;
	private int defaultTicks = 30;
	private static BirdDialog instance;	
	/**
	 * Last Paths.mode the panel was laid out for; showBird re-runs updateViews only when the mode
	 * differs, starting from 1.
	 */
	int lastStage = 1;
	int pendingCountA = 0, pendingCountB = 0;
	
	/**
	 * The two alternative contents; activeGroup points at whichever showBird chose last, and only
	 * that one is added to the stage.
	 */
	private Group eggGroup = new Group();
	private Group dialogGroup  = new Group();
	public Group activeGroup;
	
	private BirdDialog() {
		BitmapFont smallFont = FontProvider.getInstance().getJandaSmallestFont();
		BitmapFont nameFont = FontProvider.getInstance().getLuckySmallBrownFont();
		atlas = GameStage.instance.uiAtlas;
		backgroundImage = new Image(atlas.findRegion("dialogueback"));
		boyRegion = atlas.findRegion("boy");
		girlRegion = atlas.findRegion("girl");
		happyHungerText = new Image(atlas.findRegion("happyHungerText"));
		(hungerBarImage = new Image(atlas.findRegion("hungerBarDialog"))).setOriginX(0);
		(happyBarImage = new Image(atlas.findRegion("happyBarDialog"))).setOriginX(0);
		(breedButton = new ClickableImage(atlas.findRegion("breedBtn"), atlas.findRegion("breedBtnPressed"))).callback = this;
		(sellButton = new ClickableImage(atlas.findRegion("sellBtn"), atlas.findRegion("sellBtnPressed"))).callback = this;
		(instantGrowButton = new ClickableImage(atlas.findRegion("instantGrow"), atlas.findRegion("instantGrowPressed"))).callback = this;
		// Stays untouchable until updateButtons enables it for a pet that is not yet at stage 3.
		instantGrowButton.setTouchable(Touchable.disabled);
		(switchButton = new ClickableImage(atlas.findRegion("switchBtn"), atlas.findRegion("switchBtnPressed"))).callback = this;
		(renameButton = new ClickableImage(atlas.findRegion("renameBtn"), atlas.findRegion("renameBtnPressed"))).callback = this;
		
		// This text is overwritten with the pet's name in showBird.
		nameLabel = new Label("LongName", new LabelStyle(nameFont, Color.WHITE));
		// Its preferred size from this text is what updateViews uses to centre the label during
		// construction; the text is replaced only when updateTimeLabel sees a stage-2 pet.
		timeLabel = new Label("3h 33m till\nadulthood", new LabelStyle(smallFont, Color.WHITE));
		timeLabel.setTouchable(Touchable.disabled);
		birdImage = new Image(atlas.findRegion("girl"));
		nameHint = new Image(atlas.findRegion("nameHint"));
		leftArrow  = new Image(atlas.findRegion("leftArrow"));
		rightArrow = new Image(atlas.findRegion("rightArrow"));
		
		dialogGroup.addActor(backgroundImage);
		dialogGroup.addActor(hungerBarImage);
		dialogGroup.addActor(happyBarImage);
		dialogGroup.addActor(birdImage);
		dialogGroup.addActor(renameButton);
		dialogGroup.addActor(nameLabel);
		dialogGroup.addActor(sellButton);
		dialogGroup.addActor(breedButton);
		dialogGroup.addActor(switchButton);
		dialogGroup.addActor(timeLabel);
		dialogGroup.addActor(leftArrow);
		dialogGroup.addActor(rightArrow);
		dialogGroup.addActor(instantGrowButton);
		dialogGroup.addActor(happyHungerText);
		
		eggImage = new Image(atlas.findRegion("eggDialogue"));
		hatchTimeLabel = new Label("hatchtime", new LabelStyle(smallFont, Color.WHITE));
		hatchTimeLabel.setTouchable(Touchable.disabled);
		// Centres the label inside the egg image; showBird repeats this after each text change
		// because the width changes.
		hatchTimeLabel.setX((eggImage.getWidth() - hatchTimeLabel.getWidth()) * 0.5f);
		hatchTimeLabel.setY((eggImage.getHeight() - hatchTimeLabel.getHeight()) * 0.5f);
		
		eggGroup.addActor(eggImage);
		eggGroup.addActor(hatchTimeLabel);
		
		// Pivot at the horizontal middle of the egg, so the scale-in animation in showBird grows
		// from the centre of the bubble.
		eggGroup.setOriginX(eggImage.getWidth() * 0.5f);
		eggImage.setOriginY(eggImage.getHeight() * 0.5f);

		// Lays out the panel once, with the left arrow visible and the right one hidden.
		updateViews(false);
	}
	
	public static boolean isCreated() {
		return instance != null;
	}
	
	public static BirdDialog getInstance() {
		// Lazy creation; the singleton is also cleared by setShown(false) and dispose, after which
		// the next call builds a fresh dialog with new actors.
		if(instance == null) {
			instance = new BirdDialog();
		}
		return instance;
	}
	
	/**
	 * Uses the region's packed offsets as a position inside the dialog, with dx as an extra
	 * horizontal shift.
	 */
	public void positionLabel(Label label, AtlasRegion region, float dx){
		label.setX(region.offsetX + dx);
		label.setY(region.offsetY);
	}
	
	/**
	 * Reapplies the atlas regions to every panel actor through ActorUtils.setRegion and picks the
	 * background for the current Paths.mode (mode 1 gets "dialogueback", any other mode
	 * "dialoguebackFriend"); reversed chooses which pointer arrow is visible by alpha.
	 */
	public void updateViews(boolean reversed){
		if(Paths.mode == 2){
			float baseHeight = atlas.findRegion("dialoguebackFriend").packedHeight - atlas.findRegion("dialogueback").packedHeight;
		}
		
		ActorUtils.setRegion(hungerBarImage, atlas.findRegion("hungerBarDialog"));
		ActorUtils.setRegion(happyBarImage, atlas.findRegion("happyBarDialog"));
		ActorUtils.setRegion(breedButton, atlas.findRegion("breedBtn"));
		ActorUtils.setRegion(renameButton, atlas.findRegion("renameBtn"));
		ActorUtils.setRegion(sellButton, atlas.findRegion("sellBtn"));
		ActorUtils.setRegion(instantGrowButton, atlas.findRegion("instantGrow"));
		ActorUtils.setRegion(birdImage, atlas.findRegion("girl"));
		ActorUtils.setRegion(switchButton, atlas.findRegion("switchBtn"));
		ActorUtils.setRegion(nameLabel, atlas.findRegion("nameHint"));
		ActorUtils.setRegion(nameHint, atlas.findRegion("counterTextHint"));
		
		positionLabel(timeLabel, atlas.findRegion("counterTextHint"), 0);
		// Turns the region point into the label's centre: with a preferred size of 80 by 40 the
		// label moves 40 left and 20 down.
		timeLabel.moveBy(-timeLabel.getPrefWidth()/2, -timeLabel.getPrefHeight()/2);
		
		if(Paths.mode == 1){
			ActorUtils.setRegion(backgroundImage, atlas.findRegion("dialogueback"));
		} else {
			ActorUtils.setRegion(backgroundImage, atlas.findRegion("dialoguebackFriend"));
		}
		
		ActorUtils.setRegion(leftArrow, atlas.findRegion("leftArrow"));
		ActorUtils.setRegion(rightArrow, atlas.findRegion("rightArrow"));
		ActorUtils.setRegion(happyHungerText, atlas.findRegion("happyHungerText"));			
		if(reversed){
			leftArrow.getColor().a = 0;
			rightArrow.getColor().a = 1;
		} else {		
			leftArrow.getColor().a  = 1;
			rightArrow.getColor().a = 0;
		}
	}
	
	/**
	 * Opens the dialog for a pet; calling it again for the pet already remembered in userBirdId
	 * clears that id and returns without animating, so a third tap opens it again.
	 */
	public void showBird(PetActor bird) {
		if(bird.data.userParrotId.equals(userBirdId)) {
			userBirdId = null;			
			return;
		} else {		
			// Eggs get the small bubble instead of the full panel.
			if(bird instanceof BounceActor){
				activeGroup = eggGroup;
				// Whole minutes are rounded up from age in seconds: age 90 gives 90/60+1 = 2.
				hatchTimeLabel.setText(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.minute)) + ":" + (bird.data.age/60+1) + String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.left_after_plural_male))); 	
				// Horizontally centres the bubble over the pet in screen terms (pet x plus scene
				// scroll) and sets it on the pet's top edge.
				activeGroup.setX(bird.getX() + GameStage.instance.getSceneX() + bird.getWidth() * 0.5f - eggImage.getWidth() * 0.5f);
				activeGroup.setY(bird.getY() + bird.getHeight());				
				hatchTimeLabel.setX((eggImage.getWidth() - hatchTimeLabel.getWidth()) * 0.5f);
				// The extra 10 in the centering formula lifts the label 5 units above the egg's
				// true middle.
				hatchTimeLabel.setY((eggImage.getHeight()+10 - hatchTimeLabel.getHeight()) * 0.5f);				
			} else {
				activeGroup = dialogGroup;
				// Every non-egg pet is cast to TimedResourceActor here, so other PetActor types
				// would fail the cast.
				updateBirdImage((TimedResourceActor) bird);
				updateTimeLabel((TimedResourceActor) bird);
				
				// Values above maxValue are written back into the pet data, not just capped for
				// display: happiness 150 with maxValue 100 is stored as 100 and the bar goes to
				// 1.0.
				if (bird.data.happiness > bird.data.maxValue) bird.data.happiness = bird.data.maxValue; 
				updateHappyBar(bird.data.happiness / bird.data.maxValue);
				
				if (bird.data.hunger > bird.data.maxValue) bird.data.hunger = bird.data.maxValue; 
				updateHungerBar(bird.data.hunger / bird.data.maxValue);
				
				updateBackground();
					
				if(lastStage != Paths.mode){
					updateViews(false);
					lastStage = Paths.mode;
				}
				  
				nameLabel.setText(bird.data.name);
				
				// Pets in the left half of the screen (by screenSize[1]) get the panel 50 units to
				// their right with the left arrow showing; otherwise the panel sits to their left,
				// offset by the background width plus the arrow width, with the right arrow
				// showing.
				if(bird.getX() + GameStage.instance.getSceneX() < Paths.screenSize[1]/2){
					activeGroup.setX(bird.getX() + GameStage.instance.getSceneX() + 50);
					leftArrow.getColor().a = 1;
					rightArrow.getColor().a = 0;				
				} else {
					leftArrow.getColor().a = 0;
					rightArrow.getColor().a = 1;		
					activeGroup.setX(bird.getX()+ GameStage.instance.getSceneX() - backgroundImage.getWidth() - leftArrow.getWidth());
				}
				
				activeGroup.setY(bird.getY());
				SinLog.logDebug("height: " + backgroundImage.getHeight()); 
				// Pushes the panel down so its top never goes past the stage height.
				if(activeGroup.getY()+backgroundImage.getHeight() > GameStage.instance.getHeight())
					activeGroup.setY(GameStage.instance.getHeight()-backgroundImage.getHeight());
			}
			
			// Starting scale and transparency are set before the timeline so every opening
			// animates from the same state.
			activeGroup.setScaleX(0.3f);
			activeGroup.setScaleY(0.3f);
			activeGroup.setColor(1, 1, 1, 0);
			Timeline.createParallel()
					.push(Tween.to(activeGroup,8,0.3f)
								.target(1, 1)
								.ease(Quad.OUT)
								)	
					.push(Tween.to(activeGroup, 4, 0.1f)
								.target(1)
								)			
					.start(BirdlandGame.getInstance().tweenManager);		
			
			// The group is added only when detached, so reopening while already on stage does not
			// add it twice.
			if(activeGroup.getParent() == null)
				GameStage.instance.addActor(activeGroup);
			
			// Set after the group is shown and kept through hide, so the click handlers can still
			// read it after hiding.
			userBirdId = bird.data.userParrotId;
			setShown(true);
			
			// Buttons depend on both the viewer mode and the pet's stage, so they are rebuilt on
			// every show.
			updateButtons(Paths.mode, bird.data);	
		}
	}
	
	String userBirdId;
	
	/**
	 * After picking the region, sets the drawable explicitly for modes 1 and 2 and then sizes the
	 * image to that drawable's region; for any other mode the previous drawable is kept but still
	 * re-measured.
	 */
	private void updateBackground(){
		if(Paths.mode == 1){
			ActorUtils.setRegion(backgroundImage, atlas.findRegion("dialogueback"));
		} else {
			ActorUtils.setRegion(backgroundImage, atlas.findRegion("dialoguebackFriend"));
		}		
		
		if(Paths.mode == 1){
			backgroundImage.setDrawable(new TextureRegionDrawable(atlas.findRegion("dialogueback")));
		} else if(Paths.mode == 2){
			backgroundImage.setDrawable(new TextureRegionDrawable(atlas.findRegion("dialoguebackFriend")));
		}
		backgroundImage.setWidth(((TextureRegionDrawable)backgroundImage.getDrawable()).getRegion().getRegionWidth());
		backgroundImage.setHeight(((TextureRegionDrawable)backgroundImage.getDrawable()).getRegion().getRegionHeight());
	}
	
	/**
	 * Stage 3 pets and mode 2 hide the label by alpha; stage 2 shows the age in seconds split into
	 * hours and minutes; any other stage leaves the label as it was.
	 */
	private void updateTimeLabel(TimedResourceActor bird) {
		if(bird.data.stage == 3 || Paths.mode == 2) {
			timeLabel.getColor().a = 0;
		} else if (bird.data.stage == 2) {
			timeLabel.getColor().a = 1;			
			// Age 7500 gives mins 5 and hours 2 and uses the hour-and-minute string; 3600 gives
			// only hours; 45 gives the less-than-a-minute string.
			int mins  = (bird.data.age % 3600) / 60;
			int hours = (bird.data.age / 3600);
			String timeString  = Integer.toString(((bird.data.age % 3600) / 60));
			String timeStringH = Integer.toString((bird.data.age / 3600));
			
			if(hours != 0 && mins != 0){
				timeLabel.setText(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.hour), timeStringH, timeString));
				} else if(hours == 0 && mins != 0){
					timeLabel.setText(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.minute2), timeString));
				} else if(mins == 0 && hours != 0){
					timeLabel.setText(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.hour2), timeStringH));
				} else if(mins == 0 && hours == 0){
					timeLabel.setText(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.lessthanaminute)));
				}
		}		
	}
	
	/**
	 * Detaches whichever group is active and marks the dialog hidden, which also clears the
	 * singleton; nothing happens if showBird has never set activeGroup.
	 */
	public void hide(boolean showOthers) {
		if(activeGroup != null) {
			if(activeGroup.getParent() != null) {
				activeGroup.remove();
			}
			
			setShown(false);
			
			if (showOthers) {
				SinLog.logDebug("userBirdId: " + userBirdId);
				PetActor bird = GameStage.instance.findBirdById(userBirdId);
				
				if (bird != null) {
					if (bird instanceof TimedResourceActor) {
					}
				}
				
			}
			
		}		
	}
	
	/**
	 * Tests the point against the active group's position and the background's unscaled size, even
	 * when the egg bubble is active; activeGroup must already be set by showBird.
	 */
	public Actor hitActor(float x, float y) {
		if(x >= activeGroup.getX() && x <= activeGroup.getX() + backgroundImage.getWidth() && 
				y >= activeGroup.getY() && y <= activeGroup.getY() + backgroundImage.getHeight()) {
			return activeGroup;
		}		
		return null;
	}
	
	/**
	 * Gender 1 selects the boy art and any other value the girl art; the image is sized to the
	 * region so it matches the new picture.
	 */
	public void updateBirdImage(TimedResourceActor bird) {
		if(bird.data.gender == 1) {
			birdImage.setDrawable(new TextureRegionDrawable(new TextureRegion(boyRegion)));
			birdImage.setWidth(boyRegion.getRegionWidth());
			birdImage.setHeight(boyRegion.getRegionHeight());
		} else {
			birdImage.setDrawable(new TextureRegionDrawable(new TextureRegion(girlRegion)));
			birdImage.setWidth(girlRegion.getRegionWidth());
			birdImage.setHeight(girlRegion.getRegionHeight());
		}
	}
	
	/**
	 * Clamps to 0..1 and tweens the bar (type 8) toward (percentage, 1) over 0.2 seconds; 0.75
	 * animates the bar to three quarters.
	 */
	public void updateHappyBar(float percentage) {
		if (percentage > 1.0f) percentage = 1.0f;
		if (percentage < 0.0f) percentage = 0.0f;
		Tween.to(happyBarImage, 8, 0.2f)
			.target(percentage, 1)
			.start(BirdlandGame.getInstance().tweenManager);		
	}
	
	public void updateHungerBar(float percentage) {
		if (percentage > 1.0f) percentage = 1.0f;
		if (percentage < 0.0f) percentage = 0.0f;
		Tween.to(hungerBarImage, 8, 0.2f)
		.target(percentage, 1)
		.start(BirdlandGame.getInstance().tweenManager);		
}
	
	/*Refreshes the time label if the given bird is the one on display*/
	public void refreshIfCurrent(PetActor bird) {
		if(userBirdId != null && userBirdId.equals(bird.data.userParrotId)) {
			updateTimeLabel((TimedResourceActor) bird);
		}
	}
	
	/**
	 * Only the owner view (viewerType 1) of the full panel gets buttons: adults get sell and
	 * breed, younger pets get instant grow instead, and switch and rename are always added; any
	 * other case strips all five.
	 */
	public void updateButtons(int viewerType, Bird2 birdData) {
		if (viewerType==1 && activeGroup==dialogGroup) {
				if (birdData.stage == 3) {
					// The contains checks keep a button from being added twice when the dialog is
					// reopened.
					if (!activeGroup.getChildren().contains(sellButton, false)) {
						activeGroup.addActor(sellButton);
					}

					if (!activeGroup.getChildren().contains(breedButton, false)) {
						activeGroup.addActor(breedButton);			
					}

					if (activeGroup.getChildren().contains(instantGrowButton, false)) {
						instantGrowButton.remove();
					}
				}
				else {
					// Undoes the disabled touch state set in the constructor.
					instantGrowButton.setTouchable(Touchable.enabled);
					sellButton.remove();
					breedButton.remove();	

					if (!activeGroup.getChildren().contains(instantGrowButton, false)) {
						activeGroup.addActor(instantGrowButton);
					}
				}

				if (!activeGroup.getChildren().contains(switchButton, false)) {
					activeGroup.addActor(switchButton);
				}

				if (!activeGroup.getChildren().contains(renameButton, false)) {
					activeGroup.addActor(renameButton);
				}			
				
				SinLog.logDebug("adding bird dialog buttons");
			
		}
		else {
			SinLog.logDebug("removeing bird dialog buttons");
			breedButton.remove();
			renameButton.remove();			
			sellButton.remove();
			switchButton.remove();
			instantGrowButton.remove();
		}		
	}
	
	/**
	 * Disposes the atlas taken from GameStage.instance.uiAtlas, the same object GameStage keeps,
	 * and clears the singleton.
	 */
	public void dispose() {
		atlas.dispose();
		instance = null;
	}
	
	public boolean isShown() {
		return shown;
	}

	/**
	 * Hiding drops the singleton, so the next getInstance builds new actors.
	 */
	public void setShown(boolean shown) {
		this.shown = shown;
		if(!shown) {
			instance = null;
		}
	}


	/**
	 * Plays the click sound, then routes by button; most branches hide the dialog first and rely
	 * on userBirdId, which hide does not clear.
	 */
	@Override
	public void onClick(ClickableImage actor) {		
		
		SoundManager.getInstance().playSound(GameScreen.instance.clickSound);
		
		if (actor == switchButton) {
			// The item picker is posted to the UI thread before the dialog hides.
			BirdlandGame.getInstance().postToUiThread(new OpenItemPickerTask(this));			
			hide(true);			
			return;
		} else if (actor == sellButton) {
			hide(false);								
			// The bundle carries the remembered pet id under "user.bird.id"; rename and instant
			// grow use the same key.
			Bundle data = new Bundle();
			data.putString("user.bird.id", userBirdId);
			BirdlandGame.getInstance().activity.runOnUiThread(new SendMessage2Task(this, data));			
			return;
		} else if (actor == renameButton) {						
			hide(false);			
			Bundle data = new Bundle();
			data.putString("user.bird.id", userBirdId);
			BirdlandGame.getInstance().activity.runOnUiThread(new SendMessage3Task(this,data));
			return;
		} else if (actor == breedButton) {
			hide(true);				
			
			// A cage holding more than 20 pets shows the failure toast and exactly 20 shows the
			// limit toast; breeding is tried only below 20.
			if(UserDataManager.getInstance().getSelectedCage().parrots.size()>20){
				BirdlandGame.getInstance().postToGameThread(new ShowFailToastTask(this));	
			} else if (UserDataManager.getInstance().getSelectedCage().parrots.size()==20){					
				BirdlandGame.getInstance().postToGameThread(new ShowLimitToastTask(this));	
			} else {
				final PetActor bird = GameStage.instance.findBirdById(userBirdId);			
				if (bird == null || bird.data == null) return;
				if(bird.data.canBreed == false) {
					BirdlandGame.getInstance().activity.runOnUiThread(new ShowErrorToastTask(this));
				} else {
									
					// Partner gender is the opposite one: gender 1 looks for 0, any other value
					// looks for 1.
					int gender = bird.data.gender == 1 ? 0 : 1;					
					
					if(GameStage.instance.hasAdultBird(gender, bird.data.species)) {
						PetActor partner = GameStage.instance.findBirdBySpecies(gender, bird.data.species);
										
						// The choice dialog opens only when a partner is found and the tapped pet
						// is itself at stage 3; otherwise the second error toast shows.
						if(partner!=null && bird.data.stage == 3) {
							BirdlandGame.getInstance().postToUiThread(new ShowChoiceDialogTask(this, bird, partner));
						} else {										
							BirdlandGame.getInstance().activity.runOnUiThread(new ShowErrorToastTask2(this));
						}
					} else {
						BirdlandGame.getInstance().activity.runOnUiThread(new ShowRarityToastTask(this, gender, bird));
					}				
				}
			}
		} else if (actor == instantGrowButton) {					
			hide(true);				
			
			Bundle data = new Bundle();			
			data.putString("user.bird.id", userBirdId);
			
			// Instant grow goes ahead only when coins cover the configured instantGrowFeather
			// price; otherwise a dialog task is posted to the game thread.
			if(UserDataManager.getInstance().userData.coins>=UserDataManager.getInstance().userData.config.instantGrowFeather) {
				BirdlandGame.getInstance().activity.runOnUiThread(new SendMessage18Task(this, data));
			} else {	
				BirdlandGame.getInstance().postToGameThread(new ShowDialogTask(this));					
			}			
		}
	}
}
