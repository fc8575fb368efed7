/*
 * A click callback that starts the screen's UI toggle animation and passes it the string
 * ui_toggle.
 */
package garteto.data;

import garteto.animation.ClickableImage;
import garteto.animation.ClickableImageCallback;

class UiToggleCallback implements ClickableImageCallback {
	final GameStage screen;

	UiToggleCallback(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(ClickableImage image) {
		this.screen.animateUiToggle("ui_toggle");
	}
}
