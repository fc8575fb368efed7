/*
 * Game-thread task that loads the TextureAtlas for a newly bought item and caches it in
 * GameScreen's pack atlas map under the asset's local path. It then adds the item to the stage and
 * lays out all items again.
 */
package garteto.breed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.socialin.android.DebugLog;

import garteto.model.CageItem;
import garteto.model.ItemAsset;
import garteto.screens.GameScreen;
import garteto.data.GameStage;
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
		// Embedded packs are read from internal assets under Paths.assetRoot, and downloaded packs
		// from the app's cache folder on external storage; both paths end in remotePath plus
		// "/pack".
		if (download.loaded) {
			DebugLog.logDebug("path: " + Paths.assetRoot + download.remotePath + "/pack");
			itemAtlas = new TextureAtlas(
				Gdx.files.internal(Paths.assetRoot + download.remotePath + "/pack")
			);
		} else {
			itemAtlas = new TextureAtlas(
				Gdx.files.external("/Android/data/com.calnoria.android.game.petgame/.cache/" + download.remotePath + "/pack")
			);
		}
		GameScreen.instance.packAtlases.put(download.localPath, itemAtlas);
		// Looking up item.packId finds the atlas just stored, because ItemResponseCallback sets
		// localPath to that same packId.
		GameStage.instance.addItemFromDef(item, GameScreen.instance.packAtlases.get(item.packId), true);
		GameStage.instance.relayoutItems();
	}
}
