/*
 * Called when a floating label finishes, before it returns to the pool.
 */
package garteto.animation;

public interface LabelCallback {
    void onFinished(FloatingLabel floatingLabel);
}
