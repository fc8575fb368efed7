/*
 * Listener that EyesGroup attaches to the last frame of each eye animation; it keeps a reference
 * to that group.
 */
package garteto.animation;

class EyesEndListener implements FrameEventListener
{
    final EyesGroup group;

    EyesEndListener(EyesGroup group)
    {
        this.group = group;
    }

    @Override
    public void onFrameEvent(FrameAnimation frameanimation, FrameEvent frameevent)
    {
    }
}
