/*
 * Builds one row of a combine recipe. Each required item is placed left to right as a
 * RecipeIngredient with a plus or equals sign, followed by a preview of the reward image loaded
 * from a cached download and a claim button. The preview, its background and the button live in a
 * child group shifted right by equalsIndex times the ingredient spacing. Callers run
 * refreshIngredients to redraw counts and updateClaimState to show or hide the claim button; the
 * constructor calls updateClaimState once itself.
 */
package garteto.breed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.io.File;
import java.util.ArrayList;

import garteto.animation.ClickableImage;
import garteto.model.Bonus;
import garteto.model.InventoryItem;
import garteto.download.CageDownloader;
import garteto.ui.ActorUtils;
import garteto.ui.AppUtils;

public class CombineRecipe extends Group {
   final RouletteGroup screen;
   private ArrayList<RecipeIngredient> ingredients = new ArrayList<RecipeIngredient>();
   /**
    * Position of the reward in the row: the equals sign goes after ingredient equalsIndex - 1,
    * which is the second one, and the reward group starts at equalsIndex * spacing.
    */
   private int equalsIndex = 2;
   private Group ingredientsGroup;
   private TextureRegion previewRegion;
   private Image previewImage;
   private ClickableImage claimButton;
   /**
    * Distance between the left edges of neighbouring ingredients; it is overwritten on every loop
    * pass, so the last ingredient's width decides the reward offset.
    */
   private float spacing;

