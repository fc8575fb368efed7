package com.calnoria.android.view.flingview;

/**
 * Receives the FlingerItem the user clicked.
 */
public interface FlingerListener {
	void onItemClick(FlingerItem item);
}
