/*
 * Each run creates a new interstitial dialog for the stored ad data and shows it at once; the
 * caller posts it to the UI thread.
 */
package garteto.data;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.breed.InterstitialDialog;
import garteto.model.AdData;

class ShowAdRunnable implements Runnable {

	final ShowAdListener parent;
	private final AdData adData;
	
	ShowAdRunnable(ShowAdListener parent, AdData adData) {
		this.parent = parent;
		this.adData = adData;
	}
	
	@Override
	public void run() {
		InterstitialDialog interstitialDialog = new InterstitialDialog(BirdlandGame.getInstance().activity, adData);
		interstitialDialog.show();
	}

}
