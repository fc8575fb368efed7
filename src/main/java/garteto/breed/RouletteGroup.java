/*
 * Roulette screen built from scene2d actors: a twelve-sector wheel, a row of item counts and
 * recipes that trade items for bonuses. refresh loads config and cached items, then builds the
 * layout, or first fetches the items. A click on the spin button either uses a free spin counted
 * in GamePreferences or offers a paid one. spin picks a sector and tweens the wheel; on completion
 * SpinFinishListener credits the item through addItemCount. claimBonus spends items. Inventory
 * writes reach InventoryManager through runnables posted to the UI thread.
 */
package garteto.breed;

import android.util.SparseArray;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.calnoria.android.game.petgame.BirdlandGame;
import java.util.ArrayList;
import garteto.animation.ClickableImage;
import garteto.animation.ClickableImageCallback;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Quad;
import garteto.birdland.BirdlandApi;
import garteto.data.GameStage;
import garteto.database.GameDatabase;
import garteto.model.Bonus;
import garteto.model.InventoryItem;
import garteto.reward.GamePreferences;
import garteto.reward.InventoryManager;
import garteto.reward.UserDataManager;
import garteto.ui.ActorUtils;
import garteto.ui.Paths;
import garteto.ui.Tracker;

public class RouletteGroup extends Group implements ClickableImageCallback{

	private Image wheelImage;
	/**
	 * One count widget per inventory item, in itemSlots key order; spin indexes this list by item
	 * id minus one.
	 */
	private ArrayList<RecipeIngredient> inventoryItems = new ArrayList<RecipeIngredient>();
	private ArrayList<CombineRecipe> bonusItems = new ArrayList<CombineRecipe>();
	private ArrayList<Group> sectorGroups = new ArrayList<Group>();
	ClickableImage spinButton;
	private ClickableImage exitButton;
	boolean large;
	TextureAtlas atlas;
	private Group wheelGroup;
	private Image background;
	private Group contentGroup;
	/**
	 * Player inventory keyed by item id, taken from InventoryManager; wins and claims change the
	 * counts in place.
	 */
	SparseArray<InventoryItem> itemSlots = null;
	private int totalSpins = 0;
	/**
	 * Sector steps still to queue in spin; it counts down to zero as tweens are added.
	 */
	float remainingTurns = 0;
	
	
	public static int SPIN_SECTORS = 12;
	private float offsetX0;
	private float offsetY0;
	private int resultIndex;
	Image resultImage;
	private float targetX;
	private float targetY;
	/**
	 * Item id shown at each wheel position, from config rouletteStaffs; position i uses sector art
	 * c(i+1).
	 */
	private int[] wheelOrder;
	/**
	 * Copies of the wheel's items in wheelOrder order. Each slot holds how many 30-degree steps
	 * spin adds when that item wins; shiftWheel rebases the slots after each spin.
	 */
	private ArrayList<InventoryItem> wheelItems = new ArrayList<InventoryItem>();
	private ArrayList<Bonus> bonuses = null;
	private Label spinsLabel;
	
	/**
	 * The layout is built here only when items are already cached. Otherwise, if
	 * recreateRouletteTableIfMissing returns false, the goods are fetched and SpinFetchCallback
	 * builds the layout; if it returns true, neither a fetch nor a layout happens here.
	 */
	public void refresh() {
		totalSpins = UserDataManager.getInstance().userData.config.rouletteFreeSpins;
		itemSlots = InventoryManager.getInstance().getItems();
		bonuses = UserDataManager.getInstance().userData.config.rouletteCombinations;
		wheelOrder = UserDataManager.getInstance().userData.config.rouletteStaffs;
		
		boolean needLayout = true;
		if (itemSlots == null || itemSlots.size() == 0) {
			needLayout = false;
			if (!GameDatabase.getInstance().recreateRouletteTableIfMissing()) {
				BirdlandGame.getInstance().activity.showLoading("");
				BirdlandApi.getUserRouletteGoods(new SpinFetchCallback(this));
			}
		}

		BirdlandGame.getInstance().activity.hideLoading();
		
		if (needLayout) {
			buildLayout();
		}
	}

