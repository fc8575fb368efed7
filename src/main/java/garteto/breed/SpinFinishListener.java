/*
 * Runs when a spin's timeline ends. It shows and re-enables the spin button, removes the result
 * image and adds one of the won item. The sectorIndex field holds the item id that spin passes in.
 */
package garteto.breed;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class SpinFinishListener implements TweenCallback {
	final RouletteGroup outer;
	private final int sectorIndex;
	
	
	SpinFinishListener(RouletteGroup rouletteGroup, int sectorIndex)
	{
		super();
		this.outer = rouletteGroup;
		this.sectorIndex = sectorIndex;
	}


	@Override
	public void onEvent(int type, BaseTween<?> source) {
		outer.spinButton.setVisible(true);
		outer.spinButton.setTouchable(Touchable.enabled);
		outer.resultImage.remove();
		outer.resultImage = null;
		
		outer.addItemCount(sectorIndex, 1);
	}

}
