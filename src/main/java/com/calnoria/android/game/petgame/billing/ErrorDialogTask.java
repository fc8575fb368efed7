/*
 * Shows a one-button alert with a given message over the game activity; it is posted to the UI
 * thread through runOnUiThread.
 */
package com.calnoria.android.game.petgame.billing;

import android.app.AlertDialog;
import android.util.Log;

class ErrorDialogTask implements Runnable {
    final BillingBase controller;
    private final String message;

    ErrorDialogTask(BillingBase billingController, String message) {
        this.controller = billingController;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder bld = new AlertDialog.Builder(this.controller.game.activity);
        bld.setMessage(this.message);
        // A null listener means OK simply dismisses the dialog.
        bld.setNeutralButton("OK", null);
        Log.d("Google-IAB", "Showing alert dialog: " + this.message);
        bld.create().show();
    }
}
