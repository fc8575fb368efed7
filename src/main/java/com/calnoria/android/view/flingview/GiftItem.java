/*
 * Row layout that only stores a Gift model through setGift and returns it from getGift, with no
 * view updates of its own.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.model.Gift;

public class GiftItem extends RelativeLayout{
	private Context context;
	private Gift gift;
	
	public GiftItem(Context context) {
		super(context);
		this.context = context;
	}
	
	public GiftItem(Context context, AttributeSet attrs){
		super(context,attrs);
		this.context = context;
	}

	public Gift getGift(){
		return gift;
	}
	
	public void setGift(Gift gift){
		this.gift = gift;
	}

}
