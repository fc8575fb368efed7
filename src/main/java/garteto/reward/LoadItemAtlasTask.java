/*
 * Loads the texture atlas for a newly seen item pack, then places the item. Embedded packs load
 * from internal assets under Paths.assetRoot, and others load from the external cache folder. The
 * atlas is stored in GameScreen.packAtlases under the pack's local key so later items reuse it.
 * The item is then added, the stage re-laid out, and the reward toast shown.
 */
package garteto.reward;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.socialin.android.SinLog;

import garteto.data.GameStage;
import garteto.model.CageItem;
import garteto.model.ItemAsset;
import garteto.screens.GameScreen;
import garteto.ui.Paths;

class LoadItemAtlasTask implements Runnable {
    final ItemResponseHandler2 owner;
    private final ItemAsset itemResourceInfo;
    private final CageItem item;
    /**
     * ItemResponseHandler2 passes the same item for both item fields.
     */
    private final CageItem itemCopy;

    LoadItemAtlasTask(ItemResponseHandler2 itemResponseHandler2, ItemAsset itemAsset, CageItem cageItem, CageItem cageItem2) {
        this.owner = itemResponseHandler2;
        this.itemResourceInfo = itemAsset;
        this.item = cageItem;
        this.itemCopy = cageItem2;
    }

    public void run() {
        TextureAtlas atlas;
        // For a remote path "items/p7", the internal file is assetRoot + "items/p7/pack";
        // otherwise it is "items/p7/pack" under the cache folder.
        if (this.itemResourceInfo.loaded) {
            SinLog.logDebug(new StringBuilder("path: ").append(Paths.assetRoot).append(this.itemResourceInfo.remotePath).append("/pack").toString());
            atlas = new TextureAtlas(Gdx.files.internal(new StringBuilder(String.valueOf(Paths.assetRoot)).append(this.itemResourceInfo.remotePath).append("/pack").toString()));
        } else {
            atlas = new TextureAtlas(Gdx.files.external(new StringBuilder("/Android/data/com.calnoria.android.game.petgame/.cache/").append(this.itemResourceInfo.remotePath).append("/pack").toString()));
        }
        // The atlas is cached only when the map exists, but the item is still placed with it.
        if (GameScreen.instance.packAtlases != null) {
            GameScreen.instance.packAtlases.put(this.itemResourceInfo.localPath, atlas);
        }
        GameStage.instance.addItemFromDef(this.item, atlas, true);
        GameStage.instance.relayoutItems();
        this.owner.owner.showToast("You got " + this.itemCopy.name + " as a reward");
    }
}