	public void buildLayout() {
		// Every id in wheelOrder must be a key of itemSlots. Position i gets slot (12 - i) mod 12:
		// i = 0 gives 0, i = 1 gives 11, i = 11 gives 1.
		for (int i = 0; i < wheelOrder.length; i++) {
			InventoryItem item = itemSlots.get(wheelOrder[i]).copy();//Copy since we will rotate 
			item.slot = (SPIN_SECTORS - i) == 12 ? 0 : SPIN_SECTORS - i;
			wheelItems.add(item);
		}

		// Example: totalSpins 3 with 2 used reads "1 FREE SPIN LEFT"; with none used it reads "3
		// FREE SPINS LEFT".
		int leftSpins = this.totalSpins - (GamePreferences.getInstance()
				.getRouletteSpinsCount());
		spinsLabel = new Label( leftSpins
				+ (leftSpins == 1 ? " FREE SPIN " : " FREE SPINS ") + "LEFT",
				new Label.LabelStyle(GameStage.instance.labelFont, Color.WHITE));
		contentGroup = new Group();
		wheelGroup = new Group();
		// Only widths 320 and 480 are matched. The chosen atlas and the large flag drive all sizes
		// and spacing below.
		if (Paths.screenSize[0] == 320) {
			large = false;
			atlas = new TextureAtlas(
					Gdx.files.getFileHandle("gfx/slot_dialog_320_480/pack",
							Files.FileType.Internal));

		} else if (Paths.screenSize[0] == 480) {
			large = true;
			atlas = new TextureAtlas(
					Gdx.files.getFileHandle("gfx/slot_dialog_480_800/pack",
							Files.FileType.Internal));

		}
		atlas.findRegion("roulette").getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		atlas.findRegion("spinBtn").getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		atlas.findRegion("addSpinBtn").getTexture()
					.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		atlas.findRegion("exitBtn").getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		atlas.findRegion("bg").getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		wheelImage = new Image(atlas.findRegion("roulette"));
		spinButton = new ClickableImage(atlas.findRegion("spinBtn"),
				atlas.findRegion("spinBtnPressed"));
		exitButton = new ClickableImage(atlas.findRegion("exitBtn"),
				atlas.findRegion("exitBtnPressed"));
		background = new Image(atlas.findRegion("bg"));
		

		// Insertion order sets draw order: background, recipes, wheel, buttons, the item row, then
		// the label on top.
		this.addActor(background);
		this.addActor(contentGroup);
		ActorUtils.positionActor(background, atlas.findRegion("bg"), 0);
		ActorUtils.positionActor(spinButton, atlas.findRegion("spinBtn"), 0);
		ActorUtils.positionActor(exitButton, atlas.findRegion("exitBtn"), 0);
		ActorUtils.positionActor(wheelImage, atlas.findRegion("roulette"), 0);

		
    	
		if (large) {
			ActorUtils.positionActor(spinsLabel, atlas.findRegion("addSpinBtn"), -220, 10);
		} else {
			ActorUtils.positionActor(spinsLabel, atlas.findRegion("addSpinBtn"), -110, 7);
		}

		wheelGroup.addActor(wheelImage);
		this.addActor(wheelGroup);
		this.addActor(spinButton);
		this.addActor(exitButton);
		// The widgets sit in a row. Item i moves right by i × (width + 13) on large screens; for
		// example, width 60 puts i = 2 at 146 px.
		for (int i = 0; i < this.itemSlots.size(); i++) {
			RecipeIngredient item = new RecipeIngredient(this, this.atlas,
					"inventory", this.itemSlots.get(itemSlots.keyAt(i)), 0);
			if (large) {
				item.setX(item.getX() + (item.getWidth() + 13f) * i);	
			} else {
				item.setX(item.getX() + (item.getWidth() + 9.1f) * i);
			}
			this.addActor(item);
			this.inventoryItems.add(item);
		}

		// Recipes stack downward: recipe i drops by i × (height + 25), or i × (height + 17.5) on
		// small screens.
		for (int i = 0; i < this.bonuses.size(); i++) {
			CombineRecipe recipe = new CombineRecipe(this, this.atlas, this.bonuses.get(i));
			this.contentGroup.addActor(recipe);
			if (large) {
				recipe.setY(recipe.getY() - (recipe.getHeight() + 25) * i);
			} else {
				recipe.setY(recipe.getY() - (recipe.getHeight() + 17.5f) * i);
			}
			this.bonusItems.add(recipe);
		}

		this.addActor(spinsLabel);

		this.spinButton.callback = this;
		this.exitButton.callback = this;

		this.offsetX0 = this.atlas.findRegion("c1").offsetX;
		this.offsetY0 = this.atlas.findRegion("c1").originalHeight
				- this.atlas.findRegion("c1").packedHeight
				- this.atlas.findRegion("c1").offsetY;

		// Builds sectors c1..c12. Each group holds the sector image, named "c" so spin can find
		// it, with picture img<id> centred on it. The groups live in wheelGroup, so they turn with
		// the wheel.
		for (int i = 1; i <= SPIN_SECTORS; i++) {
			Image image = new Image(this.atlas.findRegion("c" + i));
			image.setName("c");
			Group group = new Group();
			group.addActor(image);
			ActorUtils.positionActor(image,
					this.atlas.findRegion("c" + i), 0);
			Image itemImage = new Image(this.atlas.findRegion("img"
					+ this.wheelOrder[i - 1]));
			itemImage.setX(image.getX() + image.getWidth() / 2
					- itemImage.getWidth() / 2);
			itemImage.setY(image.getY() + image.getHeight() / 2
					- itemImage.getHeight() / 2);

			group.addActor(itemImage);
			this.atlas.findRegion("c" + i).getTexture()
					.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

			this.sectorGroups.add(group);
			wheelGroup.addActor(group);
		}
		
	}

