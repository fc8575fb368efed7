/*
 * UI task that rereads user data and rewrites the dialog's coin and feather labels.
 */
package garteto.breed;

import android.widget.TextView;

import com.calnoria.android.game.petgame.R;
import garteto.reward.UserDataManager;

class RefreshStatsTask implements Runnable
{
    final ItemPickerDialog outer;
    
    RefreshStatsTask(final ItemPickerDialog dialog) {
        this.outer = dialog;
    }
    
    @Override
    public void run() {
        // Any exception is caught and dropped, leaving the labels as they were.
        try {
            this.outer.petInfo = UserDataManager.getInstance().userData;
            ((TextView)this.outer.findViewById(R.id.tv_gold)).setText(new StringBuilder().append(this.outer.petInfo.coins).toString());
            ((TextView)this.outer.findViewById(R.id.tv_bone)).setText(new StringBuilder().append(this.outer.petInfo.feathers).toString());
        }
        catch (Exception ex) {}
    }
}
