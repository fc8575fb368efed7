/*
 * Callback for the end of a collectible's intro fade: it registers the image as a dirt spot on the
 * stage, then removes it from its parent.
 */
package garteto.animation;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import garteto.data.GameStage;

class IntroEndListener implements TweenCallback{
    final CollectibleImage image;

    IntroEndListener(CollectibleImage collectibleimage){
        image = collectibleimage;
    }



    @Override
    public void onEvent(int event, BaseTween<?> tweenRef) {
        GameStage.instance.addDirtSpot(image);
        image.remove();
    }

}
