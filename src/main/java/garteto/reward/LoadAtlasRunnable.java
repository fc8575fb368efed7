/*
 * Runs on the game thread to register a granted item's pack and place the item. The first time a
 * pack is seen, it records the asset paths in the selected cage and loads the pack's texture
 * atlas. The atlas comes from bundled assets when the asset is marked loaded, otherwise from the
 * external cache. In mode 1 the item is then added to the stage; otherwise a toast tells the
 * player it was placed.
 */
package garteto.reward;

import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;
import garteto.data.GameStage;
import garteto.model.CageItem;
import garteto.model.ItemAsset;
import garteto.screens.GameScreen;
import garteto.ui.AppUtils;
import garteto.ui.Paths;

class LoadAtlasRunnable implements Runnable
{
    private final CageItem item;
    private final ItemAsset resources;
    final ItemResponseHandler owner;
    private final CageItem placedItem;
    
    LoadAtlasRunnable(final ItemResponseHandler pOwner, final CageItem pItem, final ItemAsset pResources, final CageItem pPlacedItem) {
        super();
        this.owner = pOwner;
        this.item = pItem;
        this.resources = pResources;
        this.placedItem = pPlacedItem;
    }
    
    @Override
    public void run() {
        // A pack seen before reuses its atlas in packAtlases, so each atlas is built once per
        // pack.
        if (!UserDataManager.getInstance().getSelectedCage().itemPaths.containsKey(this.item.packId)) {
            UserDataManager.getInstance().getSelectedCage().itemPaths.put(this.item.packId, this.resources);
            TextureAtlas atlas;
            if (this.resources.loaded) {
                SinLog.logDebug("path: " + Paths.assetRoot + this.resources.remotePath + "/pack");
                atlas = new TextureAtlas(Gdx.files.internal(Paths.assetRoot + this.resources.remotePath + "/pack"));
            }
            else {
                atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.calnoria.android.game.petgame/.cache/" + this.resources.remotePath + "/pack"));
            }
            GameScreen.instance.packAtlases.put(this.item.packId, atlas);
        }
        // placedItem's packId selects the atlas; ItemResponseHandler passes the same item for both
        // fields.
        if (Paths.mode == 1) {
            GameStage.instance.addItemFromDef(this.placedItem, GameScreen.instance.packAtlases.get(this.placedItem.packId), true);
            GameStage.instance.relayoutItems();
            return;
        }
        AppUtils.showToastOnUi(BirdlandGame.getInstance().activity, "Your item has been placed in your cage", Toast.LENGTH_LONG, true);
    }
}
