/*
 * Scrolls the screen horizontally as the slider moves, except when toolMode is 5.
 */
package garteto.data;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class SliderChangeListener extends ChangeListener {
	final GameStage screen;

	SliderChangeListener(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		if(GameStage.toolMode != 5) {
			// The slider value is treated as a percentage of -maxScrollX. For example, value 50
			// with maxScrollX 800 scrolls to -400.
			this.screen.scrollTo(((Slider)actor).getValue() / 100.0F * -this.screen.maxScrollX);
		}

	}
}
