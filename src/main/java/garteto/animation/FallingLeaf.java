/*
 * A sprite that, once launched, moves vertically at a speed set by its start height and depth. It
 * also drifts sideways in a random direction, turns in small random steps, and removes itself once
 * its y passes Paths.screenSize[0].
 */
package garteto.animation;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import garteto.screens.GameScreen;
import garteto.ui.Paths;

public class FallingLeaf extends Image
{

	private float invDuration;
	private float originX;
	private float originY;
	private float ageTimer;
	private int peakY;
	private int minX;
	private int maxX;
	private int centerX;
	private int direction;
	private float driftSpeed;
	public int lifetime = 30;
	private float targetX = 0f;
	private float fallSpeedBase = 70f;
	private float damping = 10f;
	private float duration = 0f;
	private float xSpeed = 0f;
	private float xInvSpeed = 0f;
	private float elapsed = 0f;
	private float yRange = 0f;
	private float xRange = 0f;

	public FallingLeaf()
	{
		super(GameScreen.instance.bubbleRegion);
		setOriginX( super.getWidth() / 2 );
		setOriginY( super.getHeight() / 2 );
	}

	public void launch(float x, float y, float z)
	{
		originX = x;
		minX = (int) ( x - 50 );
		maxX = (int) ( x + 50 );
		centerX = (int) x;
		originY = y;
		// A launch above y 10 gets a peakY of 5 to 10; a launch at 10 or below gets 0.
		peakY = y > 10f ? MathUtils.random( 5, 10 ) : 0;
		float fd = peakY - y;
		// Duration is distance over a speed of 70 to 85, made positive, then scaled by 1.6 - z.
		// For example, y 100, peak 7 and speed 77.5 give 1.2, and z 0.25 makes it 1.62 s.
		duration = fd / ( fallSpeedBase + MathUtils.random( 0, 15 ) );
		if(duration<0)duration = -duration;
		duration *= 0.6f - z + 1f;
		invDuration = 1f / duration;
		yRange = peakY - y;
	
		setX(x);
		setY(y);

		// random(-1, 1) can return 0, which is mapped to 1, so rightward drift comes up twice as
		// often as leftward.
		direction = MathUtils.random( -1, 1 );
		direction = direction == 0 ? 1 : direction;
		driftSpeed = MathUtils.random( 0f, 80f );

		chooseTarget();
	}

	private void chooseTarget()
	{
		ageTimer = 0;
		originX = getX();
		float dx;
		float x = getX();

		dx = MathUtils.random( 0, 1 ) == 0 ? -1 : 1;

		dx *= targetX < 5 ? MathUtils.random( 7, 50 ) : MathUtils.random( 2,
				50 );
		targetX = x + dx;
		if(targetX > maxX || targetX < minX)targetX = centerX;

		xSpeed = ( originX - targetX ) / ( damping + MathUtils.random( 0, 7 ) );

		if(xSpeed < 0)
		{
			xSpeed = -xSpeed;
		}
		
		xInvSpeed = 1f/xSpeed;
		xRange = targetX - originX;

	}

	@Override
	public void act(float delta)
	{
		super.act( delta );
		elapsed -= delta;
		ageTimer -= delta;

		if(elapsed >= duration)
		{
				setY( peakY );
		}
		else
		{
			// elapsed counts down from 0, so y moves away from peakY. With y 100, peak 7 and
			// duration 1.62, after 0.6 s y = 100 + (-93)(1/1.62)(-0.6), about 134.4.
			setY( originY + yRange * invDuration *  elapsed );
			setX(getX() + driftSpeed * delta * direction);
			if(MathUtils.random( 0, 3 ) == 1)
			{
				setRotation(getRotation() + 2f);
			}

			if(getY() > Paths.screenSize[0]) remove();
		}
	}

}
