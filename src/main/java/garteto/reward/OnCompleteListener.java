/*
 * Callback that AdRewardManager calls once the ad list has been parsed.
 */
package garteto.reward;

public interface OnCompleteListener {
    void onComplete();
}
