/*
 * Click handler that closes dialog 23, then sends the selected gift if the user's feathers cover
 * the bone pack price, or else opens the bone purchase dialog.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

import com.calnoria.android.game.petgame.R;

import garteto.breed.BonePurchaseDialog;
import garteto.reward.UserDataManager;

class BuyClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	BuyClickListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.dismissDialog(23);
		
		try 
		{
			// An equal count is enough: with 15 feathers and a price of 15 the gift is sent, and
			// with 14 the purchase dialog opens.
			if(UserDataManager.getInstance().userData.feathers >= UserDataManager.getInstance().userData.bonePack.price) 
			{
				activity.currentDialog.sendGift(activity.currentDialog.selectedGift,1);
			}
			else 
			{
				new BonePurchaseDialog(activity,R.style.CustomDialogTheme).show();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

}
