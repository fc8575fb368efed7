/*
 * Shows the offer for one collectible. setCollectible fills in the text and main image, then
 * starts a background thread that decodes each collection item's bitmap from the app assets and
 * fetches the reward image through the download cache. When loading ends, loadImages posts a
 * CollectibleUpdater to the UI thread, which reads the shared bitmaps, rewardBitmaps, hasBitmaps
 * and imagesReady fields. The cancelled flag is shared by the loader thread and the button
 * handlers. setCollectible supplies items and collectible, which every later step reads.
 */
package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import com.socialin.android.SinLog;
import garteto.download.CageDownloader;
import garteto.model.CollectionItem;
import garteto.model.LevelReward;
import garteto.reward.BreedDataManager;
import garteto.ui.AppUtils;
import garteto.ui.FontLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;

public class CollectibleDialog extends Dialog implements View.OnClickListener {

	/**
	 * Collection items of the current collectible, set by setCollectible and walked by both the
	 * loader thread and the UI updater.
	 */
	SparseArray<CollectionItem> items;

	LevelReward collectible = null;
	/**
	 * Decoded item images keyed by item id. An entry holds null when its asset could not be
	 * opened.
	 */
	SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();
	/**
	 * Reward image keyed by the collectible's id, filled by loadRewardImage.
	 */
	SparseArray<Bitmap> rewardBitmaps = new SparseArray<Bitmap>();
	private Thread loaderThread = null;
	/**
	 * Set after the reward step has run, even if its decode gave null. CollectibleUpdater shows
	 * the reward image only while this is true.
	 */
	boolean hasBitmaps = false;
	/**
	 * Set once every item bitmap was decoded. CollectibleUpdater fills the item slots only while
	 * this is true.
	 */
	boolean imagesReady = false;
	/**
	 * Shared stop flag. Both clearBitmaps and a finished loadRewardImage set it, so a later
	 * clearBitmaps call recycles what was loaded.
	 */
	private boolean cancelled = false;
	private Typeface bodyFont;

	private Typeface titleFont;

