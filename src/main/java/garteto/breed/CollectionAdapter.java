/*
 * Binds a sparse map of level rewards to list rows for the owning collection dialog, one row per
 * reward in ascending key order. Each row shows the reward's name and picture, up to five
 * collection items each with a count out of a maximum and a picture, and a claim button that
 * appears once BreedDataManager reports the reward complete. Bitmaps come from the owner's caches
 * and are drawn only after the owner's loaded flags are set; the owner also receives the claim
 * clicks.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import garteto.model.CollectionItem;
import garteto.model.LevelReward;
import garteto.reward.BreedDataManager;

public class CollectionAdapter extends BaseAdapter {
	
	final CollectionListDialog owner;
	Context context;
	/**
	 * Keyed by reward id; positions map to keys through keyAt.
	 */
	SparseArray<LevelReward> items;
	private SparseArray<View> viewCache = new SparseArray<View>();
	
	
	public CollectionAdapter(CollectionListDialog owner, Context context, SparseArray items) {
		super();
		this.owner = owner;
		this.context = context;
		this.items = items;
	}//constructor
	
	@Override
	public boolean hasStableIds() {
		return true;
	}//hasStableIds

	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}//getCount

	@Override
	public Object getItem(int position) {
		return itemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LevelReward item = itemAt(position);
		// Fonts and the click listener are set only when a row is first inflated; recycled rows
		// keep them.
		if (convertView == null) {
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.pet_lab_item_list, null);
			((TextView)convertView.findViewById(R.id.chooseFromText)).setTypeface(owner.titleFont);
			Button button = (Button) convertView.findViewById(R.id.claimButton);
			button.setTypeface(owner.bodyFont);
			button.setOnClickListener(owner);
			
		}//if
		((TextView)convertView.findViewById(R.id.chooseFromText)).setText(item.name);
		
		// Overwritten on every bind, so the owner holds the image view of whichever row was bound
		// last.
		owner.imageView = (ImageView) convertView.findViewById(R.id.collectionImage); 
		SparseArray collectionItems = item.collectionItems;
		
		// Before the reward bitmaps load, the image is cleared so a recycled row does not show
		// another reward's picture; recycled bitmaps are skipped.
		if (owner.rewardsLoaded) {
			ImageView avatarImage = (ImageView) convertView.findViewById(R.id.collectionImage);
			if (owner.rewardBitmaps.get(item.id) != null &&  !owner.rewardBitmaps.get(item.id).isRecycled()) {
				avatarImage.setImageBitmap(owner.rewardBitmaps.get(item.id));
			}//if
		} else {
			ImageView avatarImage = (ImageView) convertView.findViewById(R.id.collectionImage);
			avatarImage.setImageBitmap(null);
		}//if
		
		Button button = (Button) convertView.findViewById(R.id.claimButton);
		// The tag lets the owner's click handler tell which reward was claimed.
		button.setTag(item);
		
		if (BreedDataManager.getInstance().isComplete(item.id)) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}//if

		TextView titleText = null;
		TextView countText = null;
		ImageView imageView = null;
		
		// Collection items fill the row's slots by index: the first item goes into slot 1, the
		// fifth into slot 5.
		for (int i = 0; i < collectionItems.size(); i++) {
			int key = collectionItems.keyAt(i);
			switch (i) {
				case 0:
					titleText = (TextView) convertView.findViewById(R.id.rewardName1);
					countText = (TextView) convertView.findViewById(R.id.rewardCount1);
					imageView = (ImageView) convertView.findViewById(R.id.reward1);
					break;
				case 1:
					titleText = (TextView) convertView.findViewById(R.id.rewardName2);
					countText = (TextView) convertView.findViewById(R.id.rewardCount2);
					imageView = (ImageView) convertView.findViewById(R.id.reward2);
					break;
				case 2:
					titleText = (TextView) convertView.findViewById(R.id.rewardName3);
					countText = (TextView) convertView.findViewById(R.id.rewardCount3);
					imageView = (ImageView) convertView.findViewById(R.id.reward3);
					break;
				case 3:
					titleText = (TextView) convertView.findViewById(R.id.rewardName4);
					countText = (TextView) convertView.findViewById(R.id.rewardCount4);
					imageView = (ImageView) convertView.findViewById(R.id.reward4);
					break;
				case 4:
					titleText = (TextView) convertView.findViewById(R.id.rewardName5);
					countText = (TextView) convertView.findViewById(R.id.rewardCount5);
					imageView = (ImageView) convertView.findViewById(R.id.reward5);
					break;
				default:
					imageView = null;
					break;
			}//switch
			countText.setVisibility(View.VISIBLE);
			// The count reads as count/maxCount, e.g. 3 of 5 gives 3/5; zero or below shows 0/5.
			if (((CollectionItem)collectionItems.get(key)).count > 0) {
				countText.setText(new StringBuilder().append(((CollectionItem)collectionItems.get(key)).count).append( "/" ).append(  ((CollectionItem)collectionItems.get(key)).maxCount).toString() );			
			} else {
				countText.setText("0/" + ((CollectionItem)collectionItems.get(key)).maxCount);
			}//if
			countText.setTypeface(owner.titleFont);
			titleText.setTypeface(owner.titleFont);
			titleText.setText(((CollectionItem)collectionItems.get(key)).name);
			if (owner.itemsLoaded) {
				if (owner.itemBitmaps.get(key) != null && !owner.itemBitmaps.get(key).isRecycled()) {
					imageView.setImageBitmap(owner.itemBitmaps.get(key));
					// Items not yet collected are drawn grayed, with a gray SRC_ATOP filter at
					// alpha 200; collected items clear the filter and return to full alpha.
					if (((CollectionItem)collectionItems.get(key)).count <= 0) {
						imageView.setAlpha(200);
						imageView.setColorFilter(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP));
					} else {
						imageView.setColorFilter(null);
						imageView.setAlpha(255);
					}//if
				}//if
			} else {
				imageView.setImageBitmap(null);
			}//if
		}//for
		
		return convertView;
	}//getView
	
	public LevelReward itemAt(int position) {
		// The position is an index into the sorted keys, not a reward id.
		return items.get( items.keyAt( position ) );
	}//itemAt
	
}//CollectionAdapter
