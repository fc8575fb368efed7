/*
 * Flips a ToggleRegionActor once per press and clears the pressed flag on release.
 */
package garteto.animation;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ToggleTouchListener extends InputListener {
    final ToggleRegionActor actor;

    ToggleTouchListener(ToggleRegionActor toggleRegionActor) {
        this.actor = toggleRegionActor;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The pressed flag stops a second touch from toggling again before release.
        if (this.actor.hitTest(x, y) != null && !this.actor.pressed) {
            this.actor.pressed = true;
            this.actor.toggled = !this.actor.toggled;
            if (this.actor.listener != null) {
                this.actor.listener.onToggle(this.actor);
            }
        }
        // Returning true keeps this listener receiving touchUp for the touch, even when it missed.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (this.actor.pressed) {
            this.actor.pressed = false;
            this.actor.pressed = false;
        }
    }
}