	public CollectibleDialog(Context context) {
		super(context, R.style.DialogTheme);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));

		setContentView(R.layout.collectible_dialog);

		bodyFont = FontLoader.getBodyFont(context);
		titleFont = FontLoader.getTitleFont(context);
		((TextView) findViewById(R.id.offerTitle)).setTypeface(titleFont);
		((TextView) findViewById(R.id.offerText)).setTypeface(bodyFont);

		Button button = (Button) findViewById(R.id.purchase);
		button.setTypeface(titleFont);
		button.setOnClickListener(this);
		// Back and outside touches do not dismiss the dialog. The user closes it with the two
		// buttons, and both call clearBitmaps before dismiss.
		setCancelable(false);
		findViewById(R.id.cancelDialog).setOnClickListener(this);

	}

	public CollectibleDialog setCollectible(LevelReward p) {

		collectible = p;

		// The string resource is a format that takes the collectible name. It is parsed as HTML so
		// its markup styles the offer text.
		Spanned t = Html.fromHtml(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.collectible_text), collectible.name));

		((TextView) findViewById(R.id.offerText)).setText(t);
		((ImageView) findViewById(R.id.image)).setImageBitmap(this.collectible.getImage());

		items = collectible.collectionItems;

		// The thread starts only after items is assigned, because loadImages iterates it.
		loaderThread = new CollectibleLoaderThread(this);
		loaderThread.start();

		return this;
	}

	final void loadImages() {
		try {
			for (int index = 0; index < items.size(); ++index) {
				int key = items.keyAt(index);
				CollectionItem item = items.get(key);
				Bitmap b = null;
				try {
					// The path is built from the item id, so id 7 gives
					// gfx/collectibles/collectible7.png. A missing asset logs the IOException and
					// stores null for that id.
					b = BitmapFactory.decodeStream(BirdlandGame.getInstance().activity.getAssets().open("gfx/collectibles/" + "collectible" + item.id + ".png"));
				} catch (IOException e) {
					e.printStackTrace();
				}
				bitmaps.put(item.id, b);
			}
			// The flag is checked only after the whole item loop, so a close during decoding takes
			// effect once all items are decoded. The throw jumps to the outer catch and skips the
			// UI update.
			if (cancelled) {
				clearBitmaps();
				throw new Exception("Quit the thread");

			}
			// Reward failures are caught here, so the UI update below is still posted with
			// whatever did load.
			imagesReady = true;
			try {
				loadRewardImage();
			} catch (final Exception e) {
				SinLog.logError("something went wrong with loading collaction data reward images ");
			} catch (final OutOfMemoryError e) {
				SinLog.logError("out of memory error disposing collaction data reward images ");
			}
			// View changes must run on the UI thread, so the results are handed over as a
			// Runnable.
			BirdlandGame.getInstance().postToUiThread(new CollectibleUpdater(this));
		} catch (final Exception e) {
			SinLog.logError("something went wrong with loading collaction data item images ");
		} catch (final OutOfMemoryError e) {
			SinLog.logError("out of memory error disposing all images");
		}
	}

	/**
	 * Fetches the reward item's PNG through CageDownloader's cache and decodes it into
	 * rewardBitmaps under the collectible id. A failure stores null instead. Read errors and other
	 * exceptions also delete the cached file at that path, while a malformed URL only logs.
	 */
	private void loadRewardImage() {
		Bitmap bm = null;
		// The dialog was closed while items decoded, so the download is skipped and the loaded
		// bitmaps are freed.
		if (cancelled) {
			clearBitmaps();
		} else {

			String url = "http://static.assets.example/apps/catalog/items/" + collectible.reward.item + ".png";
			String fileName = "/Android/data/com.calnoria.android.game.petgame/.cache/.shopcache/" + AppUtils.getShortPath(url);

			File file = null;
			try {
				file = CageDownloader.getCachedFile(url, fileName, null);
				bm = BitmapFactory.decodeStream(new FileInputStream(file));
			} catch (MalformedURLException e) {
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();

				if (file != null) {
					CageDownloader.deleteCache(file.getPath());
				}
			} catch (Exception e) {
				e.printStackTrace();

				if (file != null) {
					CageDownloader.deleteCache(file.getPath());
				}
			}

			rewardBitmaps.put(collectible.id, bm);

			hasBitmaps = true;
			// Marks the work finished, so a later clearBitmaps recycles the bitmaps instead of
			// only raising the flag.
			cancelled = true;
		}
	}

	/**
	 * Resets both ready flags and recycles the bitmaps only when cancelled was already set. It
	 * then sets cancelled and blanks the main image and the first five item slots. Trace of a
	 * close during loading: the button's call finds cancelled false, so it only raises the flag.
	 * The loader then reaches its check, calls this again from its own thread, and that second
	 * call does the recycling.
	 */
	private void clearBitmaps() {
		SinLog.logDebug("clearBitmaps");
		hasBitmaps = false;
		imagesReady = false;

		Bitmap bm = null;
		if (cancelled) {

			for (int index = 0; index < bitmaps.size(); ++index) {
				int key = bitmaps.keyAt(index); 
				bm = bitmaps.get(key);
				// Null entries make recycle throw; the exception is swallowed and the loop moves
				// on.
				try {
					SinLog.logDebug("recycle bitmap colItem");
					bm.recycle();
				} catch (Exception e) {
				}
			}
			for (int index = 0; index < rewardBitmaps.size(); ++index) {
				int key = rewardBitmaps.keyAt(index);
				bm = rewardBitmaps.get(key);
				try {
					SinLog.logDebug("recycle bitmap col rew Item");
					bm.recycle();
				} catch (Exception e) {
				}
			}
		}
		cancelled = true;

		((ImageView) findViewById(R.id.image)).setImageBitmap(null);

		// Positions 0 to 4, in SparseArray index order, map to the layout's item1 to item5 slots.
		for (int i = 0; i < items.size(); i++) {
			ImageView img = null;
			switch (i) {
			case 0:
				img = (ImageView) findViewById(R.id.item1);
				break;
			case 1:
				img = (ImageView) findViewById(R.id.item2);
				break;
			case 2:
				img = (ImageView) findViewById(R.id.item3);
				break;
			case 3:
				img = (ImageView) findViewById(R.id.item4);
				break;
			case 4:
				img = (ImageView) findViewById(R.id.item5);
				break;
			}
			img.setImageBitmap(null);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Exceptions from clearBitmaps are ignored so that the dialog is still dismissed.
		case R.id.cancelDialog:
			try {
				clearBitmaps();
			} catch (Exception e) {
			}
			this.dismiss();
			break;
		case R.id.purchase:
			try {
				clearBitmaps();
			} catch (Exception e) {
			}
			BreedDataManager.getInstance().requestBreed(collectible.id, false);
			this.dismiss();
			break;
		}
	}
}
