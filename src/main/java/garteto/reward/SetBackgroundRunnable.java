/*
 * Runnable that makes a background the user's current theme. In mode 1 it also loads the
 * background's texture on the stage and saves it as the selected cage's theme.
 */
package garteto.reward;

import garteto.data.GameStage;
import garteto.ui.Paths;

class SetBackgroundRunnable implements Runnable
{
    private final boolean animate;
    private final String backgroundName;
    final BreedDataManager cageManager;
    
    SetBackgroundRunnable(final BreedDataManager pCageManager, final String pBackgroundName, final boolean pAnimate) {
        super();
        this.cageManager = pCageManager;
        this.backgroundName = pBackgroundName;
        this.animate = pAnimate;
    }
    
    @Override
    public void run() {
        UserDataManager.getInstance().userData.currentTheme = this.backgroundName;
        // Outside mode 1 only the user-level theme changes, and the cage and stage keep theirs.
        // The stage receives the cage's previous theme along with the new name.
        if (Paths.mode == 1) {
            GameStage.instance.loadThemeTexture("backgrounds/" + this.backgroundName + ".png", this.animate, GameStage.instance.cageInfo.theme, this.backgroundName);
            UserDataManager.getInstance().getSelectedCage().theme = UserDataManager.getInstance().userData.currentTheme;
        }
    }
}
