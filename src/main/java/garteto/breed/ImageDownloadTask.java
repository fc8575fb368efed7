/*
 * Runs on a background thread started by the offer dialog: it builds the image URL from the
 * dialog's base URL, the creature key and a PNG extension, fetches the file through the cached
 * download helper, then posts the result to the game thread to be displayed.
 */
package garteto.breed;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.calnoria.android.game.petgame.BirdlandGame;

import java.io.File;

class ImageDownloadTask implements Runnable {
    final OfferDialog owner;
    private final String fileName;
    private final Cell cell;

    ImageDownloadTask(OfferDialog offerDialog, String fileName2, Cell cell2) {
        this.owner = offerDialog;
        this.fileName = fileName2;
        this.cell = cell2;
    }

    @Override
    public void run() {
        final File f = OfferDialog.downloadImage(new StringBuilder(String.valueOf(this.owner.imageBaseUrl)).append(this.fileName).append(".png").toString());
        BirdlandGame.getInstance().postToGameThread(new ImageApplyTask(this, f, this.cell));
    }
}
