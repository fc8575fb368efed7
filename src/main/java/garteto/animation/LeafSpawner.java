/*
 * A draggable item that, while switched on, plays its animation and lets a repeating timer spawn
 * leaves through LeafSpawnTickListener. toggleState switches only items with hasOnOff. It
 * registers or unregisters the timer with the game and notifies the stage. The item starts off and
 * paused.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.data.GameStage;
import garteto.model.CageItem;
import garteto.ui.Timer;

public class LeafSpawner extends DraggableActor
{
  
  /**
   * The timer keeps the interval of 1 read at construction; later rerolls in act only affect the
   * happiness added per leaf.
   */
  float speedFactor = 1f;
  private Timer ticker;
  
  public LeafSpawner( CageItem data, Array<AtlasRegion> pack )
  {
    super( data, pack );
    this.data.on = false;
    pause();
    ticker = new Timer( speedFactor, true, true, new LeafSpawnTickListener( this ) );
  }

  @Override
  public void act( float delta )
  {
    super.act( delta );
    speedFactor = MathUtils.random( 0f, 1.5f );
  }

  @Override
  public void toggleState()
  {
      if(data.hasOnOff)
      {
          if(!data.on)
          {
              play();
              BirdlandGame.getInstance().addUpdateable( ticker );
              data.on = true;
              GameStage.instance.scanBirdAges();
          }
          else
          {
              pause();
              data.on = false;
              BirdlandGame.getInstance().removeUpdateable( ticker );
              GameStage.instance.countTimers();
          }
      }    
  }

  @Override
  public void onRelease()
  {
      // Setting on to true before toggleState means that, for hasOnOff items, every release
      // switches the spawner off and unregisters its timer.
      data.on = true;
      toggleState();
  }

}
