/*
 * Runnable that starts an ImageDownloadTask for a single URL, on behalf of its AsyncRequester.
 */
package garteto.reward;

class AsyncRequestTask implements Runnable {
    final AsyncRequester owner;
    private final String url;

    AsyncRequestTask(AsyncRequester asyncRequester, String url) {
        this.owner = asyncRequester;
        this.url = url;
    }

    public void run() {
        new ImageDownloadTask(this.owner).execute(new String[]{this.url});
    }
}
