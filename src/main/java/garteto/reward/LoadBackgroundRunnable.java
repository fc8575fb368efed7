/*
 * Posted to the UI thread by DialogBackgroundLoader; starts a BackgroundDownloadTask with the
 * background name as its only parameter.
 */
package garteto.reward;

class LoadBackgroundRunnable implements Runnable
{
    private final String url;
    final DialogBackgroundLoader loader;
    
    LoadBackgroundRunnable(final DialogBackgroundLoader pLoader, final String pUrl) {
        super();
        this.loader = pLoader;
        this.url = pUrl;
    }
    
    @Override
    public void run() {
        new BackgroundDownloadTask(this.loader).execute(new String[] { this.url });
    }
}
