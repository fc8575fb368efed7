/*
 * Runs on the game thread after ThemeDownloadCallback succeeds. It loads the background texture
 * for the picker's selected package, then stores the item's id as the current theme in both user
 * data and the cage.
 */
package garteto.breed;

import garteto.data.GameStage;
import garteto.model.PackageItem2;
import garteto.reward.UserDataManager;

class ApplyDownloadedThemeTask implements Runnable {

	final ThemeDownloadCallback owner;
	private final boolean fromEmbed;
	private final PackageItem2 item;
	
	ApplyDownloadedThemeTask(ThemeDownloadCallback owner, boolean fromEmbed, PackageItem2 item) {
		this.owner = owner;
		this.fromEmbed = fromEmbed;
		this.item = item;
	}
	
	@Override
	public void run() 
	{
		GameStage.instance.loadThemeTexture("backgrounds/" + owner.dialog.selectedPackage.getKey() + ".png", fromEmbed, GameStage.instance.cageInfo.theme, item.getId());

		// The texture load above still gets the old cage theme, because the theme is only replaced
		// after that call.
		UserDataManager.getInstance().userData.currentTheme = item.getId();
		GameStage.instance.cageInfo.theme = UserDataManager.getInstance().userData.currentTheme;
	}
}
