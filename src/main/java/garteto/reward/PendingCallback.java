/*
 * Holds experience-bar values until a floating label finishes, then passes startExp, nextExp,
 * prevExp and level unchanged to GameStage.updateExpBar, so the bar changes only after the label's
 * animation ends.
 */
package garteto.reward;

import garteto.animation.FloatingLabel;
import garteto.animation.LabelCallback;
import garteto.data.GameStage;

class PendingCallback implements LabelCallback
{
    private final int startExp;
    private final int nextExp;
    private final int prevExp;
    private final int level;
    
    PendingCallback(final int startExp, final int nextExp, final int prevExp, final int level) {
        this.startExp = startExp;
        this.nextExp = nextExp;
        this.prevExp = prevExp;
        this.level = level;
    }
    
    @Override
    public void onFinished(final FloatingLabel floatingLabel) {
        GameStage.instance.updateExpBar(this.startExp, this.nextExp, this.prevExp, this.level);
    }
}
