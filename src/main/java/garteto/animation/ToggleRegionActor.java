/*
 * Shows one of two texture regions depending on a toggled flag, and flips that flag on touch
 * through ToggleTouchListener. Size comes from the normal region and the origin is centred, so
 * scaling and rotation pivot on the middle. hitTest accepts only points strictly inside the
 * bounds.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ToggleRegionActor extends Actor
{
    public final TextureRegion normalRegion;
    public final TextureRegion toggledRegion;
    public boolean toggled;
    protected boolean pressed;
    public ToggleListener listener;
    
    public ToggleRegionActor(final String name, final TextureRegion normal, final TextureRegion toggled) {
        this.toggled = false;
        this.pressed = false;
        this.setWidth((float)normal.getRegionWidth());
        this.setHeight((float)normal.getRegionHeight());
        this.setOriginX(this.getWidth() / 2.0f);
        this.setOriginY(this.getHeight() / 2.0f);
        // Copies of the given regions are kept, so later changes to the caller's region objects do
        // not affect this actor.
        this.normalRegion = new TextureRegion(normal);
        this.toggledRegion = new TextureRegion(toggled);
        this.addTouchListener();
    }
    
    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        TextureRegion textureRegion;
        if (this.toggled) {
            textureRegion = this.toggledRegion;
        }
        else {
            textureRegion = this.normalRegion;
        }
        final Color color = this.getColor();
        // The actor's tint is multiplied by the parent's alpha, so fading a parent fades this
        // actor too.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        if (textureRegion.getTexture() != null) {
            // With no scale or rotation, the simpler draw call is enough; otherwise the origin,
            // scale and rotation are passed.
            if (this.getScaleX() == 1.0f && this.getScaleY() == 1.0f && this.getRotation() == 0.0f) {
                batch.draw(textureRegion, this.getX(), this.getY(), this.getWidth(), this.getHeight());
            }
            else {
                batch.draw(textureRegion, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
            }
        }
    }
    
    private void addTouchListener() {
        this.addListener(new ToggleTouchListener(this));
    }
    
    public Actor hitTest(final float x, final float y) {
        Actor actor = null;
        // Points on the edges, such as x = 0 or x = width, count as misses.
        if (x > 0.0f && y > 0.0f && x < this.getWidth() && y < this.getHeight()) {
            actor = this;
        }
        return actor;
    }
}
