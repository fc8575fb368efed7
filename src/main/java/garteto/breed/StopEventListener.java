/*
 * Scene2d listener that calls stop on every event it receives, yet returns false, so the event is
 * not reported as handled.
 */
package garteto.breed;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

class StopEventListener
  implements EventListener
{
  final FadeOverlay target;

  StopEventListener(FadeOverlay overlay)
  {
    this.target = overlay;
  }

  @Override
  public boolean handle(Event event) {
    event.stop();
    return false;
  }
}
