/*
 * Loads the texture atlas for a newly received item's pack and registers it in the game screen's
 * packAtlases under the pack id. It then places the item on the stage and re-lays out the items.
 * Building a TextureAtlas creates textures, which libGDX must do on its GL thread, so callers post
 * this task rather than running it directly.
 */
package garteto.reward;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.data.GameStage;
import garteto.model.CageItem;
import garteto.model.ItemAsset;
import garteto.screens.GameScreen;
import garteto.ui.Paths;
import com.socialin.android.SinLog;

public class LoadAtlasTask implements Runnable
{
    private final ItemAsset itemInfo;
    private final CageItem item;
    
    public LoadAtlasTask(final ItemAsset itemInfo, final CageItem item) {
        this.itemInfo = itemInfo;
        this.item = item;
    }
    
    @Override
    public void run() {
        TextureAtlas textureAtlas;
        // Embedded packs are read from internal assets under Paths.assetRoot, and downloaded ones
        // from the app's cache folder on external storage; both open the pack file in remotePath.
        if (this.itemInfo.loaded) {
            SinLog.logDebug("path: " + Paths.assetRoot + this.itemInfo.remotePath + "/pack");
            textureAtlas = new TextureAtlas(Gdx.files.internal(Paths.assetRoot + this.itemInfo.remotePath + "/pack"));
        }
        else {
            textureAtlas = new TextureAtlas(Gdx.files.external("/Android/data/com.calnoria.android.game.petgame/.cache/" + this.itemInfo.remotePath + "/pack"));
        }
        // Keyed by localPath, which ItemResponseListener sets to the item's packId, the same key
        // ShowItemTask reads.
        GameScreen.instance.packAtlases.put(this.itemInfo.localPath, textureAtlas);
        GameStage.instance.addItemFromDef(this.item, textureAtlas, true);
        GameStage.instance.relayoutItems();
    }
}
