/*
 * Background thread that runs the collection list dialog's image loading off the UI thread.
 */
package garteto.breed;

class CollectionLoaderThread extends Thread {
    final CollectionListDialog dialog;

    CollectionLoaderThread(CollectionListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.loadItemImages();
    }
}
