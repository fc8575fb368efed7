/*
 * Slide-in panel of up to five collectible holders on GameStage. Its container group sits
 * off-screen to the right. open tweens it to (bgOffsetX, panelY), and close and closeAnimated
 * tween it back out, with state, canAnimate and isClosing keeping animations from overlapping.
 * showCollection chains these steps. If the panel is open or opening, it hides, refills the
 * holders through RefreshAndOpen and reopens. Otherwise it opens directly. In both cases a
 * ShowCollectionTask then flies the item into its holder. The static layout values are read from
 * uiAtlas at class load, so GameStage.instance must already exist.
 */
package garteto.animation;

import android.util.SparseArray;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

import com.calnoria.android.game.petgame.BirdlandGame;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;
import garteto.data.GameStage;
import garteto.model.CollectibleInfo;
import garteto.reward.CollectionsBoard;
import garteto.ui.ActorUtils;
import garteto.ui.AppUtils;
import garteto.ui.Paths;

public class CollectiblesPanel {
    static TextureAtlas.AtlasRegion collectionsBgRegion = GameStage.instance.uiAtlas.findRegion("collectionsBg");
    static TextureAtlas.AtlasRegion holderRegion = GameStage.instance.uiAtlas.findRegion("cHolder1");


    public final static float bgOffsetX = GameStage.instance.uiAtlas.findRegion("collectionsBg").offsetX;
    /**
     * Example: originalHeight 200, packedHeight 150 and offsetY 10 give panelY 40. holderY and
     * hintY both start from the background's packedHeight + offsetY.
     */
    public final static float panelY = collectionsBgRegion.originalHeight - collectionsBgRegion.offsetY - collectionsBgRegion.packedHeight;
    public final static float holderY = collectionsBgRegion.packedHeight + collectionsBgRegion.offsetY - holderRegion.offsetY;
    public final static float labelOffsetY = holderRegion.originalHeight - holderRegion.offsetY - holderRegion.packedHeight;

	public static TextureAtlas.AtlasRegion hintRegion = GameStage.instance.uiAtlas.findRegion("collectiblesHint");

    /**
     * Atlas offsets minus bgOffsetX turn positions into container-local x, the same rule used for
     * holderOffsets and holder images.
     */
    public final static float hintX = hintRegion.offsetX - bgOffsetX;
    public final static float hintY = collectionsBgRegion.packedHeight + collectionsBgRegion.offsetY - hintRegion.offsetY;
	
	/**
	 * Static and shared by all panels. Each constructor refills keys 1 to 5.
	 */
	public static SparseArray<Float> holderOffsets = new SparseArray<Float>();

    public boolean canOpen = true;
    /**
     * False while an open tween or an item flight is running. close does nothing while it is
     * false.
     */
    public boolean canAnimate = true;
    public PanelState state = PanelState.CLOSED;
    public int slot = 0;

    Group container = new Group();

    public Image background = new Image(GameStage.instance.uiAtlas.findRegion("collectionsBg"));
    public ArrayList<Runnable> openCallbacks = new ArrayList<Runnable>();
    public ArrayList<Runnable> closeCallbacks = new ArrayList<Runnable>();
    public SparseArray<Image> holderImages = new SparseArray<Image>();
    public SparseArray<Label> counterLabels = new SparseArray<Label>();

    String title ="";
    /**
     * Set only by closeAnimated and cleared by HideFinishListener. While it is true, close does
     * nothing.
     */
    boolean isClosing = false;
    private Texture counterBgTexture;

    public Label hintLabel = new Label("", new Label.LabelStyle(GameStage.instance.fallbackFont, Color.WHITE));

    public int holderCount = 0;

    public CollectiblesPanel() {
        container.addActor(background);

        background.setX(0);
        background.setY(0);

        // Starts 100 units further right than the closed position used elsewhere.
        container.setX(bgOffsetX + background.getWidth()+100);
        container.setY(panelY);

        container.addActor(hintLabel);
        ActorUtils.alignTo(hintLabel, GameStage.instance.uiAtlas.findRegion("collectiblesHint"), 0);
		
		for (int i=1;i<=5;i++){
			holderOffsets.put(i, GameStage.instance.uiAtlas.findRegion("cHolder"+i).offsetX - bgOffsetX);
		}
    	
    	// Replaces the stage-wide fonts, so each construction at this screen size shrinks them
    	// again.
    	if(Paths.screenSize[1]==800){
    		GameStage.instance.fallbackFont = AppUtils.scaleFont(GameStage.instance.fallbackFont, 0.7f);
    		GameStage.instance.secondaryFont = AppUtils.scaleFont(GameStage.instance.secondaryFont, 0.5f);
    	}
        GameStage.instance.addActor(container);
    }


    /**
     * open does nothing when canOpen is false. onDone runs before the slide starts, so
     * ShowCollectionTask's flight overlaps the open tween. OpenListener ends this tween by marking
     * OPENED and setting canAnimate to true.
     */
    public void open(final Runnable onDone)
    {
        if(!canOpen)
            return;


        state = PanelState.OPENING;
        canAnimate = false;

        if(onDone != null)
            onDone.run();

        final Tween openAction = Tween.to(container, 1, 0.3f).target(bgOffsetX, panelY).ease(Quad.INOUT).setCallback(new OpenListener(this));
        openAction.start(BirdlandGame.getInstance().tweenManager);
    }

