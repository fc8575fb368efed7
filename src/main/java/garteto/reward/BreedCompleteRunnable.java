/*
 * Runs on the game thread after a bred bird's resource download. It marks the bird's resources
 * ready only when the download succeeded, and otherwise leaves the flag false.
 */
package garteto.reward;

import garteto.model.Bird2;

class BreedCompleteRunnable implements Runnable
{
    private final Bird2 bird;
    private final boolean result;
    final BreedCallback owner;
    
    BreedCompleteRunnable(final BreedCallback callback, final boolean result, final Bird2 parrot) {
        super();
        this.owner = callback;
        this.result = result;
        this.bird = parrot;
    }
    
    @Override
    public void run() {
        if (this.result) {
            this.bird.resourcesReady = true;
        }
    }
}
