/*
 * Callback for SlidingBar changes, given the old value and the requested new value.
 */
package garteto.animation;

public interface ValueChangeListener {
	public void onValueChanged(SlidingBar bar, float oldValue, float newValue);
}
