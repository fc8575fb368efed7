/*
 * UI-thread step that marks the list dialog's item images as loaded and refreshes its adapter.
 */
package garteto.breed;

class ItemsLoadedNotifier implements Runnable {
    final CollectionListDialog dialog;

    ItemsLoadedNotifier(CollectionListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.itemsLoaded = true;
        this.dialog.adapter.notifyDataSetChanged();
    }
}
