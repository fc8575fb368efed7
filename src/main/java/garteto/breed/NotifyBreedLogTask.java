/*
 * Posted to the UI thread by BreedLogAdapter.registerRefresh; tells the dialog's logAdapter to
 * redraw its rows.
 */
package garteto.breed;

class NotifyBreedLogTask
implements Runnable {
    final BreedLogAdapter adapter;

    NotifyBreedLogTask(BreedLogAdapter breedLogAdapter) {
        this.adapter = breedLogAdapter;
    }

    @Override
    public void run() {
        this.adapter.screen.logAdapter.notifyDataSetChanged();
    }
}
