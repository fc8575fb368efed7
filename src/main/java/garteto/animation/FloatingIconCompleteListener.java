package garteto.animation;

import garteto.tween.Action;
import garteto.tween.TweenListener;

class FloatingIconCompleteListener
  implements TweenListener
{
  final FloatingIcon icon;

  FloatingIconCompleteListener(FloatingIcon icon)
  {
    this.icon = icon;
  }

  @Override
  public void onComplete(int reason, Action<?> action)
  {
    icon.remove();
    FloatingIcon.pool.free(icon);
    FloatingIcon.availableSlots++;
  }
}
