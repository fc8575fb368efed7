/*
 * Anything that reports a single float extent through getExtent.
 */
package garteto.animation;

public interface Measurable {
    float getExtent();
}
