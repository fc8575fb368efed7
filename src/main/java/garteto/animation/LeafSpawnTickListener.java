/*
 * On each tick of LeafSpawner's timer, while the spawner's item is on, releases 1 to 7 leaves near
 * it into the overlay group. Each leaf starts at zero scale and is tweened to a random value from
 * 0.2 to 0.3. It is then launched with that value as depth, and each leaf adds happiness.
 */
package garteto.animation;

import com.badlogic.gdx.math.MathUtils;

import com.calnoria.android.game.petgame.BirdlandGame;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import garteto.data.GameStage;
import garteto.ui.Timer;
import garteto.ui.TimerListener;

class LeafSpawnTickListener implements TimerListener
{
  final LeafSpawner spawner;

  LeafSpawnTickListener( LeafSpawner spawner )
  {
    this.spawner = spawner;
  }

 @Override
 public void onTick( Timer t )
  {
    if ( !spawner.data.on )
	{
		return;
	}

	int count = MathUtils.random( 1, 7 );
	for ( int i = 0; i < count; ++i )
	{
		FallingLeaf leaf = new FallingLeaf();
		GameStage.instance.overlayGroup.addActor( leaf );
		float scale = (float) Math.random() * 0.1f + 0.2f;
		leaf.setScaleX( 0 );
		leaf.setScaleY( 0 );
		Timeline.createSequence().push(Tween.to(leaf, 8, 0.2f).target(scale, scale))
				.start(BirdlandGame.getInstance().tweenManager);
		// The start point lies within 30 units of the spawner on each axis; a larger scale passed
		// as z shortens the leaf's duration.
		leaf.launch( spawner.getX() + MathUtils.random( -30f, 30f ), spawner.getY() + MathUtils.random( -30f, 30f ), scale );

		// LeafSpawner rerolls speedFactor every act within 0 to 1.5, so each leaf adds between 0
		// and 3 happiness.
		GameStage.instance.advanceHappiness( 2f * spawner.speedFactor);
	}

  }
}
