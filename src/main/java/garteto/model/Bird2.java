/*
 * Holds one bird's record, built either from local defaults or from a JSON object whose keys are
 * copied into public fields. The stage is kept as an int code: setStage turns the stage name into
 * that code and getStageName turns it back. copy, and clone through it, start from a fresh default
 * instance and copy fields across. hidden, available, resourcesReady, growSeconds and lastUpdate
 * are not copied, so a copy has the constructor and initializer values for those five.
 */
package garteto.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Bird2 {
   public String userParrotId = "11";
   public String parrotId = "111";
   public String name = "birdName";
   public String extra;
   public long createdAt = System.currentTimeMillis();
   public float happiness = 3.0F;
   public float speed = 2.0F;
   public float hunger = 3.0F;
   public String birthDate = "fa";
   /**
    * Stage code: 1 is egg, 2 is teenage, 3 is adult; 0 stays when no known stage name was set.
    */
   public int stage;
   public String title = "title";
   public int level = 1;
   /**
    * genderName treats 1 as male and any other value, including the default 0, as female.
    */
   public int gender;
   public int price = 0;
   public int breedCoinPrice = 0;
   public int breedFeatherPrice = 0;
   public int sellCoins;
   public int buyFeathers;
   public int sellFeathers;
   public int sellExp;
   public int maxValue = 100;
   public String species;
   public String colors;
   public int age = 128;
   public boolean canBreed = true;
   public boolean fromEmbed;
   /**
    * The no-argument constructor stores the current clock time here, while the JSON constructor
    * stores a duration built from remain_breed_seconds.
    */
   public long remainBreedMillis;
   public boolean hidden;
   public String subcategory;
   public boolean available;
   public int breedPeriod;
   public long eggPeriodMillis;
   public long teenPeriodMillis;
   public boolean resourcesReady = true;
   public int growSeconds;
   public long lastUpdate = System.currentTimeMillis();

   public Bird2() {
      this.remainBreedMillis = System.currentTimeMillis();
      this.fromEmbed = false;
      this.hidden = false;
      this.subcategory = "cat";
      this.available = true;
      // Minutes converted to milliseconds: 10 minutes gives 600000 and 5 minutes gives 300000.
      this.eggPeriodMillis = 10L * 60000L;
      this.teenPeriodMillis = 5L * 60000L;
      // The stored value is 60 times the minute count, so 4 gives 240, the same as the JSON
      // constructor's default.
      this.breedPeriod = 4 * 60;
   }

   /**
    * Delegates to copy rather than Object.clone, so the result is a new Bird2 built field by
    * field.
    */
   @Override
   public Object clone() {
      return this.copy();
   }

   /**
    * The getString and getInt keys are required and throw JSONException when missing; the optInt
    * and optString keys fall back to the defaults given in the calls.
    */
   public Bird2(JSONObject d) throws JSONException {
      this.remainBreedMillis = System.currentTimeMillis();
      this.fromEmbed = false;
      this.hidden = false;
      this.subcategory = "cat";
      this.available = true;
      this.eggPeriodMillis = 10L * 60000L;
      this.teenPeriodMillis = 5L * 60000L;
      this.breedPeriod = 4 * 60;
      this.userParrotId = d.getString("user_parrot_id");
      this.parrotId = d.getString("parrot_id");
      this.name = d.getString("name");
      this.gender = d.getInt("gender");
      this.maxValue = d.getInt("max_value");
      // Happiness and hunger are read as integers and then widened to float.
      this.happiness = (float)d.getInt("happiness");
      this.hunger = (float)d.getInt("hunger");
      this.birthDate = d.getString("birthdate");
      // An unrecognised stage name leaves stage at 0, because setStage only assigns on an exact
      // match.
      this.setStage(d.getString("stage"));
      // Any non-zero can_breed counts as true; a missing key gives 0 and therefore false.
      int canBreed = d.optInt("can_breed", 0);
      this.canBreed = canBreed != 0;
      this.level = d.optInt("level", 0);
      this.price = d.getInt("price");
      this.sellCoins = d.getInt("sell_price_coins");
      this.buyFeathers = d.optInt("buy_price_feather", 0);
      this.sellFeathers = d.optInt("sell_price_feather", 0);
      this.species = d.getString("specie");
      this.colors = d.getString("colors");
      // A literal "null" or "0" in colors, compared without regard to case, means no colour, so
      // the parrot id is used as the colour key instead.
      if (this.colors == null || this.colors.equalsIgnoreCase("null") || this.colors.equalsIgnoreCase("0")) {
         this.colors = this.parrotId;
      }

      this.age = d.getInt("age");
      // The grow counter starts from the age the JSON reports.
      this.growSeconds = this.age;
      this.fromEmbed = d.optInt("from_embed", 0) != 0;
      // A missing key gives 300 seconds, stored as 300000 milliseconds.
      this.remainBreedMillis = (long)(d.optInt("remain_breed_seconds", 300) * 1000);
      // optString without a default gives an empty string when the key is missing, replacing the
      // "cat" set above.
      this.subcategory = d.optString("subcategory");
      this.breedPeriod = d.optInt("breed_period", 4) * 60;
      // With the defaults, egg_period 10 gives 600000 and teen_period 5 gives 300000 milliseconds.
      this.eggPeriodMillis = (long)(d.optInt("egg_period", 10) * 60 * 1000);
      this.teenPeriodMillis = (long)(d.optInt("teen_period", 5) * 60 * 1000);
      this.breedCoinPrice = d.optInt("breed_price_coin", 0);
      this.breedFeatherPrice = d.optInt("breed_price_feather", 0);
      this.sellExp = d.getInt("sell_exp");
   }

   public String getStageName() {
      // Returns null for any stage code other than 1, 2 or 3.
      return this.stage == 1 ? "egg" : (this.stage == 2 ? "teenage" : (this.stage == 3 ? "adult" : null));
   }

   /**
    * The match is case-sensitive; any other name leaves stage unchanged.
    */
   public void setStage(String stageName) {
      if(stageName.equals("teenage")){
          this.stage= 2;
      }else if(stageName.equals("egg")){
          this.stage= 1;
      }else if(stageName.equals("adult")){
          this.stage= 3;
      }
   }

   public static String genderName(int gender) {
      return gender == 1 ? "male" : "female";
   }

   /**
    * Builds the copy through the no-argument constructor, so fields not assigned below keep that
    * constructor's values.
    */
   public Bird2 copy() {
      Bird2 b = new Bird2();
      b.userParrotId = this.userParrotId;
      b.parrotId = this.parrotId;
      b.name = this.name;
      b.stage = this.stage;
      b.happiness = this.happiness;
      b.speed = this.speed;
      b.hunger = this.hunger;
      b.birthDate = this.birthDate;
      b.title = this.title;
      b.level = this.level;
      b.price = this.price;
      b.breedCoinPrice = this.breedCoinPrice;
      b.breedFeatherPrice = this.breedFeatherPrice;
      b.maxValue = this.maxValue;
      b.age = this.age;
      b.canBreed = this.canBreed;
      b.sellCoins = this.sellCoins;
      b.buyFeathers = this.buyFeathers;
      b.sellFeathers = this.sellFeathers;
      b.sellExp = this.sellExp;
      b.extra = this.extra;
      b.gender = this.gender;
      b.species = this.species;
      b.colors = this.colors;
      b.fromEmbed = this.fromEmbed;
      b.createdAt = this.createdAt;
      b.remainBreedMillis = this.remainBreedMillis;
      b.subcategory = this.subcategory;
      b.breedPeriod = this.breedPeriod;
      b.eggPeriodMillis = this.eggPeriodMillis;
      b.teenPeriodMillis = this.teenPeriodMillis;
      return b;
   }
}
