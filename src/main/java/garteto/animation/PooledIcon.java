/*
 * Image showing the game screen's shining star region, backed by a static pool that initPool
 * creates with 90 as both initial capacity and maximum.
 */
package garteto.animation;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

import garteto.screens.GameScreen;

public class PooledIcon extends Image {
    private static Pool<PooledIcon> pool;
    public static int size;

    static {
        size = 90;
    }

    PooledIcon() {
        super(GameScreen.instance.shiningStarRegion);
    }

    public static void initPool() {
        size = 90;
        pool = new PooledIconPool(size, size);
    }
}
