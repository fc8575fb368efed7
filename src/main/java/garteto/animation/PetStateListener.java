/*
 * Applies a keyframe to an actor when a frame event fires. It sets the frame duration from the
 * keyframe's framerate, then the delay, then runs each listed event in order.
 */
package garteto.animation;

import garteto.model.Keyframe;
import garteto.model.FrameEvent;

class PetStateListener implements FrameEventListener {
    final DraggableActor target;
    private final Keyframe source;

    PetStateListener(DraggableActor draggableActor, Keyframe keyframe) {
        this.target = draggableActor;
        this.source = keyframe;
    }

    @Override
    public void onFrameEvent(FrameAnimation frameAnimation, garteto.animation.FrameEvent frameEvent) {
        // A framerate of 12 gives 1/12 ≈ 0.083 s per frame.
        this.target.setFrameDuration(1f / this.source.framerate);
        this.target.setDelay(this.source.delay);
        if (this.source.events != null) {
            // These are the model FrameEvent objects imported above. The callback parameter is
            // this package's own FrameEvent, which is why its name is written in full.
            for (FrameEvent next : this.source.events) {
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
                    // Codes other than 1 to 4 are ignored; events run in order, so a later event
                    // can undo an earlier one.
                    default:
                        break;
                }
            }
        }
    }
}
