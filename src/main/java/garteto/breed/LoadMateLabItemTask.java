/*
 * Runnable that loads the alternate bitmap of one mate list item; MateLabAdapter starts it on a
 * new thread whenever it binds that item.
 */
package garteto.breed;

import com.calnoria.android.view.flingview.PetLabItem;

class LoadMateLabItemTask
implements Runnable {
    final MateLabAdapter adapter;
    private final PetLabItem petView;

    LoadMateLabItemTask(MateLabAdapter mateLabAdapter, PetLabItem petLabItem) {
        this.adapter = mateLabAdapter;
        this.petView = petLabItem;
    }

    @Override
    public void run() {
        this.petView.loadAltBitmap();
    }
}
