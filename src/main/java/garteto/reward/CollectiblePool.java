/*
 * Object pool of ItemImage actors; when the pool has no free object, obtain builds a fresh
 * ItemImage through createObject.
 */
package garteto.reward;

import com.badlogic.gdx.utils.Pool;
import garteto.animation.ItemImage;

class CollectiblePool extends Pool<ItemImage>
{
    CollectiblePool(final int capacity, final int max) {
        // capacity sets the initial free-list size, and max caps how many freed objects are kept.
        super(capacity, max);
    }
    
    protected ItemImage createObject() {
        return new ItemImage();
    }
    
    @Override
    protected ItemImage newObject() {
        return this.createObject();
    }
}
