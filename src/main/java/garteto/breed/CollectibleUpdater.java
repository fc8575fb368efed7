/*
 * Runs on the UI thread after CollectibleDialog finishes loading, and copies its results into the
 * dialog's views. The hasBitmaps and imagesReady flags decide whether the main image and the item
 * slots get the loaded bitmaps or are cleared. As a result, a load whose flags were reset by
 * clearBitmaps leaves empty views.
 */
package garteto.breed;

import android.widget.ImageView;

import com.calnoria.android.game.petgame.R;

class CollectibleUpdater implements Runnable {
    final CollectibleDialog dialog;

    CollectibleUpdater(CollectibleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (this.dialog.hasBitmaps) {
            ((ImageView) this.dialog.findViewById(R.id.image)).setImageBitmap(this.dialog.rewardBitmaps.get(this.dialog.collectible.id));
        } else {
            ((ImageView) this.dialog.findViewById(R.id.image)).setImageBitmap(null);
        }
        for (int i = 0; i < this.dialog.items.size(); i++) {
            ImageView img = null;
            // Slots follow each item's position in items, while the bitmap lookup uses the item's
            // key.
            int key = this.dialog.items.keyAt(i);
            switch (i) {
                case 0:
                    img = (ImageView) this.dialog.findViewById(R.id.item1);
                    break;
                case 1:
                    img = (ImageView) this.dialog.findViewById(R.id.item2);
                    break;
                case 2:
                    img = (ImageView) this.dialog.findViewById(R.id.item3);
                    break;
                case 3:
                    img = (ImageView) this.dialog.findViewById(R.id.item4);
                    break;
                case 4:
                    img = (ImageView) this.dialog.findViewById(R.id.item5);
                    break;
            }
            if (this.dialog.imagesReady) {
                img.setImageBitmap(this.dialog.bitmaps.get(key));
            } else {
                img.setImageBitmap(null);
            }
        }
    }
}
