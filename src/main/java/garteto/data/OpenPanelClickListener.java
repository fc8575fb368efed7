/*
 * On click, fades in the offer dialog for the stage's current theme item, then passes that item's
 * name to the tracker.
 */
package garteto.data;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import garteto.breed.OfferDialog;
import garteto.ui.Tracker;

class OpenPanelClickListener extends ClickListener {

	final GameStage stage;
	
	OpenPanelClickListener(GameStage stage) {
		this.stage = stage;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		OfferDialog.getInstance(stage.themeItem, stage).fadeIn();
		Tracker.trackItemName(stage.themeItem.name);
	}

}
