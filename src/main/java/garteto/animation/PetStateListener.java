package garteto.animation;

import garteto.model.Keyframe;
import garteto.model.KeyframeAction;

class PetStateListener implements FrameEventListener {
    final DraggableActor target;
    private final Keyframe source;

    PetStateListener(DraggableActor draggableActor, Keyframe keyframe) {
        this.target = draggableActor;
        this.source = keyframe;
    }

    @Override
    public void onFrameEvent(FrameAnimation frameAnimation, FrameEvent frameEvent) {
        this.target.frameRate = this.source.framerate;
        this.target.onKindChanged(this.source.delay);
        if (this.source.events != null) {
            for (KeyframeAction next : this.source.events) {
                switch (next.action) {
                    case 1:
                        this.target.stopAnimation();
                        break;
                    case 2:
                        this.target.startAnimation();
                        break;
                    case 3:
                        this.target.playFromFrame(next.targetFrame);
                        break;
                    case 4:
                        this.target.showFrame(next.targetFrame);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
