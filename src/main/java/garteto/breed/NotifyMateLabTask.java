/*
 * Posted to the UI thread by MateLabAdapter.registerRefresh; tells the dialog's secondAdapter to
 * redraw the mate list.
 */
package garteto.breed;

class NotifyMateLabTask
implements Runnable {
    final MateLabAdapter adapter;

    NotifyMateLabTask(MateLabAdapter mateLabAdapter) {
        this.adapter = mateLabAdapter;
    }

    @Override
    public void run() {
        this.adapter.screen.secondAdapter.notifyDataSetChanged();
    }
}
