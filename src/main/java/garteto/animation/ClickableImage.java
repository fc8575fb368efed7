/*
 * An actor that draws one of two texture regions depending on whether it is held down, and reports
 * a finished press through a callback. Each constructor sizes the actor from the normal image,
 * centres the origin, copies the regions and attaches a ClickableImageInputListener. That listener
 * sets pressed when a touch starts inside the bounds, and on release it clears the flag and calls
 * callback if one is set. draw reads pressed every frame to pick the region. Of the Layout
 * methods, only the preferred size depends on the image.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

public class ClickableImage extends Actor
  implements Layout
{

  public ClickableImageCallback callback;
  public boolean pressed = false;

  /**
   * Pointer index of the touch that pressed the image, written by the listener; it stays -1 until
   * a press lands.
   */
  protected int pointer = -1;
  public TextureRegion pressedRegion;
  public TextureRegion normalRegion;
  public ClickableImage( Texture texture )
  {
    super.setOriginX( (float)texture.getWidth() / 2.0F );
    super.setOriginY( (float)texture.getHeight() / 2.0F );
    super.setWidth( texture.getWidth() );
    super.setHeight( texture.getHeight() );
    pressedRegion = new TextureRegion( texture );
    normalRegion = new TextureRegion( texture );
    addTouchListener();
  }

  public ClickableImage( TextureRegion normal, TextureRegion pressed )
  {
    super.setWidth( Math.abs( normal.getRegionWidth() ) );
    super.setHeight( Math.abs( normal.getRegionHeight() ) );
    // The origin is set after the size so that it lands at the centre of the normal region, which
    // is the pivot for scaling and rotation in draw.
    super.setOriginX( getWidth() / 2.0F );
    super.setOriginY( getHeight() / 2.0F );
    // Each region is a new TextureRegion over the same texture and coordinates as the one passed
    // in.
    normalRegion = new TextureRegion( normal );
    pressedRegion = new TextureRegion( pressed );
    addTouchListener();
  }

  public ClickableImage( TextureRegion normal )
  {
    this( normal, normal );
  }

  @Override
  public void draw( Batch batch, float parentAlpha)
  {
    TextureRegion current;
    if ( pressed )
      current = pressedRegion;
    else
      current = normalRegion;
    
    // The actor colour tints the batch, and its alpha is multiplied by the parent's so that fading
    // a group also fades this image.
    batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
    // A region without a texture is not drawn. Unscaled, unrotated images use the plain sized
    // draw; otherwise origin, scale and rotation are passed.
    if ( current.getTexture() != null )
      if ( super.getScaleX() == 1.0F && super.getScaleY() == 1.0F && super.getRotation() == 0.0F )
        batch.draw( current, super.getX(), super.getY(), super.getWidth(), super.getHeight() );
      else
        batch.draw( current, super.getX(), super.getY(), super.getOriginX(), super.getOriginY(), super.getWidth(), super.getHeight(), super.getScaleX(), super.getScaleY(), super.getRotation() );
  }

  private void addTouchListener()
  {
    addListener( new ClickableImageInputListener( this ) );
  }

  @Override
  public void layout()
  {
  }

  @Override
  public void invalidate()
  {
  }

  @Override
  public float getPrefWidth()
  {
    // The preferred size is the normal region scaled by the actor's scale, e.g. a 64-pixel-wide
    // region at scaleX 0.5 reports 32.
    return normalRegion.getRegionWidth() * super.getScaleX();
  }

  @Override
  public float getPrefHeight()
  {
    return normalRegion.getRegionHeight() * super.getScaleY();
  }

  @Override
  public float getMinWidth()
  {
    return 0.0F;
  }

  @Override
  public float getMinHeight()
  {
    return 0.0F;
  }

  /**
   * In scene2d layout a maximum of 0 means the size is unbounded.
   */
  @Override
  public float getMaxWidth()
  {
    return 0.0F;
  }

  @Override
  public float getMaxHeight()
  {
    return 0.0F;
  }

  @Override
  public void invalidateHierarchy()
  {
  }

  @Override
  public void validate()
  {
  }

  @Override
  public void pack()
  {
  }

  @Override
  public void setFillParent( boolean fillParent )
  {
  }

  @Override
  public void setLayoutEnabled( boolean enabled )
  {
  }

}
