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

    @Override
    public void onUpdate(Timer time)
    {
        boolean appInstalled = BirdlandGame.getInstance().activity.isPackageInstalled(owner.promoAsset.packageName);
        boolean awardGranted = AdRewardManager.getInstance().containsAdId(owner.promoAsset.id);
        if (!owner.promoAsset.action.equals("none") && appInstalled && !awardGranted && Paths.mode == 1)
        {
            AdRewardManager.getInstance().showAd(owner.promoAsset);
            BirdlandGame.getInstance().postToUiThread(owner.update);
        }
        if (time.getElapsed() > owner.timeout)
        {
            BirdlandGame.getInstance().postToUiThread(owner.update);
        }
    }
}
