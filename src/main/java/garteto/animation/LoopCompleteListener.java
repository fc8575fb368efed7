/*
 * Frame-event listener that restarts its IncubatorActor at a stored loop frame, so a segment
 * repeats after reaching its end frame.
 */
package garteto.animation;

class LoopCompleteListener implements FrameEventListener {
    final IncubatorActor owner;
    private final FrameEvent loopSegment;

    LoopCompleteListener(IncubatorActor incubatorActor, FrameEvent event) {
        this.owner = incubatorActor;
        this.loopSegment = event;
    }

    @Override
    public void onFrameEvent(FrameAnimation frameAnimation, FrameEvent frameEvent) {
        this.owner.playFromFrame(this.loopSegment.frame);
    }
}
