/*
 * Runs on the UI thread to tear down the collection list dialog's images. It detaches the list's
 * adapter, recycles both bitmap maps when the dialog is already marked cancelled, and then sets
 * cancelled so the loader thread stops at its next check.
 */
package garteto.breed;

import android.graphics.Bitmap;

import com.socialin.android.SinLog;

class BitmapClearer implements Runnable {
    final CollectionListDialog  dialog;

    BitmapClearer(CollectionListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.listView.setAdapter(null);

        Bitmap bmp = null;

        if (dialog.cancelled) {
            for (int index = 0; index < dialog.itemBitmaps.size(); ++index) {    
                int key = dialog.itemBitmaps.keyAt(index); 
                bmp = dialog.itemBitmaps.get(key);
                // A null entry from a failed decode makes recycle throw; the empty catch skips it
                // and the loop continues.
                try {
                    SinLog.logDebug("recycle bitmap colItem");
                    bmp.recycle();
                } catch (Exception e) {
                }
            }
            for (int index = 0; index < dialog.rewardBitmaps.size(); ++index) {
                int key = dialog.rewardBitmaps.keyAt(index); 
                bmp = dialog.rewardBitmaps.get(key);
                try {
                    bmp.recycle();
                } catch (Exception e) {
                }
            }
        }
        dialog.cancelled = true;
    }
}
