/*
 * Called when a floating label animation finishes. It copies the current coin and feather totals
 * into the stage's text and saves progress, so the shown numbers only update once the animation
 * ends.
 */
package garteto.reward;

import garteto.animation.FloatingLabel;
import garteto.animation.LabelCallback;
import garteto.data.GameStage;

class ResourceSyncListener implements LabelCallback
{
    final EffectApplier owner;
    
    ResourceSyncListener(final EffectApplier applier) {
        super();
        this.owner = applier;
    }
    
    @Override
    public void onFinished(final FloatingLabel el) {
        GameStage.instance.setCoinText(UserDataManager.getInstance().userData.coins);
        GameStage.instance.setFeatherText(UserDataManager.getInstance().userData.feathers);
        GamePreferences.getInstance().saveProgress();
    }
}
