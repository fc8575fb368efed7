/*
 * Background thread that runs the collectible dialog's image loading off the UI thread.
 */
package garteto.breed;

class CollectibleLoaderThread extends Thread {
    final CollectibleDialog dialog;

    CollectibleLoaderThread(CollectibleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.loadImages();
    }
}
