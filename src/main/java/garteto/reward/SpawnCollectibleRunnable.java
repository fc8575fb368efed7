/*
 * Runs after the collectibles panel closes to create one collectible actor. It caches the
 * collectible image, sets the panel title and holders, and takes an ItemImage from the shared
 * pool. It textures the actor, places it at the spawn point and adds it to the stage and to the
 * board's pending list. It then shows the actor in the panel at 60 percent scale.
 */
package garteto.reward;

import android.util.SparseArray;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import garteto.animation.ItemImage;
import garteto.data.GameStage;
import garteto.model.CollectibleInfo;

class SpawnCollectibleRunnable implements Runnable
{
    final CollectionsBoard board;
    private final SparseArray items;
    String collectibleName;
    int slotIndex;
    private final float x;
    SparseArray<CollectibleInfo> itemInfos;
    private final float y;
    private final int itemId;
    
    SpawnCollectibleRunnable(final CollectionsBoard pBoard, final int pItemId, final String pCollectibleName, final SparseArray pItems, final float pX, final float pY) {
        super();
        this.board = pBoard;
        this.itemId = pItemId;
        this.items = pItems;
        this.x = pX;
        this.y = pY;
        // slotIndex starts as the item id and is the key used for the board's image cache.
        this.slotIndex = this.itemId;
        this.collectibleName = pCollectibleName;
        this.itemInfos = this.items;
    }
    
    @Override
    public void run() {
        this.board.addCollectibleImage(this.slotIndex);
        this.board.board.setTitle(this.collectibleName);
        this.board.board.setHolders(this.itemInfos);
        final ItemImage image = CollectionsBoard.pool.obtain();
        image.setRegion(new TextureRegion(new Texture(Gdx.files.internal("gfx/collectibles/collectible" + this.itemId + ".png"))));
        image.setX(this.x);
        image.setY(this.y);
        image.itemMap = this.items;
        image.count = this.itemId;
        // The item id must be a key in items; an absent id makes get return null and this line
        // throws a NullPointerException.
        image.slotId = ((CollectibleInfo) this.items.get(this.itemId)).slot;
        GameStage.instance.addActor(image);
        this.board.pending.add(image);
        this.board.addItem(image);
        image.setScaleX(0.6f);
        image.setScaleY(0.6f);
    }
}
