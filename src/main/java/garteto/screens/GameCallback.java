/*
 * Completion handler that GameScreen.openLevel primes with the profile being opened. onReady hides
 * the progress indicator, refreshes the stage's ad state and image quality, and runs the owner's
 * queued tasks. For another user's profile, with gifts enabled and the Easter dialog not yet seen,
 * it also posts a cage dialog for the selected decor to the UI thread.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.animation.DraggableActor;
import garteto.data.GameStage;
import garteto.model.UserProfile;
import garteto.reward.GamePreferences;
import garteto.reward.UserDataManager;

class GameCallback
  implements ScreenCallback
{
  private UserProfile pendingProfile;
  final GameScreen owner;

  GameCallback(GameScreen owner)
  {
    this.owner = owner;
  }

  public void onReady() {
    BirdlandGame.getInstance().activity.hideProgress();
    GameStage.instance.onAdChanged();
    GameStage.instance.applyImageQuality(GamePreferences.getInstance().getImgQuality(1));
    if (this.owner.pendingTasks.size() > 0) {
      // Each task is removed before it runs, in insertion order, so tasks queued during a run also
      // execute.
      while (this.owner.pendingTasks.size() > 0) {
        this.owner.pendingTasks.remove(0).run();
      }
    }
    if ((UserDataManager.getInstance().userData.config.enableGifts) && (this.pendingProfile != null) && (!this.pendingProfile.uid.equals(UserDataManager.getInstance().userData.userId)) && (!GamePreferences.getInstance().sawEasterDialog())) {
      DraggableActor wicker = this.owner.stage.cageInfo.findSelectedDecor();
      if (wicker != null)
        BirdlandGame.getInstance().postToUiThread(new CageDialogRunnable(this, wicker));
    }
  }

  public void setPendingLevel(UserProfile profile) {
    this.pendingProfile = profile;
  }
}
