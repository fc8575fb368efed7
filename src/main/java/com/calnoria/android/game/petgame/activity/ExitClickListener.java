/*
 * Button handler that dismisses MainActivity's dialog 6 and then finishes that activity.
 */
package com.calnoria.android.game.petgame.activity;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final MainActivity activity;

    ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(6);
        activity.finish();
    }
}
