/*
 * Models one item placed in a cage, built either empty with defaults or from a server JSON object.
 * The JSON constructor parses numeric strings, decodes a packed position string, rescales it to
 * the current screen through Callback.resolutions and Paths.screenSize, and derives boolean kind
 * flags from the type string. copy() gives a field-by-field duplicate, and clone() returns that
 * duplicate.
 */
package garteto.model;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.ui.Callback;
import garteto.ui.Paths;

import org.json.JSONException;
import org.json.JSONObject;

public class CageItem {
   public String userItemId;
   public String userCageId;
   public String itemId;
   public String name;
   public String positionType;
   public String description;
   public String type;
   public String packId;
   public int level;
   public int quantity;
   public int price;
   public int sellPriceCoins;
   public int buyPriceFeather;
   public int sellPriceFeather;
   public int buyExp;
   /**
    * Numeric code taken from position_type: bottom 1, top 2, backwall 3, side 4; any other name
    * leaves it at 0.
    */
   public int placement;
   public int stock;
   /**
    * Parsed from a string, so it may hold a fraction, unlike maxValue, which is read as an int.
    */
   public float currentValue;
   public int maxValue;
   public int claimTime;
   public int expireTime;
   /**
    * Screen coordinates after scaling, not the raw values sent in the JSON.
    */
   public float posX;
   public float posY;
   public int zIndex;
   public boolean flipped;
   public boolean on;
   public boolean hasOnOff;
   public boolean food;
   public boolean standable;
   public boolean animated;
   public boolean birdhouse;
   public boolean producer;
   public boolean collect;
   public boolean bubbler;
   public boolean grammophon;
   /**
    * Neither constructor sets this, and copy() does not carry it over.
    */
   public TextureAtlas atlas;


   /**
    * Sets defaults only; every id, price and position field stays null or zero.
    */
   public CageItem() {
      this.name = "Untitled";
      this.claimTime = 0;
      this.expireTime = 0;
      this.zIndex = -1;
      this.flipped = false;
      this.on = false;
      this.hasOnOff = false;
      this.food = false;
      this.standable = false;
      this.animated = false;
      this.birdhouse = false;
      this.producer = false;
      this.collect = false;
      this.bubbler = false;
      this.grammophon = false;
   }

