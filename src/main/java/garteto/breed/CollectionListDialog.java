/*
 * Lists every collection with its item and reward images. The constructor builds a
 * CollectionAdapter over the breed data map and starts a loader thread. That thread decodes each
 * collection's item bitmaps from assets and posts ItemsLoadedNotifier, then fetches each reward
 * image through the download cache and posts RewardsLoadedNotifier. The notifiers set the loaded
 * flags and refresh the adapter. Closing the dialog posts a BitmapClearer, which recycles the
 * bitmaps and raises the cancelled flag that the loader checks.
 */
package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import com.socialin.android.SinLog;
import garteto.download.CageDownloader;
import garteto.model.CollectionItem;
import garteto.model.LevelReward;
import garteto.reward.BreedDataManager;
import garteto.reward.DialogListener;
import garteto.ui.AppUtils;
import garteto.ui.FontLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;

public class CollectionListDialog extends Dialog implements View.OnClickListener, DialogListener {

	CollectionAdapter adapter = null;

	/**
	 * Item images from all collections, keyed by item id. An entry is null where an asset failed
	 * to open.
	 */
	SparseArray<Bitmap> itemBitmaps = new SparseArray<Bitmap>();
	/**
	 * Reward images keyed by collection id. An entry is null where the download or the decode
	 * failed.
	 */
	SparseArray<Bitmap> rewardBitmaps = new SparseArray<Bitmap>();
	private Thread loaderThread = null;
	boolean itemsLoaded = false;
	boolean rewardsLoaded = false;
	/**
	 * Stop flag the loader checks between collections. Both BitmapClearer and a complete reward
	 * load set it.
	 */
	boolean cancelled = false;
	private Context context;
	Typeface titleFont;
	Typeface bodyFont;
	ListView listView;
	ImageView imageView;
	private TextView titleView;

	public CollectionListDialog(Context context, int theme) {
		super(context, theme);

		this.context = context;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		setContentView(R.layout.collection_item_list);

		titleFont = FontLoader.getSmallFont(context);
		bodyFont = FontLoader.getTitleFont(context);

		adapter = new CollectionAdapter(this, BirdlandGame.getInstance().activity, BreedDataManager.getInstance().getBreedDataMap());

		listView = ((ListView) findViewById(R.id.randomCollection));
		listView.setAdapter(adapter);
		imageView = new ImageView(getContext());

		titleView = (TextView) findViewById(R.id.collectionTitle);
		titleView.setTypeface(bodyFont);

		((Button) findViewById(R.id.cancelDialog)).setOnClickListener(this);
		// The adapter must exist before the thread starts, because loadItemImages walks
		// adapter.items.
		loaderThread = new CollectionLoaderThread(this);
		loaderThread.start();
	}

	/**
	 * Runs on the loader thread. For each collection it decodes every item PNG into itemBitmaps,
	 * then checks cancelled. A cancel clears the bitmaps and throws, which leaves the loop without
	 * notifying. Exceptions and out-of-memory errors are logged. The reward phase still follows
	 * unless the dialog was cancelled.
	 */
	final void loadItemImages() {

		try {
			for (int index = 0; index < adapter.items.size(); ++index) {

				int key = adapter.items.keyAt(index);

				LevelReward collectible = adapter.items.get(key);

				for (int index2 = 0; index2 < collectible.collectionItems.size(); ++index2) {

					int key2 = collectible.collectionItems.keyAt(index2);

					CollectionItem item = collectible.collectionItems.get(key2);

					Bitmap b = null;
					try {
						// Item id 12 gives gfx/collectibles/collectible12.png. On IOException the
						// id still gets a null entry.
						b = BitmapFactory.decodeStream(BirdlandGame.getInstance().activity.getAssets().open("gfx/collectibles/" + "collectible" + item.id + ".png"));
					} catch (IOException e) {
						e.printStackTrace();
					}
					itemBitmaps.put(item.id, b);
				}
				// Checked once per collection, so a close takes effect at the next collection
				// boundary.
				if (cancelled) {
					clearBitmaps();
					throw new Exception("Quit the thread");

				}
			}

			// Posted only when every collection's items were decoded without a cancel.
			BirdlandGame.getInstance().postToUiThread(new ItemsLoadedNotifier(this));

		} catch (final Exception e) {
			SinLog.logError("something went wrong with loading collaction data item images ");
		} catch (final OutOfMemoryError e) {
			SinLog.logError("out of memory error disposing all images");
		}

		if (!cancelled) {
			try {
				loadRewardImages();
			} catch (final Exception e) {
				SinLog.logError("something went wrong with loading collaction data reward images ");
			} catch (final OutOfMemoryError e) {
				SinLog.logError("out of memory error disposing collaction data reward images ");
			}
		}

	}

