/*
 * Builds the shop grid on the first measurement larger than 1x1. It sets the column count, builds
 * the grid for the current category, marks the shop as measured and unregisters itself, so later
 * measurements are ignored.
 */
package com.calnoria.android.game.petgame.activity;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.view.flingview.FlingerView;
import com.calnoria.android.view.flingview.MeasureListener;
import com.socialin.android.SinLog;
import garteto.reward.ShopManager;

class ShopMeasureListener implements MeasureListener {

    final ShopDialog shop;

    ShopMeasureListener(ShopDialog shopDialog) {
        this.shop = shopDialog;
    }

    @Override
    public void onMeasured(final int w, final int h) {
        SinLog.logDebug( "Shopfragment onMeasured, width: " + w + " height: " +  h);
        // Sizes of 0 or 1 are skipped and the listener waits for a later measurement.
        if (w > 1 && h > 1 && !shop.measured) {
            shop.updateColumns(w,h);
            shop.initFlinger(ShopManager.getInstance().getItemsByCategory(shop.currentCategory), ShopDialog.rowCount, ShopDialog.columnCount);
            shop.measured = true;
            ((FlingerView)shop.findViewById(R.id.shopView_flinger)).setMeasureListener(null);
        }
    }
}
