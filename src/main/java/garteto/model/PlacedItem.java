/*
 * A cage item that also carries grid coordinates and a locked flag.
 */
package garteto.model;

public class PlacedItem extends CageItem {
   public int gridX;
   public int gridY;
   public boolean locked;


   public PlacedItem() {
      this.animated = false;
   }
}
