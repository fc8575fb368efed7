package garteto.animation;

import garteto.ui.Timer;
import garteto.ui.TimerListener;

class FloatingIconTickListener
  implements TimerListener
{

  @Override
  public void onTick(Timer t)
  {
    FloatingIcon icon = FloatingIcon.obtainIcon();
    // no icon is handed out once all slots are in use
    if (icon != null)
      icon.spawn();

    // Stops after count ticks. A count of 0 or less still spawns one icon first.
    if (--FloatingIcon.pendingIcons > 0)
      return;

    FloatingIcon.ticker.stop();
  }
}