	/**
	 * For each collection, builds the URL from the reward's shop item, or from its background
	 * theme when the item is empty. It fetches the file through CageDownloader's cache and decodes
	 * it into rewardBitmaps under the collection id. At the end it posts RewardsLoadedNotifier and
	 * sets cancelled, so a later close recycles the loaded bitmaps.
	 */
	private void loadRewardImages() {

		Bitmap bm;

		for (int index = 0; index < adapter.items.size(); ++index) {
			// Checked before each download. On a cancel the bitmaps are cleared and no notifier is
			// posted.
			if (cancelled) {
				clearBitmaps();
				return;

			}


			int key = adapter.items.keyAt(index);

			LevelReward collectible = adapter.items.get(key);

			bm = null;
			// When both item and theme are empty, url and fileName stay empty strings. The fetch
			// is still attempted, and any exception leaves null for that collection.
			String url = "";
			String fileName = "";
			
			// Rewards are either a shop item or a background theme.
			if (!collectible.reward.item.equals("")) {
				url = "http://static.assets.example/apps/catalog/items/" + collectible.reward.item + ".png";
				fileName = "/Android/data/com.calnoria.android.game.petgame/.cache/.shopcache/" + AppUtils.getShortPath(url);
			} else if (!collectible.reward.theme.equals("")) {
				url = "http://static.assets.example/apps/catalog/backgrounds/" + collectible.reward.theme + ".png";
				fileName = "/Android/data/com.calnoria.android.game.petgame/.cache/.shopcache/" + AppUtils.getShortPath(url);
			}
			File file = null;
			
			// A malformed URL only logs. Read errors and other exceptions also delete the cached
			// file at that path.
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


			// Stored even when null, so every collection id has an entry.
			rewardBitmaps.put(collectible.id, bm);
		}
		
		BirdlandGame.getInstance().postToUiThread(new RewardsLoadedNotifier(this));
		cancelled = true;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The clear is posted, so the recycling runs on the UI thread after this handler returns.
		case R.id.cancelDialog:
			this.dismiss();
			clearBitmaps();
			break;

		case R.id.claimButton:

			// The claim button carries its collection as a view tag. With no tag, r stays -1 and
			// nothing is requested, but the dialog still closes.
			LevelReward obj = null;
			if (v.getTag() != null)
				obj = (LevelReward) v.getTag();
			int r = -1;
			if (obj != null)
				r = obj.id;
			if (r != -1)
				BreedDataManager.getInstance().requestBreed(r, false);
			this.dismiss();

			clearBitmaps();

			break;
		}
	}

	/**
	 * Drops both loaded flags at once and defers the recycling to a BitmapClearer on the UI
	 * thread. The loader thread calls it as well, and there it only queues that work.
	 */
	private void clearBitmaps() {

		SinLog.logDebug("clearBitmaps");
		rewardsLoaded = false;
		itemsLoaded = false;
		BirdlandGame.getInstance().postToUiThread(new BitmapClearer(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also queues the clear before the usual key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clearBitmaps();
		}
		return super.onKeyDown(keyCode, event);
	}

	public DialogListener getListener() {
		return this;
	}

	// a collectible was taken: the open list shows its new count
	public void selectItem(int itemId, int collectionId) {
		adapter.notifyDataSetChanged();
	}

}
