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
    
    public ToggleRegionActor(final String s, final TextureRegion textureRegion, final TextureRegion textureRegion2) {
        this.toggled = false;
        this.pressed = false;
        this.setWidth((float)textureRegion.getRegionWidth());
        this.setHeight((float)textureRegion.getRegionHeight());
        this.setOriginX(this.getWidth() / 2.0f);
        this.setOriginY(this.getHeight() / 2.0f);
        this.normalRegion = new TextureRegion(textureRegion);
        this.toggledRegion = new TextureRegion(textureRegion2);
        this.addTouchListener();
    }
    
    @Override
    public void draw(final Batch batch, final float n) {
        TextureRegion textureRegion;
        if (this.toggled) {
            textureRegion = this.toggledRegion;
        }
        else {
            textureRegion = this.normalRegion;
        }
        final Color color = this.getColor();
        batch.setColor(color.r, color.g, color.b, color.a * n);
        if (textureRegion.getTexture() != null) {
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
    
    public Actor hitTest(final float n, final float n2) {
        Actor actor = null;
        if (n > 0.0f && n2 > 0.0f && n < this.getWidth() && n2 < this.getHeight()) {
            actor = this;
        }
        return actor;
    }
}
