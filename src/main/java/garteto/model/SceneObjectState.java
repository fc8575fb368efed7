/*
 * Holds one scene object's drawing state: a frame index, with maxFrame starting at
 * AnimatedActor.RIGHT, the body and shadow actors, and position, velocity and seat vectors, which
 * start out null. It also carries the visibility and selection flags, a z-order and a state code.
 */
package garteto.model;

import com.badlogic.gdx.math.Vector2;

import garteto.animation.AnimatedActor;
import garteto.animation.DraggableActor;

public class SceneObjectState {
   public int frame = 0;
   public int maxFrame = AnimatedActor.RIGHT;
   public DraggableActor body;
   public Vector2 position;
   public Vector2 velocity;
   public boolean visible = true;
   public boolean selected = false;
   public int zOrder;
   public DraggableActor shadow;
   public Vector2 seat;
   public int state;
}
