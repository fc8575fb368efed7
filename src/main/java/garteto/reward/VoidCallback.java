/*
 * Callback with no arguments and no result, called when some piece of work completes.
 */
package garteto.reward;

public interface VoidCallback
{
    void onComplete();
}
