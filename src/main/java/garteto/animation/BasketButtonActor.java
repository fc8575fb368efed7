/*
 * Draggable cage item that can carry a reward basket button. The basket appears only when the
 * easter config flag is on, the bird list is incomplete and trait list 1 exists. The constructor
 * works out a reward, and from it a frame index held in kind. The button joins the stage on the
 * first draw, which also starts the fade timer in mode 1. After that, act keeps it placed over the
 * actor, and a tap posts a DailyRewardRunnable to the UI thread.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.data.GameStage;
import garteto.model.CageItem;
import garteto.model.CollectionItem;
import garteto.reward.BreedDataManager;
import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;
import garteto.ui.ActorUtils;
import garteto.ui.Paths;
import garteto.ui.Timer;

public class BasketButtonActor extends DraggableActor{
    public BasketButtonActor (CageItem _item, Array<TextureAtlas.AtlasRegion>_regions){
        super(_item, _regions);
        // When any of these conditions fails, basketButton stays null and kind is 0, so act, draw
        // and onSelected skip the basket.
        if(UserDataManager.getInstance().userData.config.enableEaster && !GameScreen.instance.isBirdListComplete() && BreedDataManager.getInstance().getTraits(1)!= null){//create reward basket only if unlocked
            basketRegion = _item.atlas.findRegion("basketBtn");
            basketButton = new ClickableImage(basketRegion, _item.atlas.findRegion("basketBtPressed"));
            ActorUtils.alignTo(basketButton, basketRegion, 0);
            basketButton.addListener(new BasketTouchListener2(this));
            if(Paths.mode ==1){
                // The loop stops at size()-1, so the last trait entry is left out, and null
                // entries are skipped. Example: prices 3, 4, 5 and then a fourth entry give a
                // reward of 12.
                for(int i = 0; i<BreedDataManager.getInstance().getTraits(1).size()-1; i++)
                    if(BreedDataManager.getInstance().getTraits(1).get(i) != null)
                        reward += ((CollectionItem)BreedDataManager.getInstance().getTraits(1).get(i)).price;
                // Timer of 20 seconds whose listener fades and disables the button. It is only
                // registered and started in draw.
                timer = new Timer(20f, false, false, new BasketTimerListener(this));
            } else if( Paths.mode ==2){
                reward = MathUtils.random(1, 15);
            }
            
            // Frame choice from the reward: 1 to 10 gives frame 2, above 10 gives frame 6, and 0
            // or less gives frame 0. Example: a mode 2 roll of 7 gives 2, and a mode 1 sum of 12
            // gives 6.
            int newKind = 0;
            if(reward > 0 && reward <= 10)
                newKind = 2;
            else if(reward > 10)
                newKind = 6;
            
            // The button is not added here but on the next draw, once the actor is rendered.
            if(reward > 0)
                rewardPending = true;
            
            kind = newKind;
        }else{
            kind = 0;
        }
        addListener(new CollectTouchListener(this));
        // refresh copies kind into frameIndex before the first region update.
        refresh();
    }
    
    public void openBasket() {
        DailyRewardRunnable updateCollection = new DailyRewardRunnable(this);
        BirdlandGame.getInstance().postToUiThread(updateCollection);
    }

    /**
     * Weighted pick with a 1-based result. The weights are summed, a value is drawn in [0, sum)
     * and a draw of 0 is raised to 1. Weights are then added until the running total reaches the
     * value. Example: weights {2,3,5} and a draw of 4 give totals 2 and then 5, so it returns 2.
     * Any exception, such as an empty array making nextInt(0) throw, falls back to 1.
     */
    public int rollRandomIndex() {
        int index = 0;
        Random random = new Random();
        int[] chances = UserDataManager.getInstance().userData.config.easterEggsProbabilities;
        try {
            int sum = 0;
            for (int i = 0; i < chances.length; i++) {
                sum += chances[i];
            }
            int element = random.nextInt(sum);
            if (element == 0) {
                element++;
            }
            int checkSum = 0;
            while (checkSum < element) {
                checkSum += chances[index];
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            index = 1;
        }
        return index;
    }
    
    @Override
    public void onKindChanged(int childKind) {
        // Mode 2 always applies the change. Other modes apply it only while the gifts list for
        // this item's numeric id has fewer than frames.size - 1 entries.
        if(Paths.mode ==2 || UserDataManager.getInstance().userData.gifts.get(Integer.parseInt(data.userItemId)).size() < frames.size - 1){
            kind += childKind;
            refresh();
        }
        // Coming back to kind 0 takes the basket button off the stage.
        if(kind ==0)
            onSelected();
    }

    @Override
    public void onSelected(){
        if(basketButton != null)
            basketButton.remove();
    }

    @Override
    public void act(float delta){
        if(basketButton != null) {
            // Recomputed every frame so the button follows the actor while it is dragged. The y
            // formula works from the region's original and packed heights and its offsetY.
            basketButton.setX(getX() + basketRegion.offsetX);
            basketButton.setY(getY() + basketRegion.originalHeight - basketRegion.packedHeight - basketRegion.offsetY);
            basketButton.act(delta);
        }
        super.act(delta);
    }


    @Override
    public void draw(Batch batch, float parentAlpha){
        super.draw(batch, parentAlpha);

        // Runs once: the flag is cleared at once, so the button is added and the timer started
        // only on the first draw after construction.
        if(rewardPending) {
            GameStage.instance.addActor(basketButton);
            rewardPending = false;
            if(timer != null) {
                BirdlandGame.getInstance().addUpdateable(timer);
                timer.start();
            }
        }
    }
    /**
     * Sum of prices in mode 1, a random 1 to 15 in mode 2, and 0 otherwise.
     */
    private int reward = 0;
    private boolean rewardPending = false;
    private TextureAtlas.AtlasRegion basketRegion;
    private Timer timer = null;
    public ClickableImage basketButton;

    public void refresh() {
        frameIndex = kind;
        updateRegion();
    }
}
