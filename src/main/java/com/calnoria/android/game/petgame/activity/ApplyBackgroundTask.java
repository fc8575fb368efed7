/*
 * Runnable that runs on the game thread after a background purchase succeeds. It loads the theme
 * texture, then stores the theme id in the user profile and copies it into the stage's cage info.
 */
package com.calnoria.android.game.petgame.activity;

import garteto.model.Background;
import garteto.data.GameStage;

class ApplyBackgroundTask implements Runnable {
	private final Background theme;
    private final boolean fromEmbed;
	final BackgroundPurchaseCallback owner;

    ApplyBackgroundTask(BackgroundPurchaseCallback owner, Background theme, boolean fromEmbed) {
        this.owner = owner;
        this.theme = theme;
        this.fromEmbed = fromEmbed;
    }

    @Override
    public void run() {
        // The old cage theme is passed here before it is overwritten below, so this call must stay
        // ahead of the assignments.
        GameStage.instance.loadThemeTexture("backgrounds/" + this.theme.getId() + ".png",
                this.fromEmbed, GameStage.instance.cageInfo.theme, this.theme.getId());
        this.owner.owner.profile.currentTheme = this.theme.getId();
        GameStage.instance.cageInfo.theme = this.owner.owner.profile.currentTheme;
    }
}
