/*
 * Game-thread step posted by GiftResponseHandler for an item whose pack was new. It loads the
 * pack's TextureAtlas, from the internal assets when the resource is embedded and from the
 * external cache otherwise. It stores the atlas under localPath, then adds the item to the stage
 * and relayouts.
 */
package garteto.breed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.socialin.android.SinLog;
import garteto.data.GameStage;
import garteto.model.CageItem;
import garteto.model.ItemAsset;
import garteto.screens.GameScreen;
import garteto.ui.Paths;

class LoadAtlasRunnable
  implements Runnable
{
  private final ItemAsset resource;
  private final CageItem item;

  LoadAtlasRunnable(ItemAsset resource, CageItem item)
  {
    this.resource = resource;
    this.item = item;
  }

  @Override
  public void run() {
    TextureAtlas ta;
    // embedded packs live in the assets, downloaded ones in the external cache
    if (this.resource.loaded)
    {
      SinLog.logDebug("path: " + Paths.assetRoot + this.resource.remotePath + "/pack");
      ta = new TextureAtlas(Gdx.files.internal(Paths.assetRoot + this.resource.remotePath + "/pack"));
    }
    else ta = new TextureAtlas(Gdx.files.external("/Android/data/com.calnoria.android.game.petgame/.cache/" + this.resource.remotePath + "/pack"));

    GameScreen.instance.packAtlases.put(this.resource.localPath, ta);
    // Looking up by item.packId finds the atlas just stored, because GiftResponseHandler sets
    // localPath to that same packId.
    GameStage.instance.addItemFromDef(this.item, GameScreen.instance.packAtlases.get(this.item.packId), true);
    GameStage.instance.relayoutItems();
  }
}
