/*
 * Tween callback that shows the result image at zero alpha and gives it a random rotation from 360
 * to 719 degrees.
 */
package garteto.breed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class SpinStartListener implements TweenCallback {
	final RouletteGroup outer;
	
	
	SpinStartListener(RouletteGroup rouletteGroup)
	{
		super();
		this.outer = rouletteGroup;
	}


	@Override
	public void onEvent(int type, BaseTween<?> source) {
		outer.resultImage.setVisible(true);
		outer.resultImage.getColor().a = 0;
		outer.resultImage.setRotation((int) (Math.random() * 360) + 360);
	}

}
