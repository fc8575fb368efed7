/*
 * Runnable that loads the bitmap of one pet list item; PetLabAdapter starts it on a new thread
 * whenever it binds that item.
 */
package garteto.breed;

import com.calnoria.android.view.flingview.PetLabItem;

class LoadPetLabItemTask
implements Runnable {
    final PetLabAdapter adapter;
    private final PetLabItem petView;

    LoadPetLabItemTask(PetLabAdapter petLabAdapter, PetLabItem petLabItem) {
        this.adapter = petLabAdapter;
        this.petView = petLabItem;
    }

    @Override
    public void run() {
        this.petView.loadBitmap();
    }
}
