/*
 * Linear container that passes its measured size to an optional MeasureListener after each measure
 * pass. It also exposes the selected item through getSelectedItem.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FlingerView extends LinearLayout{

	MeasureListener measureListener = null;
	FlingItem selectedItem = null;
	
	public FlingerView(Context context) {
		super(context);
	}
	public FlingerView(Context context, AttributeSet as){
		super(context, as);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure must run first so that getMeasuredWidth and getMeasuredHeight hold this
		// pass's values; the listener can be called several times in one layout.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	int measuredWidth =   getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
		if(measureListener != null){
			measureListener.onMeasured(measuredWidth, measuredHeight);
		}
	}
	
	public void setMeasureListener(MeasureListener listener){
		this.measureListener = listener;
	}

	public FlingItem getSelectedItem(){
		return selectedItem;
	}
		


}
