/*
 * A libGDX pool whose new objects are fresh FloatingIcons; resetPool builds one with an initial
 * capacity and a maximum of 50.
 */
package garteto.animation;

import com.badlogic.gdx.utils.Pool;

class FloatingIconPool extends Pool
{

  FloatingIconPool(int initialCapacity, int max)
  {
    super(initialCapacity, max);
  }

  @Override
  protected Object newObject()
  {
    return createIcon();
  }

  protected FloatingIcon createIcon()
  {
    return new FloatingIcon();
  }
}
