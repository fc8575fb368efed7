/*
 * Ties a listener to one frame index of a FrameAnimation; the event name is carried for the
 * listener and is not read by FrameAnimation.
 */
package garteto.animation;

public class FrameEvent {
    public int frame;
    public String eventName;
    public FrameEventListener listener;
    
    public FrameEvent(int frame, String eventName, FrameEventListener listener)
    {
        this.frame = frame;
        this.eventName = eventName;
        this.listener = listener;
    }    
}
