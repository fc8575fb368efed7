/*
 * UI-thread step that marks the list dialog's reward images as loaded and refreshes its adapter's
 * rows.
 */
package garteto.breed;

class RewardsLoadedNotifier implements Runnable {
    final CollectionListDialog dialog;

    RewardsLoadedNotifier(CollectionListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.rewardsLoaded = true;
        this.dialog.adapter.notifyDataSetChanged();
    }
}
