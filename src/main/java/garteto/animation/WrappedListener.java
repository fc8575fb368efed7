/*
 * ResultCallback bound to an AnimatedActor owner; it receives an actor and its ItemDef as a
 * result.
 */
package garteto.animation;

class WrappedListener implements ResultCallback
{
    final AnimatedActor owner;

    WrappedListener(AnimatedActor owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResult(AnimatedActor actor, ItemDef itemDef)
    {
        
    }
}
