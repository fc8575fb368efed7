/*
 * Click handler for items in the shop's fling list that chooses which dialog or toast to show.
 * Backgrounds are blocked by a toast in a garden cage. Otherwise an unlocked theme opens dialog 7
 * if it is not current, and a priced locked theme is checked for level or ownership, then
 * feathers, then coins. Birds are checked for level or hasFish, feathers, coins and cage capacity
 * before dialog 2.
 */
package com.calnoria.android.game.petgame.activity;

import android.widget.Toast;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.view.flingview.FlingerItem;
import com.calnoria.android.view.flingview.FlingerListener;

import garteto.reward.OwnedItemsManager;
import garteto.reward.UserDataManager;
import garteto.model.Background;
import garteto.model.Bird;
import garteto.data.GameStage;
import garteto.ui.AppUtils;

class FlingItemListener implements FlingerListener {
	final ShopDialog owner;

    FlingItemListener(ShopDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(FlingerItem flingItem) {
        // The garden block matches the category case-insensitively and runs before any type check;
        // a null category skips it.
        if (flingItem.category != null && flingItem.category.equalsIgnoreCase("background") && GameStage.instance.cageInfo.isGarden) {
            AppUtils.showToast(this.owner.getActivity().getApplicationContext(),
                    String.format(this.owner.getActivity().getResources().getString(R.string.themes_locked), new Object[0]), Toast.LENGTH_SHORT);
        } else if (flingItem != null) {
            if (flingItem.getItem() instanceof Background) {
                Background theme = (Background) flingItem.getItem();
                if (theme.isUnlocked()) {
                    // Choosing the theme already in use does nothing. The id comparison ignores
                    // case.
                    if (theme.isUnlocked() && !theme.getId().equalsIgnoreCase(this.owner.profile.currentTheme)) {
                        this.owner.showDialog(7);
                    }
                } else if (theme.getFeatherPrice() == 0 && theme.getCoinPrice() == 0) {
                } else {
                    // Owning the theme as an item or as a theme bypasses the level requirement. A
                    // low-level player who owns the theme still reaches the price checks.
                    if (this.owner.profile.level >= theme.getLevel() ||
                            OwnedItemsManager.getInstance().hasItem(Integer.parseInt(theme.getId())) ||
                            OwnedItemsManager.getInstance().hasTheme(Integer.parseInt(theme.getId()))) {
                        // Feathers are checked before coins, so a player short of both sees dialog
                        // 10 rather than dialog 9.
                        if (this.owner.profile.feathers >= theme.getFeatherPrice()) {
                            if (this.owner.profile.coins >= theme.getCoinPrice()) {
                                this.owner.showDialog(1);
                            } else {
                                this.owner.showDialog(9);
                            }
                        } else {
                            this.owner.showDialog(10);
                        }
                    } else {
                        this.owner.showDialog(11);
                    }
                }
            } else if (flingItem.getItem() instanceof Bird) {
                Bird bird = (Bird) flingItem.getItem();
                // A bird is blocked only when both conditions hold: a level that is too low is
                // ignored if hasFish reports the bird id.
                if (this.owner.profile.level < bird.getLevel() &&
                        !OwnedItemsManager.getInstance().hasFish(Integer.parseInt(bird.getId()))) {
                    this.owner.showDialog(11);
                } else if (this.owner.profile.feathers < bird.getFeatherPrice()) {
                    this.owner.showDialog(10);
                } else if (this.owner.profile.coins < bird.getCoinPrice()) {
                    this.owner.showDialog(9);
                } else if (UserDataManager.getInstance().getSelectedCage().parrots.size() > 20) {
                    // With a limit of 20, a cage of 21 gets the too-full toast and exactly 20 gets
                    // the full toast. A cage of 19 or fewer goes on to dialog 2.
                    AppUtils.showToast(this.owner.getActivity().getApplicationContext(),
                            String.format(this.owner.getActivity().getResources().getString(R.string.cage_too_full), new Object[]{Integer.valueOf(20)}), Toast.LENGTH_SHORT);
                } else if (UserDataManager.getInstance().getSelectedCage().parrots.size() == 20) {
                    AppUtils.showToast(this.owner.getActivity().getApplicationContext(),
                            String.format(this.owner.getActivity().getResources().getString(R.string.cage_full), new Object[]{Integer.valueOf(20)}), Toast.LENGTH_SHORT);
                } else {
                    this.owner.showDialog(2);
                }
            }
        }
    }
}
