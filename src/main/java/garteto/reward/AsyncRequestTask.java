package garteto.reward;

class AsyncRequestTask implements Runnable {
    final AsyncRequester owner;
    private final String text;

    AsyncRequestTask(AsyncRequester asyncRequester, String str) {
        this.owner = asyncRequester;
        this.text = str;
    }

    public void run() {
        new ImageDownloadTask(this.owner).execute(new String[]{this.text});
    }
}
