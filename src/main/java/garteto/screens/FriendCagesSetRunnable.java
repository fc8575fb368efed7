/*
 * Starts loading a friend's cage: it sets Paths.mode to 2 and asks CageDownloader to fetch the
 * resources for friendCage with no progress listener. FriendCagesObserver continues once the
 * download ends.
 */
package garteto.screens;

import com.socialin.android.DebugLog;

import garteto.download.CageDownloader;
import garteto.model.Cage;
import garteto.ui.Paths;

class FriendCagesSetRunnable implements Runnable
{
    Cage friendCage;
    final GameScreen owner;
    
    FriendCagesSetRunnable(final GameScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        DebugLog.logDebug("loading friend cage");
        Paths.mode = 2;
        CageDownloader.loadCageResourcesAsync(this.friendCage, new FriendCagesObserver(this), null);
    }
}
