package garteto.animation;

import garteto.tween.Action;
import garteto.tween.TweenListener;
import garteto.data.GameStage;

class IntroEndListener implements TweenListener{
    final CollectibleImage image;

    IntroEndListener(CollectibleImage collectibleimage){
        image = collectibleimage;
    }



    @Override
    public void onEvent(int event, Action<?> tweenRef) {
        GameStage.instance.addDirtSpot(image);
        image.remove();
    }

}
