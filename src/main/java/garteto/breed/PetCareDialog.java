/*
 * Offers the reward for the collection read through getTraits(2). The constructor shows
 * count/maxCount for the first five traits. It then shows either an add-to-collection message when
 * the collection is complete or a coin price from calculateCost, and starts ImageDownloadThread
 * for the reward item's image. OK runs purchase, which claims a complete collection for free,
 * charges the price when coins suffice, or else opens the coin shop. updateState requests the
 * breed and moves the saved reward cursor on to the next configured reward.
 */
package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.animation.WeightedDrawPanel;
import garteto.model.CollectionItem;
import garteto.model.RewardBundle;
import garteto.reward.BreedDataManager;
import garteto.reward.EffectApplier;
import garteto.reward.GamePreferences;
import garteto.reward.ShopManager;
import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;
import garteto.ui.FontLoader;

public class PetCareDialog extends Dialog implements View.OnClickListener {

	private Thread imageThread = null;
	private boolean imageLoaded = false;
	/**
	 * Reward item image, written by ImageDownloadThread and shown by ImageSetter.
	 */
	Bitmap bitmap = null;
	/**
	 * Panel whose kind is reset once the reward cursor runs past the last configured reward.
	 */
	private WeightedDrawPanel item = null;

	public PetCareDialog(Context context, WeightedDrawPanel item, int season) {
		super(context, R.style.DialogTheme);

		setContentView(R.layout.pet_care_dialog);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));

		this.item = item;
		((TextView) findViewById(R.id.careDialogTitle)).setTypeface(FontLoader.getTitleFont(context));
		((TextView) findViewById(R.id.careDialogText)).setTypeface(FontLoader.getTitleFont(context));
		((TextView) findViewById(R.id.rewardTitle)).setTypeface(FontLoader.getTitleFont(context));

		((TextView) findViewById(R.id.firstGene)).setTypeface(FontLoader.getSmallFont(context));
		((TextView) findViewById(R.id.secondGene)).setTypeface(FontLoader.getSmallFont(context));
		((TextView) findViewById(R.id.thirdGene)).setTypeface(FontLoader.getSmallFont(context));
		((TextView) findViewById(R.id.fourthGene)).setTypeface(FontLoader.getSmallFont(context));
		((TextView) findViewById(R.id.fifthGene)).setTypeface(FontLoader.getSmallFont(context));

		findViewById(R.id.cancelDialog).setOnClickListener(this);
		findViewById(R.id.okDialog).setOnClickListener(this);

		// The texts below read positions 0 to 4 of this map, so it must hold at least five traits.
		SparseArray<CollectionItem> map = BreedDataManager.getInstance().getTraits(2);

		((TextView) findViewById(R.id.firstGene)).setText("" + map.valueAt(0).count + "/" + map.valueAt(0).maxCount);
		((TextView) findViewById(R.id.secondGene)).setText("" + map.valueAt(1).count + "/" + map.valueAt(1).maxCount);
		((TextView) findViewById(R.id.thirdGene)).setText("" + map.valueAt(2).count + "/" + map.valueAt(2).maxCount);
		((TextView) findViewById(R.id.fourthGene)).setText("" + map.valueAt(3).count + "/" + map.valueAt(3).maxCount);
		((TextView) findViewById(R.id.fifthGene)).setText("" + map.valueAt(4).count + "/" + map.valueAt(4).maxCount);

		// A complete collection costs nothing, so the coin badge is hidden and the
		// add-to-collection text replaces the price.
		if (BreedDataManager.getInstance().isComplete(2)) {
			findViewById(R.id.coinsBg).setVisibility(View.GONE);
			TextView text = (TextView) findViewById(R.id.notEnough);
			((TextView) findViewById(R.id.notEnough)).setTypeface(FontLoader.getNumberFont(context));
			((TextView) findViewById(R.id.coins)).setText("");
			((TextView) findViewById(R.id.coins)).setTypeface(FontLoader.getNumberFont(context));
			text.setText(context.getText(R.string.add_to_collection));
		} else {

			// calculateCost also stores the current reward item in the gene info, which the image
			// thread started below reads for its URL.
			int coins = calculateCost();
			findViewById(R.id.coinsBg).setBackgroundResource(R.drawable.coins_cursor);
			findViewById(R.id.coinsBg).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.notEnough)).setText("");
			((TextView) findViewById(R.id.notEnough)).setTypeface(FontLoader.getNumberFont(context));
			TextView t = ((TextView) findViewById(R.id.coins));
			((TextView) findViewById(R.id.coins)).setTypeface(FontLoader.getNumberFont(context));
			t.setVisibility(View.VISIBLE);
			t.setText("" + coins);
		}
		imageThread = new ImageDownloadThread(this);
		imageThread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// purchase may open the coin shop instead of buying; this dialog is dismissed either way.
		case R.id.okDialog:
			purchase();
			this.dismiss();
			break;
		case R.id.cancelDialog:
			this.dismiss();
			break;
		}
	}

	// Cost of the reward item, scaled by the missing share of the incomplete pieces.
	public int calculateCost() {
		int sum = 0;

		SparseArray<CollectionItem> map = BreedDataManager.getInstance().getTraits(2);
		int cursor = GamePreferences.getInstance().getChristmasCollectionRewardCursor();
		RewardBundle b = BreedDataManager.getInstance().getGeneInfo(2);

		// Clamps the saved cursor to the last configured reward; for example, a cursor of 4 with
		// three rewards becomes 2.
		if (cursor >= UserDataManager.getInstance().userData.config.christmasMissionRewards.size()) {
			cursor = UserDataManager.getInstance().userData.config.christmasMissionRewards.size() - 1;

		}

		// Side effect: the gene info now holds the reward item at the cursor, so the price and the
		// image download both use that item.
		b.item = UserDataManager.getInstance().userData.config.christmasMissionRewards.get(cursor).item;

		// The price is the shop's coin price for that item, looked up by the item as a string.
		int cost = ShopManager.getInstance().findItem(String.valueOf(b.item)).getCoinPrice();
		int max = 0;

		// Only traits still below maxCount are counted: sum collects their missing pieces and max
		// their totals. Example: traits 2/5, 5/5, 0/3, 4/4 and 1/2 give sum 3+3+1 = 7 and max
		// 5+3+2 = 10. With cost 200 the result is 7*200/10 = 140.
		for (int i = 0; i < 5; i++) {
			if (map.valueAt(i).count < map.valueAt(i).maxCount) {
				sum += map.valueAt(i).maxCount - map.valueAt(i).count;
				max += map.valueAt(i).maxCount;
			}
		}

		// The division is done in int arithmetic, so the remainder is dropped before Math.round
		// sees it; 1*100/3 gives 33.
		return Math.round(sum * cost / max);
	}

	/**
	 * A complete collection is claimed through updateState(false). Otherwise the price is
	 * recomputed. When the coins cover it, for example price 140 with 150 coins, the price is
	 * charged through applyEffect with a negative amount and updateState(true) follows. With fewer
	 * coins nothing is claimed and the coin shop opens.
	 */
	public void purchase() {
		if (BreedDataManager.getInstance().isComplete(2)) {
			updateState(false);
		} else {
			int price = calculateCost();
			
			if (price <= UserDataManager.getInstance().userData.coins) {
				EffectApplier.getInstance().applyEffect(20, -price, false);
				updateState(true);
			} else {
				CoinShopDialog dialog = new CoinShopDialog(BirdlandGame.getInstance().activity, R.style.DialogTheme);
				dialog.show();
			}
		}
	}

	/**
	 * Requests the breed with the given flag. It then clears rewardPending if the game screen's
	 * item list is complete. Otherwise it advances the saved cursor by one and points the gene
	 * info at the next reward. The incremented cursor is saved before clamping, so the stored
	 * value can exceed the last index. In that case the lookup uses the last reward, the panel's
	 * kind is set to 0, and calculateCost clamps the stored value again.
	 */
	public void updateState(boolean flag) {

		// The cursor is read before requestBreed, so the advance below starts from the value saved
		// on entry.
		int c = GamePreferences.getInstance().getChristmasCollectionRewardCursor();
		BreedDataManager.getInstance().requestBreed(2, flag);

		if (GameScreen.instance.isItemListComplete()) {

			UserDataManager.getInstance().userData.rewardPending = false;

		} else {

			c++;
			GamePreferences.getInstance().setChristmasCollectionRewardCursor(c);

			RewardBundle b = BreedDataManager.getInstance().getGeneInfo(2);

			if (c >= UserDataManager.getInstance().userData.config.christmasMissionRewards.size()) {
				c = UserDataManager.getInstance().userData.config.christmasMissionRewards.size() - 1;
				item.setKind(0);
			}

			b.item = UserDataManager.getInstance().userData.config.christmasMissionRewards.get(c).item;
		}
	}
}
