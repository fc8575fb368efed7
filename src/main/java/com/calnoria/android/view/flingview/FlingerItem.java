/*
 * Fills one entry of a fling view, a RelativeLayout whose child views are populated from a
 * FlingItem that is either a Background or a Bird. setItem chooses which price, lock, stats and
 * timer views are visible. It decides from the item's prices, its level compared with the user's
 * level, and the owned-item records in the UserDataManager and OwnedItemsManager singletons.
 * Images arrive separately: showImage displays a bitmap and keeps it only through a SoftReference.
 * showCachedImage can redisplay that bitmap until the garbage collector clears it; after that,
 * loaded is reset to false and the caller has to fetch the image again.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.SoftReference;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.model.Background;
import garteto.model.Bird;
import garteto.reward.OwnedItemsManager;
import garteto.reward.UserDataManager;
import garteto.ui.Callback;
import garteto.ui.FontLoader;

public class FlingerItem extends RelativeLayout implements Callback{
	/**
	 * Copied from the background's category in setItem; the Bird branch leaves it unchanged.
	 */
	public String category;
	/**
	 * Set true by showImage and reset to false when showCachedImage finds the soft-referenced
	 * bitmap gone.
	 */
	public boolean loaded = false;
	/**
	 * Cleared by showImage once a bitmap arrives; no code in this class sets it to true.
	 */
	public boolean loading = false;
	private TextView firstLabel;
	private TextView secondLabel;
	private TextView thirdLabel;
	private TextView fourthLabel;
	private TextView statusLabel;
	
	/**
	 * Dropped by clearImage; not otherwise read or assigned in this class.
	 */
	FlingerImageLoader loader;
	Context context;
	FlingItem item;
	/**
	 * A soft reference, so the bitmap can be reclaimed under memory pressure while the view still
	 * exists; isImageMissing checks for that.
	 */
	SoftReference<Bitmap> cachedBitmap;
	
	/**
	 * Only stores the context, so the five label fields stay null with this constructor.
	 */
	public FlingerItem(Context context, AttributeSet as) {
		super(context,as);
		setContext(context);
	}
	
	/**
	 * Fonts are applied to the five labels only when every lookup returned a view, so a partial
	 * layout leaves all five untouched. The status label gets the alternate typeface and the
	 * others get the regular one.
	 */
	public FlingerItem(Context context) {
		super(context);
		setContext(context);
		firstLabel = ((TextView)findViewById(R.id.speed_label));
		secondLabel = ((TextView)findViewById(R.id.speed_label_low));
		thirdLabel = ((TextView)findViewById(R.id.hunger_label));
		fourthLabel = ((TextView)findViewById(R.id.hunger_label_low));
		statusLabel = ((TextView)findViewById(R.id.status));
		if(firstLabel != null && secondLabel != null && thirdLabel != null && fourthLabel != null && statusLabel != null){
			firstLabel.setTypeface(FontLoader.getTypeface(context));
			secondLabel.setTypeface(FontLoader.getTypeface(context));
			thirdLabel.setTypeface(FontLoader.getTypeface(context));
			fourthLabel.setTypeface(FontLoader.getTypeface(context));
			statusLabel.setTypeface(FontLoader.getAltTypeface(context));
		}

	}
	
	private void setContext(Context context){
		this.context = context;
	}
	
	/**
	 * Every view is found by id on each call, so the inflated layout must contain all referenced
	 * ids or a cast or null dereference fails. The branch is picked by the item's runtime type; an
	 * item that is neither Background nor Bird is stored but changes no views.
	 */
	public void setItem(FlingItem item){
		this.item = item;

		if(this.item instanceof Background){
			Background background = (Background)item;
			category = background.getCategory();
			((TextView)findViewById(R.id.label)).setText(background.getTitle());			
			((TextView)findViewById(R.id.label)).setTypeface(FontLoader.getTypeface(context));
			if(background.isNew()){
				findViewById(R.id.new_label).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.new_label).setVisibility(View.INVISIBLE);
			}
			// The premium badge needs both the item's premium flag and the availability flag of
			// the user's selected parrot; otherwise it is removed from layout with GONE.
			if(background.isPremium() && UserDataManager.getInstance().userData.selectedParrot.available){
				findViewById(R.id.premium_label).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.premium_label).setVisibility(View.GONE);
			}
			findViewById(R.id.time_to_look_title).setVisibility(View.GONE);
			findViewById(R.id.time_to_look).setVisibility(View.GONE);
			
			// Coin-only price, e.g. feather 0 and coin 120: grass border icon, empty status text,
			// and the price label shows "120".
			if(background.getFeatherPrice() == 0 && background.getCoinPrice() != 0){
				findViewById(R.id.price_icon).setBackgroundResource(R.drawable.price_border_grass);
				findViewById(R.id.price_icon).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.status)).setText("");
				((TextView)findViewById(R.id.status)).setTypeface(FontLoader.getAltTypeface(context));
				TextView priceLabel = ((TextView)findViewById(R.id.price_label));
				((TextView)findViewById(R.id.price_label)).setTypeface(FontLoader.getAltTypeface(context));
				priceLabel.setVisibility(View.VISIBLE);
				priceLabel.setText(background.getCoinPrice()+"");
			}else if(background.getFeatherPrice() != 0 && background.getCoinPrice() == 0){
				findViewById(R.id.price_icon).setBackgroundResource(R.drawable.price_border);
				findViewById(R.id.price_icon).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.status)).setText("");
				((TextView)findViewById(R.id.status)).setTypeface(FontLoader.getAltTypeface(context));
				findViewById(R.id.price_icon).setVisibility(View.VISIBLE);
				TextView priceLabel = ((TextView)findViewById(R.id.price_label));
				((TextView)findViewById(R.id.price_label)).setTypeface(FontLoader.getAltTypeface(context));
				priceLabel.setVisibility(View.VISIBLE);
				priceLabel.setText(background.getFeatherPrice()+"");
			}else if(background.getFeatherPrice() == 0 && background.getCoinPrice() == 0){
				findViewById(R.id.price_icon).setVisibility(View.GONE);
				TextView statusLabel = ((TextView)findViewById(R.id.status));
				((TextView)findViewById(R.id.status)).setTypeface(FontLoader.getAltTypeface(context));
				((TextView)findViewById(R.id.price_label)).setText("");
				((TextView)findViewById(R.id.price_label)).setTypeface(FontLoader.getAltTypeface(context));
				if(background.isOwned()){
					statusLabel.setText(context.getText(R.string.owned));
				}else{
					statusLabel.setText(context.getText(R.string.buy));
				}
			}
			
			// Locked by level only when the item's level exceeds the user's level and its id is
			// held neither as an item nor as a theme; e.g. level 5, user level 3, not owned means
			// locked. The id is parsed with Integer.parseInt, which throws NumberFormatException
			// for a non-numeric id.
			if(background.getLevel() > UserDataManager.getInstance().userData.level && !OwnedItemsManager.getInstance().hasItem(Integer.parseInt(background.getId())) && !OwnedItemsManager.getInstance().hasTheme(Integer.parseInt(background.getId()))){
				((ImageView)findViewById(R.id.lock_icon)).setBackgroundResource(R.drawable.price_border_locked);
				// The locked layout shows the required level and the level-locked status and hides
				// the price, replacing whatever the price branches set above.
				findViewById(R.id.offset_top).setVisibility(View.VISIBLE);
				findViewById(R.id.price).setVisibility(View.VISIBLE);	
				findViewById(R.id.fling_item_stats).setVisibility(View.VISIBLE);	
				findViewById(R.id.fling_item_stats_low).setVisibility(View.GONE);
				TextView levelLabel = ((TextView)findViewById(R.id.level_label));
				levelLabel.setTypeface(FontLoader.getTypeface(context));
				levelLabel.setText(context.getString(R.string.level_s)+" "+background.getLevel());
				TextView statusLabel = ((TextView)findViewById(R.id.status));
				((TextView)findViewById(R.id.status)).setTypeface(FontLoader.getAltTypeface(context));
				statusLabel.setText(context.getString(R.string.level_locked));
				statusLabel.setTypeface(FontLoader.getAltTypeface(context));
				((TextView)findViewById(R.id.price_label)).setVisibility(View.INVISIBLE);
				((TextView)findViewById(R.id.price_label)).setTypeface(FontLoader.getAltTypeface(context));
				findViewById(R.id.price_icon).setVisibility(View.GONE);
			}else{
				// Unlocked: lock and level views are hidden and both stats rows are shown.
				findViewById(R.id.offset_top).setVisibility(View.GONE);
				findViewById(R.id.lock_icon).setVisibility(View.GONE);	
				findViewById(R.id.price).setVisibility(View.GONE);	
				findViewById(R.id.fling_item_stats).setVisibility(View.VISIBLE);
				findViewById(R.id.label).setVisibility(View.VISIBLE);
				findViewById(R.id.fling_item_stats_low).setVisibility(View.VISIBLE);
			}
			
			//Backgrounds show no speed and hunger stats
			if(background.getCategory().equalsIgnoreCase("background")){
				findViewById(R.id.fling_item_stats_low).setVisibility(View.GONE);
				// isLocked is a separate flag from the level check above; a locked background
				// shows the locked text unless it is owned, in which case the owned text
				// overwrites it.
				if(background.isLocked()){
					findViewById(R.id.price_icon).setVisibility(View.GONE);
					((TextView)findViewById(R.id.price_label)).setText("");
					((TextView)findViewById(R.id.price_label)).setTypeface(FontLoader.getAltTypeface(context));
					TextView statusLabel = ((TextView)findViewById(R.id.status));
					((TextView)findViewById(R.id.status)).setTypeface(FontLoader.getAltTypeface(context));
					statusLabel.setTypeface(FontLoader.getAltTypeface(context));
					statusLabel.setText(context.getText(R.string.locked));
					if(background.isOwned()){
						TextView ownedLabel = ((TextView)findViewById(R.id.status));
						((TextView)findViewById(R.id.status)).setTypeface(FontLoader.getAltTypeface(context));
						ownedLabel.setTypeface(FontLoader.getAltTypeface(context));
						ownedLabel.setText(context.getText(R.string.owned));
					}
				}
			}else{
				// Non-background categories fill both the speed and the hunger rows with their
				// labels and numeric values.
				TextView sl = ((TextView)findViewById(R.id.speed_label));
				sl.setTypeface(FontLoader.getTypeface(context));
				sl.setText(R.string.speed_level);
				TextView hl = ((TextView)findViewById(R.id.hunger_label));
				hl.setTypeface(FontLoader.getTypeface(context));
				hl.setText(R.string.hunger_level);
				TextView sll = ((TextView)findViewById(R.id.speed_label_low));
				sll.setTypeface(FontLoader.getTypeface(context));
				sll.setText(background.getSpeed()+"");
				TextView hll = ((TextView)findViewById(R.id.hunger_label_low));
				hll.setTypeface(FontLoader.getTypeface(context));
				hll.setText(background.getHunger()+"");
			}

		}else if (this.item instanceof Bird){
			// The category field is not updated for birds.
			Bird bird = (Bird)item;
			TextView label = ((TextView)findViewById(R.id.label));
			label.setTypeface(FontLoader.getTypeface(context));
			label.setText(bird.getTitle());
			if(bird.isNew()){
				findViewById(R.id.new_label).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.new_label).setVisibility(View.INVISIBLE);
			}
			if(bird.isPremium()  && UserDataManager.getInstance().userData.selectedParrot.available){
				findViewById(R.id.premium_label).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.premium_label).setVisibility(View.GONE);
			}
			
			// For birds the speed row is filled only inside the two single-currency branches, so a
			// bird priced in both or in neither currency keeps the previous speed text.
			if(bird.getFeatherPrice() == 0 && bird.getCoinPrice() != 0){
				findViewById(R.id.price_icon).setBackgroundResource(R.drawable.price_border_grass);
				findViewById(R.id.price_icon).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.status)).setText("");
				((TextView)findViewById(R.id.status)).setTypeface(FontLoader.getAltTypeface(context));
				TextView priceLabel = ((TextView)findViewById(R.id.price_label));
				((TextView)findViewById(R.id.price_label)).setTypeface(FontLoader.getAltTypeface(context));
				priceLabel.setVisibility(View.VISIBLE);
				priceLabel.setTypeface(FontLoader.getAltTypeface(context));
				priceLabel.setText(bird.getCoinPrice()+"");
				//Speed
				TextView sl = ((TextView)findViewById(R.id.speed_label));
				sl.setTypeface(FontLoader.getTypeface(context));
				sl.setText(R.string.speed_level);
				TextView sll = ((TextView)findViewById(R.id.speed_label_low));
				sll.setTypeface(FontLoader.getTypeface(context));
				sll.setText(bird.getSpeed()+"");
			}else if(bird.getFeatherPrice() != 0 && bird.getCoinPrice() == 0){
				findViewById(R.id.price_icon).setBackgroundResource(R.drawable.price_border);
				findViewById(R.id.price_icon).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.status)).setText("");
				((TextView)findViewById(R.id.status)).setTypeface(FontLoader.getAltTypeface(context));
				TextView priceLabel = ((TextView)findViewById(R.id.price_label));
				((TextView)findViewById(R.id.price_label)).setTypeface(FontLoader.getAltTypeface(context));
				priceLabel.setVisibility(View.VISIBLE);
				priceLabel.setTypeface(FontLoader.getAltTypeface(context));
				priceLabel.setText(bird.getFeatherPrice()+"");
				//Speed
				TextView sl = ((TextView)findViewById(R.id.speed_label));
				sl.setTypeface(FontLoader.getTypeface(context));
				sl.setText(R.string.speed_level);
				TextView sll = ((TextView)findViewById(R.id.speed_label_low));
				sll.setTypeface(FontLoader.getTypeface(context));
				sll.setText(bird.getSpeed()+"");
			}
			
			// Birds use the fish ownership record, not the item or theme records used for
			// backgrounds.
			if(bird.getLevel() > UserDataManager.getInstance().userData.level && !OwnedItemsManager.getInstance().hasFish(Integer.parseInt(bird.getId()))){
				((ImageView)findViewById(R.id.lock_icon)).setBackgroundResource(R.drawable.price_border_locked);
				findViewById(R.id.offset_top).setVisibility(View.VISIBLE);
				findViewById(R.id.price).setVisibility(View.VISIBLE);	
				findViewById(R.id.fling_item_stats).setVisibility(View.VISIBLE);	
				findViewById(R.id.fling_item_stats_low).setVisibility(View.GONE);
				TextView levelLabel = ((TextView)findViewById(R.id.level_label));
				levelLabel.setTypeface(FontLoader.getTypeface(context));
				levelLabel.setText(context.getString(R.string.level_s)+" "+bird.getLevel());
				TextView statusLabel = ((TextView)findViewById(R.id.status));
				((TextView)findViewById(R.id.status)).setTypeface(FontLoader.getAltTypeface(context));
				statusLabel.setText(context.getString(R.string.level_locked));
				statusLabel.setTypeface(FontLoader.getAltTypeface(context));
				((TextView)findViewById(R.id.price_label)).setVisibility(View.INVISIBLE);
				((TextView)findViewById(R.id.price_label)).setTypeface(FontLoader.getAltTypeface(context));
				findViewById(R.id.price_icon).setVisibility(View.GONE);
			}else{
				findViewById(R.id.offset_top).setVisibility(View.GONE);
				findViewById(R.id.lock_icon).setVisibility(View.GONE);	
				findViewById(R.id.price).setVisibility(View.GONE);	
				findViewById(R.id.fling_item_stats).setVisibility(View.VISIBLE);
				findViewById(R.id.label).setVisibility(View.VISIBLE);
				findViewById(R.id.fling_item_stats_low).setVisibility(View.VISIBLE);
				//Hunger
				TextView hl = ((TextView)findViewById(R.id.hunger_label));
				hl.setTypeface(FontLoader.getTypeface(context));
				hl.setText(R.string.hunger_level);
				TextView hll = ((TextView)findViewById(R.id.hunger_label_low));
				hll.setTypeface(FontLoader.getTypeface(context));
				hll.setText(bird.getHunger()+"");
			}

			//Remaining time, shown in minutes, hours or days
			TextView ttl = ((TextView)findViewById(R.id.time_to_look_title));
			ttl.setVisibility(View.VISIBLE);
			ttl.setTypeface(FontLoader.getTypeface(context));

			findViewById(R.id.time_to_look).setVisibility(View.VISIBLE);

			TextView tl = ((TextView)findViewById(R.id.time_to_look));
			tl.setTypeface(FontLoader.getTypeface(context));
			// The minute count picks the format: below 60 shows minutes, 60 to 1439 shows hours
			// and minutes, and 1440 or more shows days and hours.
			int remaining = bird.getRemainingMinutes();
			if(remaining < 60){
				tl.setText(remaining+String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.minutes)));
			}else if(remaining >= 60 && remaining < 1440){
				// E.g. 135 gives 2 hours 15 minutes; 120 gives minutes 0, so only "2" plus the
				// hours string is shown.
				int hours = remaining / 60;
				int minutes = remaining % 60;
				if(minutes == 0){
					tl.setText(hours+String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.hours)));
				}else{
					tl.setText(hours+String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.hours))+" "+minutes+String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.minutes))+" ");
				}
			}else{
				// E.g. 1500 gives 1 day with 60 left over, which is 1 hour, so the text reads 1
				// day 1 hour. 2880 leaves 0, so only the days are shown; leftover minutes below an
				// hour are never displayed in this range.
				int days = remaining / 1440;
				remaining = remaining % 1440;
				int hours = remaining / 60;
				if(remaining == 0){
					tl.setText(days+String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.days))+" ");
				}else{
					tl.setText(days+String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.days))+" "+hours+String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.hours))+" ");
				}

			}
			
		}
		
	}
	
	/**
	 * True when no bitmap was ever stored or the garbage collector has cleared the soft reference.
	 */
	boolean isImageMissing() {
		return (cachedBitmap == null || cachedBitmap.get() == null);
	}
	
	public FlingItem getItem() {
		return item;
	}
	
	/**
	 * Leaves cachedBitmap and loaded untouched, so a later showCachedImage can restore the picture
	 * if the bitmap is still referenced.
	 */
	public void clearImage() {
		ImageView imageView = (ImageView)findViewById(R.id.image);
		imageView.setImageDrawable(null);
		loader = null;
	}
	
	/**
	 * Returns false and resets loaded when the bitmap is gone, so callers know to start a new
	 * load; otherwise it puts the cached bitmap back into the image view.
	 */
	public boolean showCachedImage() {
		if (isImageMissing()) {
			loaded = false;
			return false;
		} else {
			ImageView imageView = (ImageView)findViewById(R.id.image);
			imageView.setImageBitmap(cachedBitmap.get());
			return true;
		}
	}
	
	/**
	 * Displays the bitmap, then records it softly and marks the item loaded and no longer loading;
	 * showCachedImage depends on these fields.
	 */
	public void showImage(Bitmap bitmap){
		ImageView imageView = (ImageView)findViewById(R.id.image);
		imageView.setImageBitmap(bitmap);
		loaded = true;
		cachedBitmap = new SoftReference<Bitmap>(bitmap);
		loading  = false;
	}
	
	
}
