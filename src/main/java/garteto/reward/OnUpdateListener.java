/*
 * Callback interface with a single no-argument onUpdate method.
 */
package garteto.reward;

public interface OnUpdateListener {
    void onUpdate();
}
