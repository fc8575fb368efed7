/*
 * Turns one timeline event's name and frame index strings into an action code: stop 1, play 2,
 * gotoAndPlay 3, gotoAndStop 4, or 0 for null or other names.
 */
package garteto.model;

public class FrameEvent {
   public int action;
   public int targetFrame;
   final TrackParser parent;


   public FrameEvent(TrackParser parent, String name, String index) {
      this.parent = parent;
      if(name != null) {
         if(name.equals("stop")) {
            this.action = 1;
         } else if(name.equals("play")) {
            this.action = 2;
         } else if(name.equals("gotoAndPlay")) {
            this.action = 3;
         } else if(name.equals("gotoAndStop")) {
            this.action = 4;
         }
      }

      // A null index leaves targetFrame at 0.
      if(index != null) {
         this.targetFrame = Integer.parseInt(index);
      }

   }
}