	@Override
	public void onClick(ClickableImage c) {
		// The used count is raised before spin runs, so the label and stage counter show the new
		// remainder. For example, 5 free spins with 4 used becomes 5 used and "0 FREE SPINS LEFT".
		if (c == spinButton) {
			int spins = GamePreferences.getInstance().getRouletteSpinsCount();
			if (spins < totalSpins) {
				GamePreferences.getInstance().setRouletteSpinsCount(spins + 1);
				GameStage.instance.rouletteCountLabel.setText(""+(UserDataManager.getInstance().userData.config.rouletteFreeSpins - GamePreferences.getInstance().getRouletteSpinsCount()));
				this.spin();	
				Tracker.trackSpin();
			} else {
				//Buy the spin
				BirdlandGame.getInstance().activity.runOnUiThread(new ShowBuySpinDialog(this));
			}
			
		} else if (c == exitButton) {
			// Nulling atlas after disposal means a later exit click skips the dispose.
			GameStage.instance.getRoot().removeActor(this);
			if (atlas != null) {
				atlas.dispose();
				atlas = null;
			}
		}
	}

	/**
	 * Queues the wheel and result-image tweens on the game's tween manager and hides the spin
	 * button until SpinFinishListener restores it.
	 */
	public void spin() {
		int leftSpins = this.totalSpins - (GamePreferences.getInstance()
				.getRouletteSpinsCount());
		this.spinsLabel
				.setText(leftSpins
						+ (leftSpins == 1 ? " FREE SPIN " : " FREE SPINS ")
						+ "LEFT");
		// randomSector returns 0..11, so wheelItems must hold at least 12 entries.
		this.resultIndex = this.randomSector();
		
		InventoryItem wonItem = this.wheelItems.get(this.resultIndex);
		
		final int wonInventoryKey = wonItem.id;

		// Read before shiftWheel, which sets this item's slot to 0; in the reverse order the step
		// count would always be zero.
		this.remainingTurns = wonItem.slot;
		
		shiftWheel(wonItem.slot);
		
		// This is the divisor for each step's progress. A slot of 0 skips the loop, so no division
		// by zero occurs.
		float remainingTurnsFull = this.remainingTurns;
		resultImage = new Image(atlas.findRegion("img" + wonInventoryKey));
		this.addActor(resultImage);
		resultImage.setVisible(false);
		resultImage.setX(sectorGroups.get(0).findActor("c").getX());
		resultImage.setY(sectorGroups.get(0).findActor("c").getY());
		
		Timeline sequence = Timeline.createSequence();
		float time = 2;
		// From the group's current rotation r, the first eased two-second tween targets r - 1440,
		// which is four turns. Each step then subtracts 30 (360 / 12). For slot 3 the targets are
		// r - 1470, r - 1500 and r - 1530, with durations 0, 1/3 and 2/3 s and delays 0, about
		// 0.067 and 0.133 s.
		float finalRotation = this.wheelGroup.getRotation() - 360f * 2;
		Tween spin = Tween.to(this.wheelGroup, 2, time).ease(Quad.INOUT);
		finalRotation -= 360f * 2;
		Timeline spinFinished = sequence.push(spin.target(finalRotation));

		while (remainingTurns > 0) {
			float progress = 1 - this.remainingTurns
					/ remainingTurnsFull;
			if (this.remainingTurns == 1){ 
				Tween stopAction = (Tween) Tween.to(this.wheelGroup, 2, progress).delay(progress * 0.2f);
				finalRotation -= 30f;
				spinFinished.push(stopAction.target(finalRotation));
			} else {
				Tween subtractFrames = (Tween) Tween.to(this.wheelGroup,
						2, progress).delay(progress * 0.2f);
				finalRotation -= 30f;
				spinFinished.push(subtractFrames.target(finalRotation));
			}
			remainingTurns--;
		}
		
		TextureAtlas.AtlasRegion textureRegion = atlas.findRegion("roulette");
		float ox = textureRegion.offsetX;
		float oy = textureRegion.originalHeight - textureRegion.packedHeight - textureRegion.offsetY;
		
		// Origin at the centre of the trimmed roulette region, corrected by its packing offsets,
		// so the wheel turns about its middle.
		wheelGroup.setOriginX(ox + textureRegion.packedWidth / 2);
		wheelGroup.setOriginY(oy + textureRegion.packedHeight / 2);
		
		// Targets the matching widget's "img" child. Widgets are indexed by id minus one (id 4
		// uses inventoryItems[3]), so ids must run from 1 in itemSlots key order.
		final float targetX0 = this.inventoryItems.get(wonInventoryKey - 1)
					.findActor("img").getX();
		targetX = this.inventoryItems.get(wonInventoryKey - 1)
				.getX()	+ targetX0;
		
			final float targetY0 = this.inventoryItems.get(wonInventoryKey - 1)
				.findActor("img").getY();
		targetY = this.inventoryItems.get(wonInventoryKey - 1)
				.getY() + targetY0;
	
		// After the wheel stops, three tweens on the result image run together, then a final 0.3 s
		// tween. The moving one bounces toward the target, repeats twice and calls
		// SpinStartListener to reveal the image.
		spinFinished.beginParallel()
				.push(Tween.to(resultImage, 4, 0.20f).target(1.0f))
				.push(Tween.to(resultImage, 2, 0.60f).target(0.0f))
				.push((Tween) ((Tween) Tween.to(resultImage, 1, 0.60f).target(targetX, targetY).target(1.0f, 300.0f, 120.0f)
						.ease(Bounce.OUT).setCallback(new SpinStartListener(this))).repeat(2, 0))
				.end();
		spinFinished.push(Tween
				.to(resultImage, 4, 0.30f).target(0.0f));
		spinFinished.start(BirdlandGame.getInstance().tweenManager);
		spinFinished.setCallback(new SpinFinishListener(this, wonInventoryKey));
		
		for (int i = 0; i < sectorGroups.size(); i++) {
			Group group = sectorGroups.get(i);
			TextureAtlas.AtlasRegion textureRegionI = atlas.findRegion("c" + (i + 1));
			float ox1 = textureRegionI.offsetX;
			float oy1 = textureRegionI.originalHeight - textureRegionI.packedHeight - textureRegionI.offsetY;
			group.setOriginX(ox1 + textureRegionI.packedWidth / 2);
			group.setOriginY(oy1 + textureRegionI.packedHeight / 2);
		}

		// This keeps a second spin from starting while the timeline runs.
		spinButton.setVisible(false);
		spinButton.setTouchable(Touchable.disabled);
	}

