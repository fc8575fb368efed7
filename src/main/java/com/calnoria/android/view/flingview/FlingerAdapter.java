package com.calnoria.android.view.flingview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import com.calnoria.android.game.petgame.R;
import garteto.model.ShopEntry;

/**
 * Builds a horizontal scrolling row of FlingerItem views. The container must be a FlingerView and
 * must contain R.id.selected_bird_image.
 */
public class FlingerAdapter implements View.OnClickListener {
	private Activity activity;
	private int columnCount;
	private ViewGroup container;
	private HorizontalScrollView scroller;
	private LinearLayout row;
	private ArrayList<FlingerItem> views = new ArrayList<FlingerItem>();
	private FlingerListener listener = null;
	private FlingerItem selectedItem = null;
	private int currentIndex = 0;

	public FlingerAdapter(Activity activity, ArrayList<FlingItem> items, int rowCount, int columnCount, ViewGroup container) {
		this.activity = activity;
		this.columnCount = columnCount;
		this.container = container;
		scroller = new HorizontalScrollView(activity);
		row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		scroller.addView(row);
		container.addView(scroller);
		setItems(items);
	}

	public void setListener(FlingerListener listener) {
		this.listener = listener;
	}

	public void setItems(ArrayList<FlingItem> items) {
		// Loaders from the old views are cancelled before new views are built.
		removeViews();
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (int i = 0; i < items.size(); i++) {
			FlingerItem view = (FlingerItem) inflater.inflate(R.layout.flinger_item, row, false);
			// Widths are split only if the container is already measured; otherwise the layout
			// width stays. A width of 720 over 4 columns gives 180 each.
			if (columnCount > 0 && container.getWidth() > 0) {
				view.getLayoutParams().width = container.getWidth() / columnCount;
			}
			view.setItem(items.get(i));
			view.setOnClickListener(this);
			row.addView(view);
			views.add(view);
			loadImage(view);
		}
		// Every setItems resets the index and clears the selection.
		currentIndex = 0;
		select(null);
	}

	private void loadImage(FlingerItem view) {
		// Only ShopEntry items load a remote image. Others keep the image from the layout.
		if (!(view.getItem() instanceof ShopEntry)) {
			return;
		}
		view.loading = true;
		view.loader = new FlingerImageLoader();
		view.loader.target = view;
		view.loader.execute(((ShopEntry) view.getItem()).getImageUrl());
	}

	private void select(FlingerItem view) {
		selectedItem = view;
		// The selection is mirrored to the FlingerView and the preview image. null clears both.
		getFlingerView().selectedItem = view == null ? null : view.getItem();
		((ImageView) container.findViewById(R.id.selected_bird_image)).setImageDrawable(view == null ? null : ((ImageView) view.findViewById(R.id.image)).getDrawable());
	}

	@Override
	public void onClick(View v) {
		FlingerItem view = (FlingerItem) v;
		// indexOf gives -1 if the view is not in the list.
		currentIndex = views.indexOf(view);
		select(view);
		if (listener != null) {
			listener.onItemClick(view);
		}
	}

	public void scrollTo(int index, boolean animate) {
		if (views.isEmpty()) {
			currentIndex = 0;
			return;
		}
		// Clamped to the list. Index 9 with 4 views scrolls to view 3.
		currentIndex = Math.max(0, Math.min(index, views.size() - 1));
		// getLeft is 0 until the row has been laid out.
		int x = views.get(currentIndex).getLeft();
		if (animate) {
			scroller.smoothScrollTo(x, 0);
		} else {
			scroller.scrollTo(x, 0);
		}
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public FlingerItem getSelectedItem() {
		return selectedItem;
	}

	public FlingerView getFlingerView() {
		return (FlingerView) container;
	}

	/**
	 * Cancels every loader and unhooks clicks before the views are dropped.
	 */
	private void removeViews() {
		for (FlingerItem view : views) {
			if (view.loader != null) {
				view.loader.cancel(true);
			}
			view.setOnClickListener(null);
		}
		row.removeAllViews();
		views.clear();
	}

	public void clear() {
		removeViews();
		// Also detaches the scroller, so later setItems fills a row that is no longer shown.
		container.removeView(scroller);
		select(null);
	}

	/**
	 * Cancels only loaders still running. The views stay in place.
	 */
	public void dispose() {
		for (FlingerItem view : views) {
			if (view.loader != null && view.loading) {
				view.loader.cancel(true);
				view.loading = false;
			}
		}
	}
}
