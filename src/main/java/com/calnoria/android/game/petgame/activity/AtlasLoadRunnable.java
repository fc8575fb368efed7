/*
 * Loads the texture atlas for a newly bought cage item and then places that item on the stage.
 * ItemResponseCallback posts it to the game thread after recording the item's asset paths. The
 * atlas comes from bundled assets when the asset is marked as loaded from embed. Otherwise it
 * comes from the external cache directory. The atlas is stored in the shared packAtlases map
 * before the item is placed, because placement reads the atlas back from that map.
 */
package com.calnoria.android.game.petgame.activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.socialin.android.SinLog;
import garteto.data.GameStage;
import garteto.model.CageItem;
import garteto.model.ItemAsset;
import garteto.screens.GameScreen;
import garteto.ui.Paths;

class AtlasLoadRunnable implements Runnable {

    private final ItemAsset resourceInfo;
    private final CageItem item;
    final ItemResponseCallback response;

    AtlasLoadRunnable(ItemResponseCallback response, ItemAsset resourceInfo, CageItem item) {
        this.response = response;
        this.resourceInfo = resourceInfo;
        this.item = item;
    }

    @Override
    public void run() {
        TextureAtlas atlas;
        if (resourceInfo.loaded) {
            SinLog.logDebug("path: " + Paths.assetRoot + resourceInfo.remotePath + "/pack");
            atlas = new TextureAtlas(Gdx.files.internal(Paths.assetRoot + resourceInfo.remotePath + "/pack"));
        } else {
            atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.calnoria.android.game.petgame/.cache/" + resourceInfo.remotePath + "/pack"));
        }

        // Stored under localPath, which ItemResponseCallback sets to item.packId, so the packId
        // lookup on the next line finds this atlas.
        GameScreen.instance.packAtlases.put(resourceInfo.localPath, atlas);
        GameStage.instance.placeItemFromDef(item, GameScreen.instance.packAtlases.get(item.packId), true);
        GameStage.instance.relayoutItems();
    }
}
