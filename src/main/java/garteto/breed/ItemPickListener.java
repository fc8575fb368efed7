/*
 * Callback that receives the id of the cage the player tapped.
 */
package garteto.breed;

public interface ItemPickListener
{
    void onPicked(final String cageId);
}
