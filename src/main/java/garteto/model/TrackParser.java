/*
 * Collects tracks from parser callbacks that must come in order: startTrack, then addKeyframe and
 * addEvent for that track, then endTrack. Calls made after endTrack and before the next startTrack
 * throw, because the current track is null.
 */
package garteto.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.Attributes;

public class TrackParser {

   private Layer currentTrack;
   private ArrayList<Layer> tracks;


   public TrackParser() {
      this.tracks = new ArrayList<Layer>();
   }

   public void startTrack(Attributes attributes) {
      this.currentTrack = new Layer(this, attributes);
      this.tracks.add(this.currentTrack);
   }

   public void addKeyframe(Attributes attributes) {
      this.currentTrack.addKeyframe(attributes);
   }

   public void addEvent(Attributes attributes) {
      this.currentTrack.addEventToKeyframe(attributes);
   }

   public void endTrack() {
      this.currentTrack = null;
   }

   /**
    * Returns the first track with the given id, or null when none matches; every stored track
    * needs a non-null id here.
    */
   public Layer findTrack(String id) {
      Iterator<Layer> iterator = this.tracks.iterator();

      Layer track;
      do {
         if(!iterator.hasNext()) {
            track = null;
            break;
         }

         track = iterator.next();
      } while(!track.id.equals(id));

      return track;
   }
}
