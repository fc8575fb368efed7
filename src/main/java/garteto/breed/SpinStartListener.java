package garteto.breed;

import garteto.tween.Action;
import garteto.tween.TweenListener;

class SpinStartListener implements TweenListener {
	final RouletteGroup outer;
	
	
	SpinStartListener(RouletteGroup rouletteGroup)
	{
		super();
		this.outer = rouletteGroup;
	}


	@Override
	public void onEvent(int type, Action<?> source) {
		outer.resultImage.setVisible(true);
		outer.resultImage.getColor().a = 0;
		outer.resultImage.setRotation((int) (Math.random() * 360) + 360);
	}

}
