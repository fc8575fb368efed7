package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;

import garteto.breed.SlidePickerDialog;

class FirstTimeRunnable implements Runnable
{
    final GameScreen owner;
    
    FirstTimeRunnable(final GameScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Each run builds and shows a new picker dialog on the game's activity.
        new SlidePickerDialog(BirdlandGame.getInstance().activity).show();
    }
}
