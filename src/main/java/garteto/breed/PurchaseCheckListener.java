package garteto.breed;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.reward.AdRewardManager;
import garteto.ui.Paths;
import garteto.ui.Timer;
import garteto.ui.TimerListener;

class PurchaseCheckListener
    implements TimerListener
{

    final InterstitialDialog owner;

    PurchaseCheckListener(InterstitialDialog interstitialdialog)
    {
        owner = interstitialdialog;
    }

    /**
     * Checked on every timer tick. The reward shows only when the advertised app is installed, not
     * yet rewarded, and Paths.mode is 1. If the timeout also passes on that tick, interstitialAd
     * is posted twice.
     */
    @Override
    public void onTick(Timer time)
    {
        boolean appInstalled = BirdlandGame.getInstance().activity.isPackageInstalled(owner.adData.packageName);
        boolean awardGranted = AdRewardManager.getInstance().containsAdId(owner.adData.id);
        if (!owner.adData.rewardType.equals("none") && appInstalled && !awardGranted && Paths.mode == 1)
        {
            AdRewardManager.getInstance().showAd(owner.adData);
            BirdlandGame.getInstance().postToUiThread(owner.interstitialAd);
        }
        if (time.getElapsed() > owner.timeout)
        {
            BirdlandGame.getInstance().postToUiThread(owner.interstitialAd);
        }
    }
}
