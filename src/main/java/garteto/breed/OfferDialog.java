/*
 * Builds and shows a modal special-offer popup: a titled panel listing the offer's feather, coin
 * and creature rewards, and a price board with the discount percentage, a struck-out original
 * price and a buy button. One dialog is held in a static field and rebuilt only when a different
 * offer or stage is asked for; fading it in adds it to the stage and locks stage input, and
 * removing it unlocks input. The constructor lays everything out at once and packs the main table
 * so overlays such as the description, price strike and amount labels can be placed from final
 * cell positions. A creature image is fetched on its own thread and attached later on the game
 * thread. Buying goes to store billing for dollar offers and to a spend confirmation for any other
 * currency.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.data.GameStage;
import garteto.model.Bird;
import garteto.model.Offer;
import garteto.download.CageDownloader;
import garteto.reward.FontProvider;
import garteto.reward.ShopManager;
import garteto.ui.AppUtils;
import garteto.ui.Callback;
import garteto.ui.Paths;

import java.io.File;

public class OfferDialog extends FadeOverlay {

	/**
	 * The single live dialog; getInstance replaces it when the offer or parent differs.
	 */
	private static OfferDialog instance;

	private static float widthDp, heightDp;
	private static double diagonalDp;
	static {
		// Computed once when the class loads, pixels divided by density times 160, so the graphics
		// backend must be ready before this class is first used; e.g. 1080 px at density 3 gives
		// 2.25.
		widthDp = Gdx.graphics.getWidth()
				/ (Gdx.graphics.getDensity() * 160);
		heightDp = Gdx.graphics.getHeight()
				/ (Gdx.graphics.getDensity() * 160);
		diagonalDp = Math.sqrt(widthDp * widthDp + heightDp * heightDp);
	}

	/**
	 * True between fadeIn and removeSelf; guards against adding the dialog twice or unlocking
	 * input twice.
	 */
	private boolean showing = false;
	private GameStage parent;

	private float dialogWidth, dialogHeight;

	/**
	 * Left padding as a fraction of dialog width, shared by the header, reward and price rows.
	 */
	private float paddingRatio = 0.03f;

	private float contentWidth, contentHeight;

	Offer offer;

	Table mainTable, rewardTable;

	/**
	 * Static, so it is shared by every dialog and by ImageApplyTask; once lowered to 0.6 nothing
	 * in this class raises it again.
	 */
	static float fontScale = 1f;

	/**
	 * Cells of the amount icons only, index-aligned with labels so each amount label can be placed
	 * under its icon after layout; the creature cell is not among them.
	 */
	private Array<Cell> cells = new Array<Cell>();
	private Array<Image> icons = new Array<Image>();
	private Array<Label> labels = new Array<Label>();

	private float iconSize, closeSize;

	/**
	 * Name of the reward creature: null means the offer has no creature, an empty string means its
	 * key was not found in the shop.
	 */
	String bonusText;

	/**
	 * ImageDownloadTask appends the creature key and ".png" to this.
	 */
	String imageBaseUrl = "http://static.birdapp.example/apps/birdapp/birds/";

	private Button closeButton;

	private OfferDialog(Offer offer, GameStage parent) {
		super(true);

		this.offer = offer;

		this.parent = parent;

		Drawable bgDrawable = BirdlandGame.getInstance().skin
				.getDrawable("offer/dialog-bg");

		// Width is 84% of the stage and height two thirds of that, capped at 98% of stage height;
		// e.g. 1280x720 gives 1075.2 by 709.6, capped to 705.6.
		dialogWidth = parent.getWidth() * 0.84f;
		dialogHeight = dialogWidth * 0.66f;
		if (dialogHeight > parent.getHeight() * 0.98f) {
			dialogHeight = parent.getHeight() * 0.98f;
		}

		// Area that holds the reward row; icon sizes below are derived from it.
		contentWidth = dialogWidth * 0.68f;
		contentHeight = dialogHeight * 0.5f;

		actionGroup.setSize(dialogWidth, dialogHeight);
		actionGroup.setPosition(parent.getWidth() / 2.0f, parent.getHeight()
				/ 2.0f, Align.center);

		mainTable = new Table(BirdlandGame.getInstance().skin);
		actionGroup.addActor(mainTable);
		// Fills the action group so the background covers the whole dialog.
		mainTable.setFillParent(true);
		mainTable.setBackground(bgDrawable);

		// Smaller text only on the screen whose width matches the first listed resolution.
		if(Paths.screenSize[0]==Callback.resolutions[0][0]){
			fontScale = 0.6f;
		}

		Label heading = new Label(this.offer.name, new Label.LabelStyle(
				FontProvider.getInstance().getJandaConturFont(), Color.YELLOW));
		heading.setFontScale(fontScale);
		heading.setAlignment(Align.center);

		Image headingBgImage = new Image(BirdlandGame.getInstance().skin
				.getDrawable("offer/title-bg"));
		float headerSize = dialogWidth * 0.42f;
		Container<Image> headingBg = new Container<Image>(headingBgImage);
		headingBg.size(headerSize, dialogHeight * 0.138f);

		Container<Label> headingLabel = new Container<Label>(heading);
		headingLabel.size(headerSize, dialogHeight * 0.138f);
		headingLabel.padBottom(dialogHeight * 0.02f);

		Stack headingStack = new Stack();
		headingStack.add(headingBg);
		headingStack.add(headingLabel);

		// Negative top padding lifts the title banner slightly above the panel's top edge.
		mainTable.add(headingStack).padTop(-dialogHeight * 0.02f)
				.padLeft(dialogWidth * paddingRatio).row();

		// These two vertically expanding empty rows leave the gap where the description is laid
		// over after packing, since it is never added as a cell.
		mainTable.add().expandY().row();

		mainTable.add().expandY().row();

		Label description = new Label(this.offer.description,
				new Label.LabelStyle(FontProvider.getInstance()
						.getJandaSmallestFont(), Color.WHITE));
		description.setFontScale(fontScale);
		description.setAlignment(Align.center);

		rewardTable = new Table(BirdlandGame.getInstance().skin);
		{

			// Each positive amount adds one label and one icon together, which keeps labels and
			// icons the same length.
			if (this.offer.reward.featherAmount > 0) {

				Label label = new Label(new StringBuilder().append(
						this.offer.reward.featherAmount).toString(),
						new Label.LabelStyle(FontProvider.getInstance()
								.getJandaSmallestFont(), Color.WHITE));
				label.setFontScale(fontScale);
				label.setAlignment(Align.center);
				labels.add(label);

				Image image = new Image(BirdlandGame.getInstance().skin
						.getDrawable("offer/doamond-icon"));
				image.setScaling(Scaling.fit);

				icons.add(image);

			}
			if (this.offer.reward.coinAmount > 0) {

				Label label = new Label(new StringBuilder().append(
						this.offer.reward.coinAmount).toString(),
						new Label.LabelStyle(FontProvider.getInstance()
								.getJandaSmallestFont(), Color.WHITE));
				label.setFontScale(fontScale);
				label.setAlignment(Align.center);
				labels.add(label);

				Image image = new Image(BirdlandGame.getInstance().skin
						.getDrawable("offer/coin-icon"));
				image.setScaling(Scaling.fit);

				icons.add(image);

			}
			// "0" marks an offer without a creature.
			if (!this.offer.reward.creatureId.equals("0")) {
				Bird bird = ShopManager.getInstance().findBirdByKey(
						this.offer.reward.creatureId);
				if (bird != null)
					bonusText = bird.getName();
				else
					bonusText = "";

			}

			rewardTable.add().expandX();

			// Each amount takes one slot and the creature two, because its image is twice the icon
			// size. With feathers, coins and a creature there are 4 slots and 2 gaps; with
			// contentWidth 600 the margin is 36 and each slot is (600 - 2 * 108) / 4 = 96.
			int labelCount = labels.size + (bonusText != null ? 2 : 0);
			float marginSize = contentWidth * 0.06f;
			float imageSizeWithMargin = (contentWidth - (labelCount - (bonusText != null ? 2
					: 1)) * (marginSize * 3f))
					/ labelCount;
			iconSize = imageSizeWithMargin;

			float maxIconSize = contentHeight * 0.7f;
			// Capped at 70% of content height; with no rewards at all the division by zero slots
			// gives infinity, which this cap also catches.
			iconSize = iconSize > maxIconSize ? maxIconSize : iconSize;

			if (icons.size > 0) {
				// Icons are drawn at 80% of the slot, with a plus sign between each pair.
				cells.add(rewardTable.add(this.icons.get(0)).size(
						iconSize * 0.8f));
				for (int x = 1; x < icons.size; x++) {

					rewardTable
							.add(new Image(BirdlandGame.getInstance().skin
									.getDrawable("offer/plus")))
							.size(marginSize).spaceLeft(marginSize * 0.8f)
							.spaceRight(marginSize * 0.8f);

					cells.add(rewardTable.add(icons.get(x)).size(
							iconSize * 0.8f));

				}

			}

			// The creature cell is left empty here and filled later from the download thread; it
			// is twice the icon slot, reduced to maxIconSize when 80% of it would exceed that.
			if (bonusText != null) {

				if (icons.size > 0)
					rewardTable
							.add(new Image(BirdlandGame.getInstance().skin
									.getDrawable("offer/plus"))).size(marginSize)
							.spaceLeft(marginSize).spaceRight(marginSize);

				float imageSize = iconSize * 2f;

				imageSize = imageSize * 0.8f > maxIconSize ? maxIconSize
						: imageSize;

				Cell bonusCell = rewardTable.add().size(imageSize);

				loadImage(bonusCell, this.offer.reward.creatureId);

			}

			// Expanding empty cells at both ends keep the reward row centred.
			rewardTable.add().expandX().row();

			rewardTable.padLeft(dialogWidth * 0.01f).padRight(
					dialogWidth * 0.01f);

		}

		mainTable.add(rewardTable).size(contentWidth, contentHeight).fill()
				.padLeft(dialogWidth * paddingRatio).row();

		mainTable.add().expandY().row();

		Table priceTable = new Table(BirdlandGame.getInstance().skin);
		Drawable priceTableBg = BirdlandGame.getInstance().skin
				.getDrawable("offer/board");
		priceTable.setBackground(priceTableBg);

		float discountWidth = contentWidth * 0.3f;

		int discountPercent = 0;
		{
			// Percentage saved, truncated to an int: price 10 and discount price 4 give 100 - 40 =
			// 60, shown as "60%"; price 3 and 2 give 33. A price string that is not a number
			// throws NumberFormatException.
			discountPercent = (int) (100 - Double.parseDouble(offer.reward.discountPrice)
					* 100 / Double.parseDouble(offer.reward.price));

		}
		Label discount = new Label(new StringBuilder().append(discountPercent)
				.append("%").toString(), new Label.LabelStyle(FontProvider
				.getInstance().getJandaConturFont(), Color.WHITE));
		discount.setFontScale(fontScale);
		discount.setAlignment(Align.center | Align.bottom);

		Label discount2 = new Label("OFF!!", new Label.LabelStyle(FontProvider
				.getInstance().getJandaConturFont(), Color.WHITE));
		discount2.setFontScale(fontScale);
		discount2.setAlignment(Align.center | Align.top);

		Table discountRegion = new Table(BirdlandGame.getInstance().skin);
		Drawable discountBg = BirdlandGame.getInstance().skin
				.getDrawable("offer/discount");
		discountRegion.setBackground(discountBg);

		discountRegion.add(discount).padTop(-contentHeight * 0.05f).row();
		discountRegion.add(discount2).padTop(-contentHeight * 0.08f);
		// Transform must be enabled for the table's rotation to take effect when drawn.
		discountRegion.setTransform(true);
		discountRegion.setOrigin(0.42f * discountWidth, 0.42f * discountWidth);
		discountRegion.rotateBy(12);
		priceTable.add(discountRegion).size(discountWidth * 0.84f).left()
				.padLeft(-discountWidth * 0.138f);

		Image strike = new Image(BirdlandGame.getInstance().skin
				.getDrawable("offer/blackPixel"));
		strike.setColor(Color.RED);

		TextButton buyButton = new TextButton(AppUtils.getResourceString(R.string.buy),
				new TextButton.TextButtonStyle(BirdlandGame.getInstance().skin
						.getDrawable("offer/green-button"),
						BirdlandGame.getInstance().skin
								.getDrawable("offer/green-button-pressed"),
						null, FontProvider.getInstance()
								.getJandaSmallestFont()));
		buyButton.getLabel().setFontScale(fontScale);
		buyButton.pack();
		buyButton.pad(discountWidth * 0.03f);

		Cell origPrice;

		// Dollar offers show "$" prices and go to billing; any other currency shows a feather icon
		// beside each amount and goes through the spend confirmation.
		if (this.offer.reward.currency.equals("dollar")) {

			Label origP = new Label("$" + this.offer.reward.price,
					new Label.LabelStyle(FontProvider.getInstance()
							.getJandaSmallestFont(), Color.WHITE));
			origP.setFontScale(fontScale);
			origP.setAlignment(Align.center);

			Label price = new Label("$" + this.offer.reward.discountPrice,
					new Label.LabelStyle(FontProvider.getInstance()
							.getJandaConturFont(), Color.YELLOW));
			price.setFontScale(fontScale);
			price.setAlignment(Align.center);

			priceTable.add().expandX();
			origPrice = priceTable.add(origP).padTop(-discountWidth * 0.04f);
			priceTable.add().expandX();
			priceTable.add(price).padTop(-discountWidth * 0.04f);
			priceTable.add().expandX();

			buyButton.addListener(new BuyClickListener(this));

		} else {

			Label origP = new Label(this.offer.reward.price,
					new Label.LabelStyle(FontProvider.getInstance()
							.getJandaSmallestFont(), Color.WHITE));
			origP.setFontScale(fontScale);
			origP.setAlignment(Align.center);

			Label price = new Label(this.offer.reward.discountPrice, new Label.LabelStyle(
					FontProvider.getInstance().getJandaConturFont(),
					Color.YELLOW));
			price.setFontScale(fontScale);
			price.setAlignment(Align.center);

			float featherWidth = discountWidth * 0.2f;

			HorizontalGroup origPriceStack = new HorizontalGroup();

			Image origFeather = new Image(BirdlandGame.getInstance().skin
					.getDrawable("offer/featherBg"));
			origFeather.setScaling(Scaling.fit);
			Container<Image> origInner = new Container<Image>(origFeather);

			// Scales the feather icon to featherWidth while keeping its aspect ratio.
			float scaleFactor = featherWidth / origFeather.getWidth();
			float descRegWdith = featherWidth;
			float descRegHeight = origFeather.getHeight() * scaleFactor;

			origInner.size(descRegWdith, descRegHeight);
			origInner.padTop(discountWidth * 0.04f);

			origPriceStack.addActor(origInner);
			origPriceStack.addActor(origP);

			HorizontalGroup priceStack = new HorizontalGroup();

			Image priceFeather = new Image(BirdlandGame.getInstance().skin
					.getDrawable("offer/featherBg"));
			priceFeather.setScaling(Scaling.fit);
			Container<Image> priceInner = new Container<Image>(priceFeather);
			scaleFactor = featherWidth / origFeather.getWidth();
			descRegWdith = featherWidth;
			descRegHeight = origFeather.getHeight() * scaleFactor;

			priceInner.size(descRegWdith, descRegHeight);
			priceInner.padTop(discountWidth * 0.04f);

			priceFeather.setSize(descRegWdith,
					descRegWdith / priceFeather.getWidth()
							* priceFeather.getHeight());

			priceStack.addActor(priceInner);
			priceStack.addActor(price);

			priceTable.add().expandX();
			// This cell is kept so the strike line can be laid over the original price once
			// positions are final.
			origPrice = priceTable.add(origPriceStack).padTop(
					-discountWidth * 0.04f);
			priceTable.add().expandX();
			priceTable.add(priceStack).padTop(-discountWidth * 0.04f);
			priceTable.add().expandX();

			buyButton.addListener(new ConfirmClickListener2(this));

		}

		priceTable.add(buyButton).size(discountWidth, discountWidth * 0.4f);

		mainTable.add(priceTable).width(contentWidth * 1.08f)
				.height(discountWidth * 0.47f).padBottom(discountWidth * 0.2f)
				.padLeft(dialogWidth * paddingRatio).row();

		// Packing fixes every cell position; everything added below with addActor is placed from
		// those positions and is not moved by table layout afterwards.
		mainTable.pack();

		// Hangs the description below the title banner, centred horizontally and aligned by its
		// top.
		description.setPosition(headingStack.getX(Align.center),
				headingStack.getY(Align.bottom), Align.center | Align.top);
		mainTable.addActor(description);

		// The strike is 1.2 times the original price's width, thin, rotated 16 degrees about its
		// own centre and set a little below the price's centre line.
		strike.setSize(origPrice.getActorWidth() * 1.2f, discountWidth * 0.03f);
		strike.setPosition(origPrice.getActor().getX(Align.center), origPrice
				.getActor().getY(Align.center) * 0.9f, Align.center);
		strike.setOrigin(strike.getWidth() / 2.0f, strike.getHeight() / 2.0f);
		strike.rotateBy(16);
		priceTable.addActor(strike);

		// Cells and labels grow one per icon, so the same index pairs them; each label is centred
		// on its icon and moved down by half the icon slot.
		for (int x = 0; x < cells.size; x++) {
			Cell cell = cells.get(x);
			Label lab = labels.get(x);

			lab.setPosition(cell.getActor().getX(Align.center), cell.getActor()
					.getY(Align.center) - iconSize / 2.0f, Align.center);
			rewardTable.addActor(lab);
		}

		closeButton = new Button(BirdlandGame.getInstance().skin
				.getDrawable("offer/close-button"),
				BirdlandGame.getInstance().skin
						.getDrawable("offer/close-button-pressed"));
		// Width is 10% of the dialog; height keeps the drawable's aspect ratio.
		closeSize = dialogWidth * 0.1f;
		closeButton.setSize(closeSize, closeSize
				/ closeButton.getWidth() * closeButton.getHeight());
		// Pins the button to the main table's top-right corner, pulled in by slightly more than
		// its width.
		closeButton.setPosition(
				mainTable.getRight() - closeButton.getWidth() * 1.08f,
				mainTable.getTop(), Align.topRight);
		closeButton.addListener(new CloseClickListener(this));
		actionGroup.addActor(closeButton);
	}

	public static float getFontScale() {
		return fontScale;
	}

	/**
	 * Reuses the held dialog only when both the offer and the stage are the same objects;
	 * otherwise the old one is removed from view and a new one is built, which takes all layout
	 * from the parent's current size.
	 */
	public static OfferDialog getInstance(Offer offer, GameStage parent) {
		if (instance == null || instance.offer != offer
				|| instance.parent != parent) {
			if (instance != null)
				instance.removeSelf();
			instance = new OfferDialog(offer, parent);
		}
		return instance;
	}

	@Override
	public void fadeIn() {
		// A second call while showing does nothing, so the dialog is never added to the stage
		// twice.
		if (!showing) {
			GameStage.instance.inputLocked = true; // Lock the input from the
													// stage
			showing = true;
			parent.addActor(this);
			super.fadeIn();
		}
	}

	public static boolean isShowing() {
		return instance != null ? instance.showing : false;
	}

	/**
	 * Does nothing until a dialog has been built.
	 */
	public static void hideInstance() {
		if (instance != null) {
			instance.close();
		}
	}

	@Override
	public void removeSelf() {
		// Only a showing dialog releases the input lock, so removing a hidden one leaves the lock
		// untouched.
		if (showing) {
			this.remove();
			GameStage.instance.inputLocked = false;
			showing = false;
		}
	}

	/**
	 * Builds a new button from the special-offer icon and pressed drawables; each call makes a
	 * separate button.
	 */
	public static Button createIconButton() {
		final Button button = new Button(BirdlandGame.getInstance().skin
				.getDrawable("offer/special-offer-icon"),
				BirdlandGame.getInstance().skin
						.getDrawable("offer/special-offer-icon-pressed"));

		return button;
	}

	/**
	 * Maps the URL to a short path under the app's external cache folder and fetches it through
	 * CageDownloader; any exception is printed and null is returned instead of a file.
	 */
	static File downloadImage(String imgUrl) {
		File f = null;
		try {

			String fileRelativePath = "/Android/data/com.calnoria.android.game.petgame/.cache/.shopcache/"
					+ AppUtils.getShortPath(imgUrl);

			Log.d("index", "fileRelativePath = " + fileRelativePath);
			Log.d("index", "imgUrl = " + imgUrl);

			f = CageDownloader.getCachedFile(imgUrl, fileRelativePath, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * Starts a fresh thread for each call so the download never blocks the game thread; the cell
	 * stays empty until ImageApplyTask fills it.
	 */
	private void loadImage(Cell bonusCell, String keyName) {

		Thread t = new Thread(new ImageDownloadTask(this, keyName, bonusCell));
		t.start();

	}
}