	public int randomSector() {
	    int RandomNum = MathUtils.random(0, 11);
	    return( RandomNum );
	}

	public void updateBonusItems(int itemId)
	{
		for (int i = 0; i < this.bonusItems.size(); i++)
		{
			this.bonusItems.get(i).refreshIngredients();
			this.bonusItems.get(i).updateClaimState();
		}
	}

	public void updateInventoryItems(int itemId)
	{
		for (int i = 0; i < this.inventoryItems.size(); i++)
			this.inventoryItems.get(i).refreshCount();
	}

	/**
	 * The itemId must be in itemSlots. Counts are updated first, then every recipe and widget
	 * refreshes, then ReportWin saves the entry.
	 */
	public void addItemCount(final int itemId, int count) {
		InventoryItem item = itemSlots.get(itemId);
		item.count +=count;
		
		this.updateBonusItems(itemId);
		this.updateInventoryItems(itemId);
	BirdlandGame.getInstance().postToUiThread(new ReportWin(this, itemId));
		
	}

	/**
	 * Checks all requirements before deducting anything, so a bonus is either fully paid or left
	 * untouched. Example: it needs 2 of id 3 and 1 of id 5, and the player holds 2 and 0; the
	 * second check fails and nothing is spent. Equal counts suffice.
	 */
	public void claimBonus(final Bonus bonus)
	{
		boolean availible = true;
		for (int i = 0; i < bonus.items.size(); i++)
			if (itemSlots.get(bonus.items.get(i).id).count < bonus.items.get(i).count)
			{
				availible = false;
				break;
			}
		
		if (availible)
		{
			for (int i = 0; i < bonus.items.size(); i++)
			{
				itemSlots.get(bonus.items.get(i).id).count -= bonus.items.get(i).count;
				this.updateBonusItems(bonus.items.get(i).id);
				this.updateInventoryItems(bonus.items.get(i).id);
			}
			BirdlandGame.getInstance().postToUiThread(new ReportBonusClaim(this, bonus));
		}
	}
	
	/**
	 * Slots and shift both lie in 0..11, so one wrap of 12 suffices. Slot 3 shifted by 5 gives -2
	 * + 12 = 10; the winner's slot becomes 0.
	 */
	public void shiftWheel(int shiftPositions) {
		for (int i = 0; i < wheelItems.size(); i++)
		{
			int slot = wheelItems.get(i).slot - shiftPositions;
			
			if (slot < 0) {
				slot += RouletteGroup.SPIN_SECTORS;
			}
			
			wheelItems.get(i).slot = slot;
		}
	}
}
