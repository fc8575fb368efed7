/*
 * Turns touches on a ClickableImage into its pressed flag and its click callback. touchDown claims
 * a touch only when it starts strictly inside the image bounds, and returning true makes scene2d
 * deliver the matching touchUp here.
 */
package garteto.animation;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ClickableImageInputListener extends InputListener
{
  final ClickableImage owner;

  ClickableImageInputListener(ClickableImage owner)
  {
    this.owner = owner;
  }

  @Override
  public boolean touchDown( InputEvent event, float x, float y, int pointer, int button)
  {
    boolean hit = false;
    if ( !owner.pressed )
    {
      // The bounds are exclusive, so a touch at exactly x = 0 or at the full width is ignored.
      hit = x > 0.0F && y > 0.0F && x < owner.getWidth() && y < owner.getHeight();
      owner.pressed = hit;
      if ( owner.pressed )
        owner.pointer = pointer;
    }
    return hit;
  }

  @Override
  public void touchUp( InputEvent event, float x, float y, int pointer, int button)
  {
    if ( owner.pressed )
    {
      owner.pressed = false;
      if ( owner.callback != null )
        owner.callback.onClick(owner);
    }
  }
}
