package garteto.breed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.socialin.android.DebugLog;

import garteto.model.CageItem;
import garteto.model.ItemAsset;
import garteto.screens.GameScreen;
import garteto.stage.GameStage;
import garteto.ui.Paths;

class LoadItemAtlasTask implements Runnable {
	final ItemResponseCallback owner;
	private final ItemAsset download;
	private final CageItem item;

	LoadItemAtlasTask(final ItemResponseCallback owner, final ItemAsset download, final CageItem item) {
		this.owner = owner;
		this.download = download;
		this.item = item;
	}

	@Override
	public void run() {
		TextureAtlas itemAtlas;
		if (download.fromEmbed) {
			DebugLog.logDebug("path: " + Paths.embeddedPath + download.folder + "/pack");
			itemAtlas = new TextureAtlas(
				Gdx.files.internal(Paths.embeddedPath + download.folder + "/pack")
			);
		} else {
			itemAtlas = new TextureAtlas(
				Gdx.files.external("/Android/data/com.calnoria.android.game.petgame/.cache/" + download.folder + "/pack")
			);
		}
		GameScreen.instance.packAtlases.put(download.packName, itemAtlas);
		GameStage.instance.addItemFromDef(item, GameScreen.instance.packAtlases.get(item.packName), true);
		GameStage.instance.relayoutItems();
	}
}
