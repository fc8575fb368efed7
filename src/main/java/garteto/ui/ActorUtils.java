package garteto.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorUtils {

    /**
     * Y is the gap above the packed image within the original: originalHeight 100, packedHeight
     * 40, offsetY 10 gives 50, plus dy.
     */
    public static void positionActor(Actor actor, AtlasRegion region, float dx, float dy) {
        actor.setPosition(region.offsetX + dx, region.originalHeight - region.packedHeight - region.offsetY + dy);
    }

    public static void positionActor(Actor actor, AtlasRegion region, float dx) {
        positionActor(actor, region, dx, 0);
    }

    public static void place(Actor actor, AtlasRegion region) {
        positionActor(actor, region, 0, 0);
    }

    public static void alignTo(Actor actor, AtlasRegion region, float dx) {
        positionActor(actor, region, dx, 0);
    }

    public static void setRegion(Actor actor, AtlasRegion region) {
        positionActor(actor, region, 0, 0);
    }

    public static void centerOn(Actor actor, AtlasRegion region, float dx) {
        // Centres the actor within the packed area horizontally and vertically; only a horizontal
        // shift can be added.
        positionActor(actor, region, (region.packedWidth - actor.getWidth()) / 2 + dx, (region.packedHeight - actor.getHeight()) / 2);
    }

    /**
     * Both position and size come from the packed size, not the original size.
     */
    public static void fitToRegion(Actor actor, AtlasRegion region) {
        place(actor, region);
        actor.setSize(region.packedWidth, region.packedHeight);
    }
}