    public void close(final Runnable onDone) {

        if(isClosing || !canAnimate)
           return;

        // In this case onDone runs here, and the same onDone is also passed to CloseFinishListener
        // at the end of the timeline.
        if((state == PanelState.CLOSED || state == PanelState.CLOSING)&& onDone != null) {
            onDone.run();
        }

        // Waits 3 seconds, then plays a 0.03 s nudge to (-width/10, 0) twice, whose start marks
        // CLOSING. It then slides for 0.3 s to bgOffsetX + width. Example: width 500 gives a nudge
        // target x of -50.
        Timeline closeAction = Timeline.createSequence().delay(3).push(
                        Tween.to(container, 1, 0.03f).target(-background.getWidth() /10, 0).ease(Linear.INOUT).repeat(1, 0).setCallback(new CloseStepListener(this)).setCallbackTriggers(TweenCallback.BEGIN))
                        .push(Tween.to(container, 1, 0.3f).target(bgOffsetX + background.getWidth(), panelY).ease(Quad.INOUT)).setCallback(new CloseFinishListener(this, onDone));
        closeAction.start(BirdlandGame.getInstance().tweenManager);



    }

    public void showCollection(ItemImage item) {
        Runnable showItem = new ShowCollectionTask(this, item);

        // An open or opening panel is hidden first and refilled with the item's map before it
        // reopens.
        if(state == PanelState.OPENED || state == PanelState.OPENING) {
            closeAnimated(new RefreshAndOpen(this, showItem, item));
        } else {
            open(showItem);
        }
    }


    /**
     * Rebuilds the container from empty. It places the background at the origin, parks the
     * container at the closed x, then adds the hint and one image per item. holderImages entries
     * are overwritten by slot and never cleared here.
     */
    public void setHolders(SparseArray<CollectibleInfo> items){
        container.clear();
        
        container.addActor(background);

        background.setX(0);
        background.setY(0);

        container.setX(bgOffsetX + background.getWidth());
        container.setY(panelY);

        container.addActor(hintLabel);
        hintLabel.setText(title);
        hintLabel.setAlignment(1);
        hintLabel.setX(hintX);
        hintLabel.setY(hintY);

        for(int i = 0; i< items.size(); i++) {
            final CollectibleInfo item = items.valueAt(i);
            // Board images are created on demand. After that call, img is assumed to be non-null.
            Image img = CollectionsBoard.getInstance().images.get(item.id);
            if(img == null) {
                CollectionsBoard.getInstance().addCollectibleImage(item.id);
                img = CollectionsBoard.getInstance().images.get(item.id);
            }
            final TextureAtlas.AtlasRegion uiHolder = GameStage.instance.uiAtlas.findRegion("cHolder"+item.slot);
            img.setOriginX(0);
            img.setOriginY(0);
            img.setX(uiHolder.offsetX - bgOffsetX);
            img.setY(holderY);
            img.setRotation(0f);

            final Label label = new Label(String.valueOf(item.count), new Label.LabelStyle(GameStage.instance.secondaryFont, Color.WHITE));
            label.setX(uiHolder.offsetX - bgOffsetX + CollectionsBoard.tileSize /2f);
            label.setY(img.getY() - label.getHeight()/1.5f);
            label.setAlignment(1);
            label.setColor(1, 1, 1, 1);

            Image counterBg = new Image(new TextureRegion(getCounterBgTexture()));
            // Example: tileSize 50 gives a scale of 1.3. The x and y positions use the unscaled
            // width and height.
            counterBg.setScaleX(1.3f*CollectionsBoard.tileSize/50f);
            counterBg.setScaleY(1.3f*CollectionsBoard.tileSize/50f);
            counterBg.setX(uiHolder.offsetX - bgOffsetX + CollectionsBoard.tileSize /2f - counterBg.getWidth()/2);
            counterBg.setY(img.getY() - counterBg.getHeight()/1.5f);

            container.addActor(img);
            // The badge and count label are shown only when the count is above 1.
            if(item.count >1){
                container.addActor(counterBg);
                container.addActor(label);
            }
            holderImages.put(item.slot, img);
            if(item.count == 0) {
                // Items not collected yet are drawn dark and mostly transparent.
                img.setColor(0.2f, 0.2f, 0.2f, 0.2f);
            } else {
                img.setColor(1, 1, 1, 1);
            }
        }

    }

    public void setTitle(String _title){
        title = _title;
    }

    /**
     * An already closed or closing panel runs onDone at once. An opening panel returns without
     * running onDone at all. Otherwise the container slides out in 0.3 s with no delay, and
     * HideFinishListener finishes the work.
     */
    public void closeAnimated(final Runnable onDone)
    {
        if(state == PanelState.CLOSED || state == PanelState.CLOSING) {
            if(onDone != null)
                onDone.run();
            return;
        }

        if(state == PanelState.OPENING) {
            return;
        }

        state = PanelState.CLOSING;
        // Clears only scene2d actions. Tweens on the tween manager keep running.
        container.clearActions();
        isClosing = true;
        final Tween hideAction = Tween.to(container, 1, 0.3f).target(bgOffsetX + background.getWidth(), panelY).ease(Quad.INOUT).setCallback(new HideFinishListener(this, onDone));
        hideAction.start(BirdlandGame.getInstance().tweenManager);
    }
    
    // one counter background texture for all holders, loaded when first shown
    Texture getCounterBgTexture() {
        if(counterBgTexture == null)
            counterBgTexture = new Texture(Gdx.files.internal("gfx/counterBg.png"));
        return counterBgTexture;
    }

    /**
     * Also removes the background, which only setHolders adds back.
     */
    public void clearPanel() {
        container.clear();
    }
}
