/*
 * Runnable passed to open as onDone. It flies the item to its holder slot while scaling it, then
 * hands over to HolderAnimationListener, which places it and checks whether the set is complete.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.calnoria.android.game.petgame.BirdlandGame;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import garteto.data.GameStage;
import garteto.reward.CollectionsBoard;

class ShowCollectionTask implements Runnable {
    final CollectiblesPanel panel;

    private final ItemImage item;

    @Override
    public void run() {
        // Uses the same slot formula as HolderAnimationListener, so the flight ends at that
        // listener's holder.
        TextureAtlas.AtlasRegion holder = GameStage.instance.uiAtlas.findRegion("cHolder"+(((currentItem).count -1)%5+1));

        float startX = holder.offsetX;
        float startY = CollectiblesPanel.labelOffsetY;



        // Blocks close until the flight ends. The drawable of currentItem must be a
        // TextureRegionDrawable, or the cast below throws.
        panel.canAnimate = false;
        currentItem.clearActions();
        currentItem.setOriginX(0);
        currentItem.setOriginY(0);

        ((TextureRegionDrawable) currentItem.getDrawable()).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Both 0.5 s tweens run in parallel, and the waypoint (+50, -50) bends the path into a
        // curve. The callback fires once both tweens have finished.
        Timeline anim = Timeline.createParallel().push(Tween.to(currentItem, 8, 0.5f).target(CollectionsBoard.imageScale, CollectionsBoard.imageScale)).push(Tween.to(currentItem, 1, 0.5f).target(startX, startY).waypoint(startX +50, startY-50)).setCallback(new HolderAnimationListener(this, item));
        anim.start(BirdlandGame.getInstance().tweenManager);
    }

    ItemImage currentItem;

    ShowCollectionTask(CollectiblesPanel collectiblesPanel, ItemImage _item) {
        panel = collectiblesPanel;
        item = _item;
        currentItem = _item;
    }
}
