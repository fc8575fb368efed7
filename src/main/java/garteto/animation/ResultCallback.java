/*
 * Callback that receives an actor together with the ItemDef result produced for it.
 */
package garteto.animation;

public interface ResultCallback {
	void onResult(AnimatedActor data, ItemDef result);
}
