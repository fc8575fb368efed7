/*
 * Shows one item as an icon with a count badge, in one of two modes chosen by a string. In
 * "inventory" mode the badge shows how many the player owns and the icon fades at zero; in
 * "combine" mode it shows owned/required and a check mark appears once enough are held. The item
 * data is read again on each refreshCount, so counts change on screen only after that call, and
 * hasEnoughItems answers the combine condition for CombineRecipe.
 */
package garteto.breed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import garteto.data.GameStage;
import garteto.model.InventoryItem;
import garteto.ui.ActorUtils;

public class RecipeIngredient extends Group {
   final RouletteGroup screen;
   private InventoryItem itemData;
   /**
    * Count needed in combine mode; a requirement of zero is met by any non-negative count.
    */
   private int required;
   private String mode;
   private Label countLabel;
   private Image icon;
   private Image countIcon;
   private Image markIcon;

   public RecipeIngredient(RouletteGroup screen, TextureAtlas atlas, String mode, InventoryItem itemData, int required) {
      this.screen = screen;
      this.itemData = itemData;
      this.required = required;
      this.mode = mode;
      this.countLabel = new Label("0", new LabelStyle(GameStage.instance.labelFont, Color.WHITE));
      String regionName = "img" + itemData.id;
      // Only these two modes build the images; the lines after this block use icon and countIcon,
      // so mode must be one of them.
      if(mode.equals("inventory")) {
         this.icon = new Image(atlas.findRegion(regionName));
         this.countIcon = new Image(atlas.findRegion("invCount"));
         this.markIcon = new Image(atlas.findRegion("mark"));
         ActorUtils.alignTo(this.icon, atlas.findRegion("invBg"), 0.0F);
         ActorUtils.alignTo(this.countIcon, atlas.findRegion("invCount"), 0.0F);
         ActorUtils.alignTo(this.markIcon, atlas.findRegion("mark"), 0.0F);
         ActorUtils.alignTo(this.countLabel, atlas.findRegion("invCount"), 0.0F);
         screen.atlas.findRegion(regionName).getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
         screen.atlas.findRegion("invCount").getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
         screen.atlas.findRegion("mark").getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
         this.countLabel.setText("" + itemData.count);
      } else if(mode.equals("combine")) {
         this.icon = new Image(atlas.findRegion(regionName));
         this.countIcon = new Image(atlas.findRegion("combCount"));
         this.markIcon = new Image(atlas.findRegion("mark"));
         ActorUtils.alignTo(this.icon, atlas.findRegion("combBg"), 0.0F);
         ActorUtils.alignTo(this.countIcon, atlas.findRegion("combCount"), 0.0F);
         ActorUtils.alignTo(this.markIcon, atlas.findRegion("mark"), 0.0F);
         ActorUtils.alignTo(this.countLabel, atlas.findRegion("combCount"), 0.0F);
         screen.atlas.findRegion(regionName).getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
         screen.atlas.findRegion("combCount").getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
         screen.atlas.findRegion("mark").getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
         this.countLabel.setText(itemData.count + "/" + required);
      }

      this.countLabel.setScaleX(0.5F);
      this.countLabel.setScaleY(0.5F);
      // Centres the half-scale label on the badge: for a 40-wide badge and a 30-wide label, x
      // grows by 20 - 7.5 = 12.5.
      this.countLabel.setX(this.countLabel.getX() + this.countIcon.getWidth() / 2.0F - this.countLabel.getWidth() * this.countLabel.getScaleX() / 2.0F);
      this.countLabel.setY(this.countLabel.getY() - this.countIcon.getHeight() / 2.0F);
      this.markIcon.setVisible(false);
      this.icon.setName("img");
      this.addActor(this.icon);
      this.addActor(this.countIcon);
      this.addActor(this.markIcon);
      this.addActor(this.countLabel);
      super.setWidth((float)((TextureRegionDrawable)this.icon.getDrawable()).getRegion().getRegionWidth());
      super.setHeight((float)((TextureRegionDrawable)this.icon.getDrawable()).getRegion().getRegionWidth());
      // Applies the mode-specific visibility right away, since the mark starts hidden and the
      // badge visible.
      this.refreshCount();
   }

   public void refreshCount() {
      if(this.mode.equals("inventory")) {
         this.countLabel.setText("" + this.itemData.count);
         // An empty stack is drawn at half alpha and slightly greyed, with the badge and number
         // hidden.
         if(this.itemData.count == 0) {
            this.icon.setColor(0.9F, 0.9F, 0.9F, 0.5F);
            this.countLabel.setVisible(false);
            this.countIcon.setVisible(false);
         } else {
            this.icon.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            this.countLabel.setVisible(true);
            this.countIcon.setVisible(true);
         }
      } else if(this.mode.equals("combine")) {
         this.countLabel.setText(this.itemData.count + "/" + this.required);
         // Example: 3 owned of 3 required shows "3/3" with the mark; 2 of 3 shows "2/3" without
         // it.
         if(this.itemData.count >= this.required) {
            this.markIcon.setVisible(true);
         } else {
            this.markIcon.setVisible(false);
         }
      }

   }

   /**
    * Read by CombineRecipe.updateClaimState; it ignores mode, so it also answers for inventory
    * entries.
    */
   public boolean hasEnoughItems() {
      return this.required <= this.itemData.count;
   }
}
