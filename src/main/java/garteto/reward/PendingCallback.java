package garteto.reward;

import garteto.animation.FloatingLabel;
import garteto.animation.LabelCallback;
import garteto.data.GameStage;

class PendingCallback implements LabelCallback
{
    private final int first;
    private final int second;
    private final int third;
    private final int fourth;
    
    PendingCallback(final int first, final int second, final int third, final int fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
    
    @Override
    public void onFinished(final FloatingLabel floatingLabel) {
        GameStage.instance.updateExpBar(this.first, this.second, this.third, this.fourth);
    }
}
