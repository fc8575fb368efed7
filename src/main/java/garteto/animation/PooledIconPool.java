/*
 * libGDX pool that builds a new PooledIcon whenever no freed one is available.
 */
package garteto.animation;

import com.badlogic.gdx.utils.Pool;

class PooledIconPool extends Pool {
    PooledIconPool(int initialCapacity, int max) {
        super(initialCapacity, max);
    }

    @Override
    protected Object newObject() {
        return createIcon();
    }

    protected PooledIcon createIcon() {
        return new PooledIcon();
    }
}
