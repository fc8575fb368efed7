/*
 * Builds the actor class that fits an item's data, using the given atlas regions. createActor and
 * createTypedActor each test flags in a fixed order, construct the first match and fall back to a
 * base class. createDefaultActor fills a fresh CageItem at the given point and wraps it in a
 * RewardPanel.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;

import garteto.model.CageItem;
import garteto.model.PlacedItem;
import garteto.wallpaper.ItemView;
import garteto.wallpaper.PairedItemView;
import garteto.wallpaper.Slider2;
import garteto.wallpaper.WallpaperStage;

public class ActorFactory {
    public static DraggableActor createActor(CageItem cageItem, Array<AtlasRegion> array) {
        DraggableActor item;
        // The first true flag wins, so an item with both food and standable set becomes a
        // SlidingBar; reordering these branches changes which class such items get.
        if (cageItem.food) {
            item = new SlidingBar(cageItem, array);
        } else if (cageItem.standable) {
            item = new SlotTray(cageItem, array);
        } else if (cageItem.birdhouse) {
            item = new EyesGroup(cageItem, array);
        } else if (cageItem.collect) {
            item = new BasketButton(cageItem, array);
        } else if (cageItem.producer) {
            item = new IncubatorActor(cageItem, array);
        } else if (cageItem.bubbler) {
            item = new LeafSpawner(cageItem, array);
        } else if (cageItem.grammophon) {
            item = new SpawningActor(cageItem, array);
        } else if (cageItem.itemId.equals("234")) {
            item = new BasketButtonActor(cageItem, array);
        } else if (cageItem.itemId.equals("604")) {
            item = new WeightedDrawPanel(cageItem, array);
        } else {
            item = new DraggableActor(cageItem, array);
        }
        return item;
    }

    /**
     * Same first-match rule: food is tested before animated, and every other item gets a plain
     * ItemView bound to the stage.
     */
    public static ItemView createTypedActor(PlacedItem placedItem, Array<AtlasRegion> array, boolean z, WallpaperStage wallpaperStage) {
        ItemView item;
        if (placedItem.food) {
            item = new Slider2(placedItem, array, wallpaperStage);
        } else if (placedItem.animated) {
            item = new PairedItemView(placedItem, array, wallpaperStage);
        } else {
            item = new ItemView(placedItem, array, wallpaperStage);
        }
        return item;
    }

    public static final RewardPanel createDefaultActor(Array<AtlasRegion> array, float posX, float posY, boolean v) {
        // Only the ids, placement and position are set; other fields keep their CageItem defaults.
        CageItem cageItem = new CageItem();
        cageItem.userItemId = "-1";
        cageItem.userCageId = "";
        cageItem.placement = 1;
        cageItem.posX = posX;
        cageItem.posY = posY;
        return new RewardPanel(cageItem, array, v);
    }
}