   public CombineRecipe(RouletteGroup screen, TextureAtlas atlas, Bonus bonus) {
      this.ingredientsGroup = new Group();
      this.screen = screen;
      this.addActor(this.ingredientsGroup);

      Image image;
      for(int i = 0; i < bonus.items.size(); ++i) {
         RecipeIngredient ingredient = new RecipeIngredient(screen, atlas, "combine", (InventoryItem)screen.itemSlots.get(bonus.items.get(i).id), bonus.items.get(i).count);
         if(i == this.equalsIndex - 1) {
            image = new Image(atlas.findRegion("equals"));
         } else {
            image = new Image(atlas.findRegion("plus"));
         }

         ActorUtils.alignTo(image, atlas.findRegion("plus"), -6.0F);
         this.addActor(image);
         Image separator = new Image(atlas.findRegion("separator"));
         ActorUtils.alignTo(separator, atlas.findRegion("separator"), 0.0F);
         this.addActor(separator);
         if(screen.large) {
            this.spacing = ingredient.getWidth() + 36.5F;
            ingredient.setX(ingredient.getX() + this.spacing * (float)i);
            image.setX(image.getX() + this.spacing * (float)i);
         } else {
            // Example: an 80-wide ingredient on a small screen gives spacing 110.66, so ingredient
            // 1 moves 110.66 right and the reward group later sits at 221.32.
            this.spacing = ingredient.getWidth() + 30.66F;
            ingredient.setX(ingredient.getX() + this.spacing * (float)i);
            image.setX(image.getX() + this.spacing * (float)i);
         }

         this.ingredients.add(ingredient);
         this.addActor(ingredient);
         super.setHeight(atlas.findRegion("combBg").packedHeight);
      }

      String url = "";
      if(bonus.type.equalsIgnoreCase("bird")) {
         url = "http://static.shop.example/apps/game/birds/" + bonus.id + ".png";
      } else if(bonus.type.equalsIgnoreCase("item")) {
         url = "http://static.shop.example/apps/game/items/" + bonus.id + ".png";
      }

      String cachePath = "/Android/data/com.calnoria.android.game.petgame/.cache/.shopcache/" + AppUtils.getShortPath(url);

      // Any failure while fetching or decoding the image is printed and replaced by an empty
      // Image, so the layout below still has an actor to position.
      try {
         File file = CageDownloader.getCachedFile(url, cachePath, null);
         Pixmap pixmap = new Pixmap(new FileHandle(file));
         int width = pixmap.getWidth();
         int height = pixmap.getHeight();
         // textures need power-of-two sizes, so copy into a square power-of-two pixmap
         if(!MathUtils.isPowerOfTwo(width) || !MathUtils.isPowerOfTwo(height)) {
            // Example: a 100x60 image becomes 128x64, is drawn into a 128x128 pixmap, and the
            // region below shows only its 128x64 top-left part.
            width = MathUtils.nextPowerOfTwo(width);
            height = MathUtils.nextPowerOfTwo(height);
            int size = Math.max(width, height);
            Pixmap resized = new Pixmap(size, size, Pixmap.Format.RGBA8888);
            resized.drawPixmap(pixmap, 0, 0, 0, 0, size, size);
            pixmap = resized;
         }

         this.previewRegion = new TextureRegion(new Texture(pixmap), 0, 0, width, height);
         this.previewRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
         this.previewImage = new Image(this.previewRegion);
         Gdx.gl.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
      } catch (Exception exception) {
         exception.printStackTrace();
         this.previewImage = new Image();
      }

      image = new Image(atlas.findRegion("rewardBg"));
      ActorUtils.alignTo(image, atlas.findRegion("combBg"), 0.0F);
      ActorUtils.alignTo(this.previewImage, atlas.findRegion("combBg"), 0.0F);
      // The preview is a square 10 pixels smaller than the reward background's region height.
      this.previewImage.setWidth((float)(((TextureRegionDrawable)image.getDrawable()).getRegion().getRegionHeight() - 10));
      this.previewImage.setHeight((float)(((TextureRegionDrawable)image.getDrawable()).getRegion().getRegionHeight() - 10));
      this.previewImage.setX(this.previewImage.getX() - this.previewImage.getWidth() / 2.0F - image.getWidth() / 2.0F - 2.5F);
      this.previewImage.setY(this.previewImage.getY() - this.previewImage.getHeight() / 2.0F - image.getHeight() / 2.0F - 2.5F);
      this.claimButton = new ClickableImage(atlas.findRegion("claimBtn"), atlas.findRegion("claimBtnPressed"));
      ActorUtils.alignTo(this.claimButton, atlas.findRegion("combBg"), 0.0F);
      this.ingredientsGroup.addActor(image);
      this.ingredientsGroup.addActor(this.previewImage);
      this.ingredientsGroup.addActor(this.claimButton);
      // With no bonus items the loop never runs, spacing stays zero and the reward group stays at
      // x 0.
      this.ingredientsGroup.setX((float)this.equalsIndex * this.spacing);
      this.ingredientsGroup.setY(this.ingredientsGroup.getY() - this.previewImage.getHeight() / 7.0F);
      this.claimButton.setX(this.claimButton.getX() + image.getWidth() + 5.0F);
      this.claimButton.callback = new CombineClaimListener(this, bonus);
      // Needs claimButton assigned, so it must come after the button is created.
      this.updateClaimState();
      float claimY = this.claimButton.getY();
      // Centres the button vertically on the reward background.
      this.claimButton.setY(image.getHeight() / 2.0F + claimY - this.claimButton.getHeight() / 2.0F);
   }

   /**
    * Redraws each ingredient's count from its item data; follow it with updateClaimState so the
    * button matches the new counts.
    */
   public void refreshIngredients() {
      for(int i = 0; i < this.ingredients.size(); ++i) {
         ((RecipeIngredient)this.ingredients.get(i)).refreshCount();
      }

   }

   /**
    * The claim button is visible and touchable only when every ingredient has enough items; with
    * no ingredients it stays enabled, since canClaim starts true.
    */
   public void updateClaimState() {
      boolean canClaim = true;

      for(int i = 0; i < this.ingredients.size(); ++i) {
         if(((RecipeIngredient)this.ingredients.get(i)).hasEnoughItems()) {
            canClaim &= true;
         } else {
            canClaim &= false;
         }
      }

      this.claimButton.setVisible(canClaim);
      Touchable touchable;
      if(canClaim) {
         touchable = Touchable.enabled;
      } else {
         touchable = Touchable.disabled;
      }

      this.claimButton.setTouchable(touchable);
   }
}
