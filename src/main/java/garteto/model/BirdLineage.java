/*
 * Records a bird's parent ids, cage id, elixir id and name. The JSON constructor requires every
 * key and throws JSONException when one is missing. copy, and clone through it, duplicate all
 * seven fields into a new instance.
 */
package garteto.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BirdLineage {
   public String name;
   public int parrotId;
   public int cageId;
   public int userParrotId;
   public int elixirId;
   public int motherId;
   public int fatherId;

   @Override
   public Object clone() {
      return this.copy();
   }

   public BirdLineage() {
   }

   /**
    * The parent ids are read from parrot_id_mother and parrot_id_father, and the cage id from
    * user_cage_id.
    */
   public BirdLineage(JSONObject d) throws JSONException {
      this.motherId = d.getInt("parrot_id_mother");
      this.fatherId = d.getInt("parrot_id_father");
      this.parrotId = d.getInt("parrot_id");
      this.userParrotId = d.getInt("user_parrot_id");
      this.cageId = d.getInt("user_cage_id");
      this.name = d.getString("name");
      this.elixirId = d.getInt("elixir_id");
   }

   public BirdLineage copy() {
      BirdLineage l = new BirdLineage();
      l.motherId = this.motherId;
      l.fatherId = this.fatherId;
      l.parrotId = this.parrotId;
      l.userParrotId = this.userParrotId;
      l.cageId = this.cageId;
      l.name = this.name;
      l.elixirId = this.elixirId;
      return l;
   }
}
