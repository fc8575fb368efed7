/*
 * UI task that shows the it_please_wait string as a short toast after UpgradePetCallback succeeds.
 */
package garteto.breed;

import android.widget.Toast;
import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.ui.AppUtils;

class ShowWaitToastTask implements Runnable
{
    final UpgradePetCallback outer;
    
    ShowWaitToastTask(final UpgradePetCallback callback) {
        this.outer = callback;
    }
    
    @Override
    public void run() {
        AppUtils.showToast(BirdlandGame.getInstance().activity, BirdlandGame.getInstance().activity.getString(R.string.it_please_wait), Toast.LENGTH_SHORT);
    }
}
