/*
 * Pooled icon bursts. start records a spawn rectangle and a count, then restarts a shared
 * repeating ticker. On each tick, FloatingIconTickListener takes an icon from the pool while
 * availableSlots remain and spawns it, then stops the ticker after count ticks. spawn adds the
 * icon to the stage and starts a two-step tween timeline; its completion listener removes the
 * icon, returns it to the pool and gives the slot back. The pool exists only after resetPool,
 * which also registers the ticker with the game's updateables.
 */
package garteto.animation;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

import com.calnoria.android.game.petgame.BirdlandGame;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import garteto.data.GameStage;
import garteto.screens.GameScreen;
import garteto.ui.Timer;
import garteto.ui.TimerListener;

public class FloatingIcon extends Image
{

  protected static Pool<FloatingIcon> pool;
  protected static int pendingIcons;

  public static int availableSlots = 50;
  protected static final TimerListener tickListener = new FloatingIconTickListener();
  protected static Timer ticker = new Timer(0.07F, true, false, tickListener);
  protected static final Rectangle spawnArea = new Rectangle();

  protected FloatingIcon()
  {
    super(GameScreen.instance.happySmileRegion);
  }

  public void spawn()
  {
    GameStage.instance.addActor(this);
    super.setX(spawnArea.x + MathUtils.random(0.0F, spawnArea.width));
    // The vertical start falls in the lowest third of the area, e.g. a height of 90 puts y within
    // 30 of the area's bottom.
    super.setY(spawnArea.y + MathUtils.random(0.0F, spawnArea.height / 3.0F));
    super.getColor().a = 0.1F;
    Timeline.createSequence()
    .push(Tween.to(this, 4, 0.5F).target(1.0F).repeat(1, 0.0F).ease(Quad.INOUT))
    .push(Tween.to(this, 1, 1.0F).targetRelative(0.0F, spawnArea.height).ease(Quad.INOUT))
    .setCallback(new FloatingIconCompleteListener(this)).start(BirdlandGame.getInstance().tweenManager);
  }

  protected static FloatingIcon obtainIcon()
  {
    FloatingIcon icon;
    // Each icon handed out holds one of the 50 slots until FloatingIconCompleteListener releases
    // it.
    if (availableSlots>0){
    	availableSlots--;
    	icon = pool.obtain();
    }
    else {
    	icon = null;
    }
    return icon;
  }

  public static void resetPool()
  {
	availableSlots = 50;  
    pool = new FloatingIconPool(50, 50);
    // The old ticker is unregistered before it is replaced, so repeated resets leave only one
    // ticker being updated.
    if (ticker != null)
    {
      BirdlandGame.getInstance().removeUpdateable(ticker);
    }
    ticker = new Timer(0.07F, true, false, tickListener);
    BirdlandGame.getInstance().addUpdateable(ticker);
  }

  public static void start(float x, float y, float width, float height, int count, float tickInterval)
  {
    // A start while a burst is still ticking is ignored, and the running burst keeps its area and
    // count.
    if (ticker.isRunning())
    {
      return;
    }

    spawnArea.setX(x);
    spawnArea.setY(y);
    spawnArea.setWidth(width);
    spawnArea.setHeight(height);
    ticker.interval = tickInterval;
    pendingIcons = count;
    ticker.reset();
    ticker.start();
  }

  public static void start(float x, float y, float width, float height, int count)
  {
    start(x, y, width, height, count, 0.07F);
  }

}
