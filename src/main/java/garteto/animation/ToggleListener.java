/*
 * Told when a ToggleRegionActor flips its toggled state, after the flip.
 */
package garteto.animation;

public interface ToggleListener
{
    void onToggle(final ToggleRegionActor p0);
}
