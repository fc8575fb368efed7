/*
 * Translucent full-screen dialog that previews collection 1. It shows five trait counts as
 * count/max and shows the purchase button only when the collection is complete. It also starts an
 * ItemImageLoader that fills previewBitmap and posts the image to item_image. Purchasing requests
 * the breed, then does one of two things. It clears the pending reward when the bird list is
 * complete, or else advances the stored reward cursor and switches the gene info item to the next
 * mission reward.
 */
package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calnoria.android.game.petgame.R;

import garteto.animation.BasketButtonActor;
import garteto.reward.BreedDataManager;
import garteto.reward.GamePreferences;
import garteto.reward.UserDataManager;
import garteto.model.CollectionItem;
import garteto.model.RewardBundle;
import garteto.screens.GameScreen;
import garteto.ui.FontLoader;

public class ItemPreviewDialog extends Dialog implements View.OnClickListener {
	/**
	 * Started once, from the constructor.
	 */
	private Thread loaderThread = null;
	private boolean loading = false;
	/**
	 * Written by the loader thread and read on the UI thread by ImageSetter2.
	 */
	Bitmap previewBitmap = null;
	/**
	 * Used only to set kind 0 once the mission rewards run out.
	 */
	private BasketButtonActor callback = null;

	public ItemPreviewDialog(Context context, BasketButtonActor callback, int i) {
		super(context,R.style.Theme_RewardDialogBlackTheme);
		setContentView(R.layout.item_preview_dialog);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// ARGB 0x77000000 is black with partial alpha, dimming the screen behind the dialog.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		this.callback = callback;
		((TextView) findViewById(R.id.title)).setTypeface(FontLoader.getBodyFont(context));
		((TextView) findViewById(R.id.desc)).setTypeface(FontLoader.getBodyFont(context));
		((TextView) findViewById(R.id.item_name)).setTypeface(FontLoader.getBodyFont(context));
		((TextView) findViewById(R.id.trait1)).setTypeface(FontLoader.getTitleFont(context));
		((TextView) findViewById(R.id.trait2)).setTypeface(FontLoader.getTitleFont(context));
		((TextView) findViewById(R.id.trait3)).setTypeface(FontLoader.getTitleFont(context));
		((TextView) findViewById(R.id.trait4)).setTypeface(FontLoader.getTitleFont(context));
		((TextView) findViewById(R.id.trait5)).setTypeface(FontLoader.getTitleFont(context));
		((Button) findViewById(R.id.purchase_collection)).setTypeface(FontLoader.getBodyFont(context));
		findViewById(R.id.close).setOnClickListener(this);
		// Button visibility is fixed at construction; onClick checks completeness again before
		// acting.
		if(!BreedDataManager.getInstance().isComplete(1)){
			findViewById(R.id.purchase_collection).setVisibility(View.INVISIBLE);
		}
		else{
			findViewById(R.id.purchase_collection).setOnClickListener(this);
			findViewById(R.id.purchase_collection).setVisibility(View.VISIBLE);
		}
		// valueAt follows ascending key order, so the rows show the first five traits by key;
		// fewer than five entries would throw.
		SparseArray<CollectionItem>traits = BreedDataManager.getInstance().getTraits(1);
		((TextView) findViewById(R.id.trait1)).setText(traits.valueAt(0).count+"/"+traits.valueAt(0).maxCount);
		((TextView) findViewById(R.id.trait2)).setText(traits.valueAt(1).count+"/"+traits.valueAt(1).maxCount);
		((TextView) findViewById(R.id.trait3)).setText(traits.valueAt(2).count+"/"+traits.valueAt(2).maxCount);
		((TextView) findViewById(R.id.trait4)).setText(traits.valueAt(3).count+"/"+traits.valueAt(3).maxCount);
		((TextView) findViewById(R.id.trait5)).setText(traits.valueAt(4).count+"/"+traits.valueAt(4).maxCount);
		// The loader starts inside the constructor, so the image may arrive before or after
		// show().
		loaderThread = new ItemImageLoader(this);
		loaderThread.start();	
	
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			dismiss();
			break;
		case R.id.purchase_collection:
			if(BreedDataManager.getInstance().isComplete(1)){
				// The cursor is read before requestBreed runs.
				int rewardCursor = GamePreferences.getInstance().getSpecialCollectionRewardCursor();
				BreedDataManager.getInstance().requestBreed(1,false);
				if(GameScreen.instance.isBirdListComplete()){
					UserDataManager.getInstance().userData.rewardPending = false;
				}
				else{ 
					// The cursor is saved before it is clamped: with 3 rewards and a stored cursor
					// of 2, 3 is saved, index 2 is used, and the callback is set to kind 0.
					rewardCursor++;
					GamePreferences.getInstance().setSpecialCollectionRewardCursor(rewardCursor);
					RewardBundle rb = BreedDataManager.getInstance().getGeneInfo(1);
					if(rewardCursor >= UserDataManager.getInstance().userData.config.easterMissionRewards.size()){
						rewardCursor = UserDataManager.getInstance().userData.config.easterMissionRewards.size()-1;
						callback.setKind(0);
					}
					// Changes the bundle returned by getGeneInfo(1), the same call ItemImageLoader
					// uses to build its image URL.
					rb.item = UserDataManager.getInstance().userData.config.easterMissionRewards.get(rewardCursor).item;	
				}
			}
			// Runs whether or not the purchase went through.
			dismiss();
			break;
		default:
			break;
		}
		
	}
	
}
