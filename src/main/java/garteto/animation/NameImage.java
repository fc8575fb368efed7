/*
 * An image kept at alpha 0 that opens a name-entry dialog. Construction registers a drag touch
 * listener and posts InputDialogSetup for this image to the UI thread. Setting focusPending starts
 * a 0.35 s countdown in act. When it ends, ShowNameDialogTask is posted to the UI thread, but only
 * when Paths.mode is 1.
 */
package garteto.animation;

import android.app.Dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.birdland.JsonCallback;
import garteto.ui.Paths;

public class NameImage extends Image
{
    public boolean enabled;
    protected float offsetX;
    protected float offsetY;
    Dialog nameDialog;
    public float focusTimer;
    public boolean focusPending;
    private Runnable showTask;
    JsonCallback dismissListener;
    
    public NameImage(TextureRegion normal)
    {
      super(normal);
      enabled = false;
      focusTimer = 0.0F;
      focusPending = false;
      showTask = new ShowNameDialogTask(this);
      dismissListener = new NameDialogListener(this);           

      addTouchListener();
      super.getColor().a = 0.0F;
      BirdlandGame.getInstance().postToUiThread(new InputDialogSetup(this));
    }

    private void addTouchListener()
    {
      addListener(new DragTouchListener(this));
    }
    
    @Override
    public void act(float delta)
    {
      if (focusPending)
      {
        focusTimer += delta;
        // The timer accumulates from 0, so at 60 Hz the dialog is requested after about 21 frames.
        if (focusTimer >= 0.35F)
        {
          focusPending = false;
          focusTimer = 0.0F;
          showDialogIfReady();
        }
      }
      super.act(delta);
    }

    private void showDialogIfReady()
    {
      if (Paths.mode == 1) {
          // The task is posted rather than run here, because Android dialogs and views must be
          // touched on the UI thread.
          BirdlandGame.getInstance().postToUiThread(showTask);
        }
    }
    
}
