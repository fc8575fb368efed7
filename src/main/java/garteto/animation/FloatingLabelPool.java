/*
 * libGDX pool that creates FloatingLabels, starting with capacity 15 and keeping at most 15 freed
 * labels.
 */
package garteto.animation;

import com.badlogic.gdx.utils.Pool;

class FloatingLabelPool extends Pool {
    FloatingLabelPool(int initialCapacity, int max) {
        super(initialCapacity, max);
    }

    @Override
    protected Object newObject() {
        return createLabel();
    }

    protected FloatingLabel createLabel() {
        return new FloatingLabel();
    }
}
