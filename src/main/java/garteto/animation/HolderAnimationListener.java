/*
 * Runs when the item's flight ends. It drops the flying item from the stage and puts the board
 * image for key currentItem.count into holder ((count-1)%5)+1 with a count badge. It then tests
 * whether this addition completes the set. If so, it rebuilds the holders, spins all five images
 * and hands over to AllAnimatedListener. If not, it lets the panel close in the normal way.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.calnoria.android.game.petgame.BirdlandGame;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import garteto.data.GameStage;
import garteto.reward.CollectionsBoard;

class HolderAnimationListener implements TweenCallback {

    final ShowCollectionTask task;
    ItemImage currentItem;
    private final ItemImage item;

    HolderAnimationListener(ShowCollectionTask showcollectiontask, ItemImage _item) {
        task = showcollectiontask;
        item = _item;
        // Copied from the task when the listener is built, not when it fires.
        currentItem = showcollectiontask.currentItem;
    }


    @Override
    public void onEvent(int event, BaseTween<?> tweenRef) {
        task.panel.canAnimate = true;
        GameStage.instance.getRoot().removeActor(currentItem);

        Image itemImg = CollectionsBoard.getInstance().images.get(currentItem.count);

        // Maps keys 1 to 5 onto holders 1 to 5, and 6 back onto 1. Example: count 7 gives holder
        // 2.
        TextureAtlas.AtlasRegion uiHolder = GameStage.instance.uiAtlas.findRegion("cHolder"+((currentItem.count-1)%5+1));

        itemImg.setX(uiHolder.offsetX - CollectiblesPanel.bgOffsetX);
        itemImg.setY(CollectiblesPanel.holderY);
        task.panel.holderImages.put((currentItem.count-1)%5+1, itemImg);

        // Shows the stored count plus 1, because the lasting increment only comes later.
        final Label label = new Label(String.valueOf(currentItem.itemMap.get(currentItem.count).count+1), new Label.LabelStyle(GameStage.instance.secondaryFont, Color.WHITE));
        label.setX(uiHolder.offsetX - CollectiblesPanel.bgOffsetX + CollectionsBoard.tileSize /2f);
        label.setY(itemImg.getY() - label.getHeight()/1.5f);
        label.setAlignment(1);
        label.setColor(1, 1, 1, 1);

        Image counterBg = new Image(new TextureRegion(task.panel.getCounterBgTexture()));
        counterBg.setX(uiHolder.offsetX - CollectiblesPanel.bgOffsetX + CollectionsBoard.tileSize /2f - counterBg.getWidth()/2);
        counterBg.setY(itemImg.getY() - counterBg.getHeight()/1.5f);
        counterBg.setScaleX(1.3f*CollectionsBoard.tileSize/50f);
        counterBg.setScaleY(1.3f*CollectionsBoard.tileSize/50f);


        task.panel.container.addActor(itemImg);
        if(currentItem.itemMap.get(currentItem.count).count+1 >1){
            task.panel.container.addActor(counterBg);
            task.panel.container.addActor(label);
        }

        CollectionsBoard.getInstance().pending.remove(item);
        itemImg.setColor(1, 1, 1, 1);
        // Completion test. The count is raised for a moment, and any entry still at 0 fails the
        // test. The count is then restored and the first key with the lowest count is found. The
        // test passes only if that key is this item and no other key shares that minimum. Example:
        // counts {1,1,0,1,1} with this item at key 3 pass, while {1,1,1,1,1} with this item at key
        // 2 fail.
        currentItem.itemMap.get(currentItem.count).count++;
        boolean result = true;

        for(int i = 0; i< currentItem.itemMap.size(); i++) {
            if(currentItem.itemMap.valueAt(i).count == 0) {
                result = false;
            }

        }
        currentItem.itemMap.get(currentItem.count).count--;
        int minKey = currentItem.itemMap.keyAt(0);
        int min = currentItem.itemMap.valueAt(0).count;
        for(int i = 1; i< currentItem.itemMap.size(); i++) {
            if(currentItem.itemMap.valueAt(i).count < min){
                min = currentItem.itemMap.valueAt(i).count;
                minKey = currentItem.itemMap.keyAt(i);
            }
        }
        if(minKey != currentItem.count)
            result = false;

        for(int i = 0; i< currentItem.itemMap.size(); i++) {
            if(currentItem.itemMap.valueAt(i).count == min && currentItem.itemMap.keyAt(i) != minKey)
                result = false;
        }

        // The lasting increment. From here on, itemMap holds the new count.
        currentItem.itemMap.get(currentItem.count).count++;

        if(result) {
            // Blocks close during the celebration. AllAnimatedListener sets canAnimate back to
            // true.
            task.panel.canAnimate = false;
            task.panel.holderImages.clear();
            task.panel.setHolders(currentItem.itemMap);

            task.panel.container.setX(CollectiblesPanel.bgOffsetX);
            task.panel.container.setY(CollectiblesPanel.panelY);

            // Assumes that setHolders filled slots 1 to 5. The images pivot on their centre and
            // shift by (64 - tileSize)/2; for example, a tileSize of 48 shifts them by 8. Slot 5
            // gets the same tweens separately so the completion callback is attached only once.
            for(int i=1;i<=4; i++) {
                Image img = task.panel.holderImages.get(i);
                img.clearActions();
                img.setOriginX(img.getWidth()/2);
                img.setOriginY(img.getHeight()/2);
                img.setX(img.getX() - (64 - CollectionsBoard.tileSize)/2f);
                img.setY(img.getY() - (64 - CollectionsBoard.tileSize)/2f);
                Timeline.createParallel().push(Tween.to(img, 4, 0.5f).target(0.3f).repeatYoyo(1, 0f)).push(Tween.to(img, 2, 0.5f).target(3600f)).start(BirdlandGame.getInstance().tweenManager);
            }
            task.panel.holderImages.get(5).clearActions();
            task.panel.holderImages.get(5).setOriginX(task.panel.holderImages.get(5).getWidth()/2);
            task.panel.holderImages.get(5).setOriginY(task.panel.holderImages.get(5).getHeight()/2);
            task.panel.holderImages.get(5).setX(task.panel.holderImages.get(5).getX() - (64 - CollectionsBoard.tileSize)/2f);
            task.panel.holderImages.get(5).setY(task.panel.holderImages.get(5).getY() - (64 - CollectionsBoard.tileSize)/2f);
            Timeline.createParallel().push(Tween.to(task.panel.holderImages.get(5), 4, 0.5f).target(0.3f).repeatYoyo(1, 0f)).push(Tween.to(task.panel.holderImages.get(5), 2, 0.5f).target(3600f)).setCallback(new AllAnimatedListener(this)).start(BirdlandGame.getInstance().tweenManager);
        } else { // if did not reveal full bird
            // No full set: the panel is free to animate again and starts its delayed close.
            task.panel.canAnimate = true;
            task.panel.close(null);
        }
    }
}
