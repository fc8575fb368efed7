/*
 * Callback that GoalManager runs once its goal list is ready.
 */
package garteto.reward;

public interface ReadyListener
{
    void onReady();
}
