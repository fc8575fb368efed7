/*
 * Singleton that owns the collectibles panel, a pool of ItemImage actors and a cache of
 * collectible images keyed by id. spawnCollectibles closes the panel with an animation and passes
 * a SpawnCollectibleRunnable to it. That runnable loads the image, fills the panel and queues the
 * new actor in pending. Tile and scale sizes are fixed once, at class load, from the screen size.
 * reset clears the panel and drops the instance, so the next getInstance builds a new board and a
 * new pool.
 */
package garteto.reward;

import android.util.SparseArray;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Pool;
import com.socialin.android.SinLog;
import garteto.animation.CollectiblesPanel;
import garteto.animation.ItemImage;
import garteto.model.CollectibleInfo;
import garteto.ui.Paths;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectionsBoard
{
    public static int poolSize;
    public static final float tileSize;
    public static final float iconScale;
    public static final float imageScale;
    public static CollectionsBoard instance;
    /**
     * Shared by all boards; initPool replaces it each time a board is built.
     */
    static Pool<ItemImage> pool;
    public CollectiblesPanel board;
    public final boolean debugMode = false;
    public float offsetX;
    public float offsetY;
    /**
     * Actors spawned but not yet flushed to the panel; flushPending drains it in insertion order.
     */
    public ArrayList<ItemImage> pending;
    public int count;
    /**
     * Maps a collectible id to its scaled image; addCollectibleImage fills it once per id.
     */
    public HashMap<Integer, Image> images;
    
    static {
        CollectionsBoard.poolSize = 90;
        // imageScale divides tileSize by 64 and iconScale divides it by 50, giving 0.78125 and 1.0
        // when screenSize[1] is 800, or 0.59375 and 0.76 otherwise.
        tileSize = ((Paths.screenSize[1] == 800) ? 50.0f : 38.0f);
        iconScale = CollectionsBoard.tileSize / 50.0f;
        imageScale = CollectionsBoard.tileSize / 64.0f;
    }
    
    private CollectionsBoard() {
        this.board = new CollectiblesPanel();
        this.offsetX = 20.0f;
        this.offsetY = 10.0f;
        this.count = 0;
        this.images = new HashMap<Integer, Image>();
        this.pending = new ArrayList<ItemImage>();
        // The pool is static, so constructing a board also discards any pool left by an earlier
        // board.
        initPool();
    }
    
    public static CollectionsBoard getInstance() {
        if (CollectionsBoard.instance == null) {
            CollectionsBoard.instance = new CollectionsBoard();
        }
        return CollectionsBoard.instance;
    }
    
    /**
     * x and y are the spawn point later given to the new actor. The actor is created by the
     * runnable passed to closeAnimated, not directly here.
     */
    public void spawnCollectibles(final float x, final float y, final SparseArray<CollectibleInfo> collectionItems, final int id, final String title) {
        final float myRand = 50.0f;
        float x2 = 0.0f;
        float x3 = 0.0f;
        float x4 = 0.0f;
        float y2 = 0.0f;
        float y3 = 0.0f;
        float y4 = 0.0f;
        // Flight path points; computed but not used.
        if (x > Paths.screenSize[1] * 0.5f) {
            final float myRand2 = (float)Math.random() * myRand / 10.0f;
            final float prevX = x - 50.0f + myRand2;
            x2 = x - myRand - 25.0f + myRand2 + myRand2 / 2.0f;
            final float prevY = y - 10.0f;
            final float prevY2 = prevY - 2.5f;
            y4 = prevY2 - 1.25f;
            final float prevX2 = (x + prevX) / 2.0f + myRand2 / 2.0f;
            x3 = (prevX + x2) / 2.0f + myRand2 / 2.0f + myRand2 / 4.0f;
            x4 = myRand2 / 8.0f + ((x2 + (x - myRand - 25.0f - 12.5f + myRand2 + myRand2 / 2.0f + myRand2 / 4.0f)) / 2.0f + myRand2 / 2.0f + myRand2 / 4.0f);
            y2 = y + myRand;
            y3 = prevY + 25.0f;
            y4 = prevY2 + 12.5f;
        }
        else {
            final float myRand2 = -(float)Math.random() * myRand / 5.0f;
            final float prevX3 = x + myRand + myRand2;
            x2 = x + myRand + 25.0f + myRand2 + myRand2 / 2.0f;
            final float prevY3 = y - 10.0f;
            final float prevY4 = prevY3 - 2.5f;
            y4 = prevY4 - 1.25f;
            final float prevX4 = (x + prevX3) / 2.0f + myRand2 / 2.0f;
            x3 = (prevX3 + x2) / 2.0f + myRand2 / 2.0f + myRand2 / 4.0f;
            x4 = myRand2 / 8.0f + ((x2 + (x + myRand + 25.0f + 12.5f + myRand2 + myRand2 / 2.0f + myRand2 / 4.0f)) / 2.0f + myRand2 / 2.0f + myRand2 / 4.0f);
            y2 = y + myRand;
            y3 = prevY3 + 25.0f;
            y4 = prevY4 + 12.5f;
        }
        this.board.closeAnimated(new SpawnCollectibleRunnable(this, id, title, collectionItems, x, y));
    }
    
    public static void initPool() {
        // The pool keeps at most 90 free objects, and poolSize mirrors that figure.
        CollectionsBoard.poolSize = 90;
        CollectionsBoard.pool = new CollectiblePool(90, 90);
    }
    
    public void reset() {
        this.board.clearPanel();
        // Only the panel is cleared. images and pending stay on this object, which is dropped so
        // getInstance creates a new board.
        CollectionsBoard.instance = null;
    }
    
    public void addItem(final ItemImage image) {
        this.board.showCollection(image);
    }
    
    public void addCollectibleImage(final int id) {
        SinLog.logInfoWithTag("CollectionsBoard", "adding new id = " + id);
        // Duplicate ids are skipped, so each texture is loaded at most once per board.
        if (!this.images.containsKey(id)) {
            final Texture texture = new Texture(Gdx.files.internal("gfx/collectibles/collectible" + id + ".png"));
            final Image image = new Image(texture);
            image.setScaleX(CollectionsBoard.imageScale);
            image.setScaleY(CollectionsBoard.imageScale);
            // The origin is set to the bottom-left corner so scaling shrinks the image towards its
            // position rather than its centre.
            image.setOriginX(0.0f);
            image.setOriginY(0.0f);
            ((TextureRegionDrawable)image.getDrawable()).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            image.setTouchable(Touchable.disabled);
            this.images.put(id, image);
        }
    }
    
    public void flushPending() {
        // Items are removed from the front each time, so they reach the panel in the order they
        // were spawned; an empty list does nothing.
        while (this.pending.size() != 0) {
            this.addItem(this.pending.remove(0));
        }
    }
}
