/*
 * Called from FrameAnimation.act, just before it steps off a frame that has this event.
 */
package garteto.animation;

public interface FrameEventListener {    
    public void onFrameEvent(FrameAnimation frameActor, FrameEvent event);
}
