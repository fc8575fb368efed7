/*
 * Sets the loading screen's status label to one progress message; LoadingProgressListener posts
 * one of these per update to the game thread.
 */
package garteto.screens;

class ProgressTextRunnable implements Runnable
{
    private final String text;
    final LoadingProgressListener owner;
    
    ProgressTextRunnable(final LoadingProgressListener owner, final String text) {
        this.owner = owner;
        this.text = text;
    }
    
    @Override
    public void run() {
        this.owner.owner.statusLabel.setText(this.text);
    }
}