   /**
    * Reads the item from json. On a JSONException the stack trace is printed and construction
    * still finishes: fields read before the failing key keep their values and the rest keep the
    * defaults set above, so a missing position leaves every kind flag false.
    */
   public CageItem(JSONObject json) {
      this.name = "Untitled";
      this.claimTime = 0;
      this.expireTime = 0;
      this.zIndex = -1;
      this.flipped = false;
      this.on = false;
      this.hasOnOff = false;
      this.food = false;
      this.standable = false;
      this.animated = false;
      this.birdhouse = false;
      this.producer = false;
      this.collect = false;
      this.bubbler = false;
      this.grammophon = false;

      try {
         this.userItemId = json.getString("user_item_id");
         this.itemId = json.getString("item_id");
         this.userCageId = json.getString("user_cage_id");
         // current_value, level and price arrive as strings and are parsed; an unparsable value
         // throws NumberFormatException, which the catch below does not handle.
         this.currentValue = Float.parseFloat(json.getString("current_value"));
         this.maxValue = json.getInt("max_value");
         this.packId = json.getString("pack_id");
         this.level = Integer.parseInt(json.getString("level"));
         this.price = Integer.parseInt(json.getString("price"));
         this.sellPriceCoins = json.getInt("sell_price_coins");
         this.buyPriceFeather = json.getInt("buy_price_feather");
         this.sellPriceFeather = json.getInt("sell_price_feather");
         this.buyExp = json.getInt("buy_exp");
         this.type = json.optString("type", "");
         this.name = json.getString("name");
         this.description = json.getString("description");
         this.claimTime = json.optInt("claim_time", 0);
         this.expireTime = json.optInt("expire_time", 0);
         this.zIndex = json.optInt("z_index", -1);
         // position is a comma-separated list of key:value pairs, read by place only: first the
         // facing, then x, then y. For "a:1,b:120,c:300" the item is unflipped at x 120, y 300
         // before scaling.
         String[] parts = json.getString("position").split(",");
         boolean isFlipped;
         // A facing value of "1" means not flipped; any other value, including "0", sets flipped.
         if(parts[0].split(":")[1].equals("1")) {
            isFlipped = false;
         } else {
            isFlipped = true;
         }

         this.flipped = isFlipped;
         this.posX = Float.parseFloat(parts[1].split(":")[1]);
         this.posY = Float.parseFloat(parts[2].split(":")[1]);
         // scale the position from the base size to the screen size
         int[] baseSize = Callback.resolutions[1];
         // x is scaled by index 1 and y by index 0 of both size arrays. With baseSize[1] = 480 and
         // Paths.screenSize[1] = 960, a raw x of 120 becomes 120 / 480 * 960 = 240.
         this.posX = this.posX / (float)baseSize[1] * Paths.screenSize[1];
         this.posY = this.posY / (float)baseSize[0] * Paths.screenSize[0];
         boolean isFood;
         if(this.type.equals("food")) {
            isFood = true;
         } else {
            isFood = false;
         }

         this.food = isFood;
         // positionType is stored only for food items, but the placement lookup below reads
         // position_type for every item, so the key is required either way.
         if(this.food) {
            this.positionType = json.getString("position_type");
         }

         String placementName = json.getString("position_type");
         if(placementName.equals("bottom")) {
            this.placement = 1;
         } else if(placementName.equals("top")) {
            this.placement = 2;
         } else if(placementName.equals("side")) {
            this.placement = 4;
         } else if(placementName.equals("backwall")) {
            this.placement = 3;
         }

         // on_off -1 means the item has no switch; otherwise 1 is on and any other value is off.
         if(json.getInt("on_off") != -1) {
            this.hasOnOff = true;
            boolean isOn;
            if(json.getInt("on_off") == 1) {
               isOn = true;
            } else {
               isOn = false;
            }

            this.on = isOn;
         } else {
            this.hasOnOff = false;
         }

         boolean isStandable;
         // standable and is_animate are strings; anything other than "0", even an empty string,
         // counts as true.
         if(!json.getString("standable").equals("0")) {
            isStandable = true;
         } else {
            isStandable = false;
         }

         this.standable = isStandable;
         boolean isAnimated;
         if(!json.getString("is_animate").equals("0")) {
            isAnimated = true;
         } else {
            isAnimated = false;
         }

         this.animated = isAnimated;
         boolean isBirdhouse;
         // The kind flags compare the type string exactly, so at most one of food, birdhouse,
         // producer, bubbler, grammophon and collect is true, and an absent type ("") sets none.
         if(this.type.equals("birdhouse")) {
            isBirdhouse = true;
         } else {
            isBirdhouse = false;
         }

         this.birdhouse = isBirdhouse;
         boolean isProducer;
         if(this.type.equals("producer")) {
            isProducer = true;
         } else {
            isProducer = false;
         }

         this.producer = isProducer;
         boolean isBubbler;
         if(this.type.equals("bubbler")) {
            isBubbler = true;
         } else {
            isBubbler = false;
         }

         this.bubbler = isBubbler;
         boolean isGrammophon;
         if(this.type.equals("grammophon")) {
            isGrammophon = true;
         } else {
            isGrammophon = false;
         }

         this.grammophon = isGrammophon;
         boolean isCollect;
         if(!this.type.equals("collect")) {
            isCollect = false;
         } else {
            isCollect = true;
         }

         this.collect = isCollect;
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * Builds a new item through the no-argument constructor and copies the data fields; atlas and
    * positionType are not copied and stay null.
    */
   public CageItem copy() {
      CageItem copy = new CageItem();
      copy.userItemId = this.userItemId;
      copy.userCageId = this.userCageId;
      copy.itemId = this.itemId;
      copy.placement = this.placement;
      copy.type = this.type;
      copy.name = this.name;
      copy.description = this.description;
      copy.level = this.level;
      copy.price = this.price;
      copy.maxValue = this.maxValue;
      copy.currentValue = this.currentValue;
      copy.stock = this.stock;
      copy.sellPriceCoins = this.sellPriceCoins;
      copy.buyPriceFeather = this.buyPriceFeather;
      copy.sellPriceFeather = this.sellPriceFeather;
      copy.buyExp = this.buyExp;
      copy.quantity = this.quantity;
      copy.claimTime = this.claimTime;
      copy.expireTime = this.expireTime;
      copy.zIndex = this.zIndex;
      copy.posX = this.posX;
      copy.posY = this.posY;
      copy.flipped = this.flipped;
      copy.on = this.on;
      copy.hasOnOff = this.hasOnOff;
      copy.food = this.food;
      copy.standable = this.standable;
      copy.animated = this.animated;
      copy.birdhouse = this.birdhouse;
      copy.producer = this.producer;
      copy.bubbler = this.bubbler;
      copy.grammophon = this.grammophon;
      copy.collect = this.collect;
      copy.packId = this.packId;
      return copy;
   }

   /**
    * Returns copy() instead of calling super.clone(), so it works without the class implementing
    * Cloneable.
    */
   @Override
   public Object clone() {
      return this.copy();
   }
}
