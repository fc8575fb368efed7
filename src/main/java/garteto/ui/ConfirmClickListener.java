/*
 * Handles the try-again button of the connection-lost dialog. While the game reports no network,
 * it shows a short toast and leaves the dialog open; otherwise it calls BirdlandApi.notifyWaiters
 * with null and then dismisses the dialog.
 */
package garteto.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

import garteto.birdland.BirdlandApi;
import garteto.breed.GameDialog;

class ConfirmClickListener implements View.OnClickListener {

    private final Activity activity;
    private final GameDialog dialog;

    ConfirmClickListener(Activity activity, GameDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!BirdlandGame.getInstance().isNetworkConnected()) {
            AppUtils.showToastFromResource(activity.getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT);
            return;
        }

        BirdlandApi.notifyWaiters(null);
        dialog.dismiss();
    }
}
