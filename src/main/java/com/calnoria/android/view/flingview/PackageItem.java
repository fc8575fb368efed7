/*
 * Row layout that stores a PackageItem2 model for later retrieval; setting it changes no views.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.model.PackageItem2;

public class PackageItem extends RelativeLayout{
	private PackageItem2 packageData;
	private Context context;
	
	public PackageItem(Context context) {
		super(context);
		this.context = context;
	}
	
	public PackageItem(Context context, AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
	}

	public PackageItem(Context context, AttributeSet attrs){
		super(context,attrs);
	}
	
	/**
	 * The model is kept as given and returned unchanged by getPackageData.
	 */
	public void setPackageData(PackageItem2 packageData){
		this.packageData = packageData;
	}
	
	public PackageItem2 getPackageData(){
		return packageData;
	}
}
