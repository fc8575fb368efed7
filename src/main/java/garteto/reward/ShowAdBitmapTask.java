/*
 * Runnable that starts a LoadAdBitmapTask for one ad; AdRewardManager posts it to the UI thread.
 */
package garteto.reward;

import garteto.model.AdData;

class ShowAdBitmapTask implements Runnable {
    final AdRewardManager owner;
    private final AdData ad;

    ShowAdBitmapTask(AdRewardManager adRewardManager, AdData adData) {
        this.owner = adRewardManager;
        this.ad = adData;
    }

    public void run() {
        new LoadAdBitmapTask(this.owner).execute(new AdData[]{this.ad});
    }
}
