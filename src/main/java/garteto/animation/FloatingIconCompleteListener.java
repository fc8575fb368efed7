/*
 * Runs when a spawned icon's timeline finishes: it takes the icon off the stage, returns it to the
 * pool and frees its slot, balancing the decrement in obtainIcon.
 */
package garteto.animation;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class FloatingIconCompleteListener
  implements TweenCallback
{
  final FloatingIcon icon;

  FloatingIconCompleteListener(FloatingIcon icon)
  {
    this.icon = icon;
  }

  @Override
  public void onEvent(int reason, BaseTween<?> action)
  {
    icon.remove();
    FloatingIcon.pool.free(icon);
    FloatingIcon.availableSlots++;
  }
}
