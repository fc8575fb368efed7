/*
 * One animation track built from parser attributes, holding an optional thickness, two points and
 * a list of keyframes that receive events in parse order.
 */
package garteto.model;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Layer {
   public String id;
   public String name;
   public ArrayList<Keyframe> keyframes;
   public float thickness;
   public float point1X;
   public float point1Y;
   public float point2X;
   public float point2Y;
   final TrackParser parent;


   public Layer(TrackParser parent, Attributes attributes) {
      this.parent = parent;
      this.thickness = 0.0F;
      // Each point coordinate defaults to Float.MIN_VALUE, the smallest positive float, when its
      // attribute is absent; thickness defaults to 0.
      this.point1X = 1.4E-45F;
      this.point1Y = 1.4E-45F;
      this.point2X = 1.4E-45F;
      this.point2Y = 1.4E-45F;
      this.id = attributes.getValue("id");
      this.name = attributes.getValue("name");
      if(attributes.getValue("thickness") != null) {
         this.thickness = Float.valueOf(attributes.getValue("thickness")).floatValue();
      }

      String point1XValue = attributes.getValue("point1X");
      String point2XValue = attributes.getValue("point2X");
      String point1YValue = attributes.getValue("point1Y");
      String point2YValue = attributes.getValue("point2Y");
      if(point1XValue != null) {
         this.point1X = Float.parseFloat(attributes.getValue("point1X"));
      }

      if(point1YValue != null) {
         this.point1Y = Float.parseFloat(attributes.getValue("point1Y"));
      }

      if(point2XValue != null) {
         this.point2X = Float.parseFloat(attributes.getValue("point2X"));
      }

      if(point2YValue != null) {
         this.point2Y = Float.parseFloat(attributes.getValue("point2Y"));
      }

   }

   public void addKeyframe(Attributes attributes) {
      if(this.keyframes == null) {
         this.keyframes = new ArrayList<Keyframe>();
      }

      // index, delay and framerate are all required; if any one is missing, its parse call throws.
      Keyframe keyframe = new Keyframe(this.parent, Integer.parseInt(attributes.getValue("index")), Float.parseFloat(attributes.getValue("delay")), Float.parseFloat(attributes.getValue("framerate")));
      this.keyframes.add(keyframe);
   }

   public void addEventToKeyframe(Attributes attributes) {
      // Events always go to the most recently added keyframe, so at least one addKeyframe call
      // must come first or this throws.
      this.keyframes.get(-1 + this.keyframes.size()).addEvent(attributes);
   }
}
