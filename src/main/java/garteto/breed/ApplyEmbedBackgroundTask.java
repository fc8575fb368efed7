/*
 * Runs on the game thread after ThemeEmbedCallback succeeds. It loads the selected package's
 * background texture and makes that package key the current theme in user data and in the cage.
 */
package garteto.breed;

import garteto.data.GameStage;
import garteto.reward.UserDataManager;

class ApplyEmbedBackgroundTask implements Runnable {

	final ThemeEmbedCallback owner;
	private final boolean fromEmbed;
	
	ApplyEmbedBackgroundTask(ThemeEmbedCallback owner, boolean fromEmbed) {
		this.owner = owner;
		this.fromEmbed = fromEmbed;
	}
	
	@Override
	public void run() {
		GameStage.instance.loadThemeTexture("backgrounds/" + owner.parent.selectedPackage.getKey() + ".png", fromEmbed, GameStage.instance.cageInfo.theme, owner.parent.selectedPackage.getKey());
		
		// The key is saved only after the load, so loadThemeTexture still saw the previous cage
		// theme.
		UserDataManager.getInstance().userData.currentTheme = owner.parent.selectedPackage.getKey();
		GameStage.instance.cageInfo.theme = UserDataManager.getInstance().userData.currentTheme;
	}
}
