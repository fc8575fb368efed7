/*
 * Callback for when the entry at a given index is selected.
 */
package com.calnoria.android.game.petgame.activity;

public interface ItemSelectionListener {

    void onItemSelected(int index);
}
