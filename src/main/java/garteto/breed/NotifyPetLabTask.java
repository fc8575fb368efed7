/*
 * Posted to the UI thread by PetLabAdapter.registerRefresh; tells the dialog's firstAdapter to
 * redraw the pet list.
 */
package garteto.breed;

class NotifyPetLabTask
implements Runnable {
    final PetLabAdapter adapter;

    NotifyPetLabTask(PetLabAdapter petLabAdapter) {
        this.adapter = petLabAdapter;
    }

    @Override
    public void run() {
        this.adapter.screen.firstAdapter.notifyDataSetChanged();
    }
}
