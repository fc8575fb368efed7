/*
 * One timeline keyframe with its index, delay and framerate, collecting FrameEvents built from
 * parser attributes.
 */
package garteto.model;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Keyframe {
   public ArrayList<FrameEvent> events;
   public float delay;
   public float framerate;
   public int index;
   final TrackParser parent;


   public Keyframe(TrackParser parent, int index, float delay, float framerate) {
      this.parent = parent;
      this.index = index;
      this.delay = delay;
      this.framerate = framerate;
   }

   public void addEvent(Attributes attributes) {
      // events stays null until the first event arrives, so readers must allow a null list.
      if(this.events == null) {
         this.events = new ArrayList<FrameEvent>();
      }

      FrameEvent event = new FrameEvent(this.parent, attributes.getValue("name"), attributes.getValue("index"));
      this.events.add(event);
   }
}
