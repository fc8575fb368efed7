/*
 * Game-thread step that runs after a breeding response. It adds the new bird to the selected cage
 * and, when a game screen exists, to the screen. It starts an async cage download only when the
 * bird's resources are not already present. The DownloadCallback it holds is handed to that
 * download.
 */
package garteto.reward;

import java.util.ArrayList;

import org.json.JSONObject;

import garteto.breed.BreedDialog;
import garteto.download.CageDownloader;
import garteto.download.DownloadCallback;
import garteto.model.Bird2;
import garteto.model.BirdLineage;
import garteto.screens.GameScreen;

class BreedAddRunnable implements Runnable
{
    private final DownloadCallback callback;
    private final Bird2 bird;
    private final int crossBreeding;
    private final JSONObject resources;
    final BreedResponseHandler handler;
    
    BreedAddRunnable(final BreedResponseHandler responseHandler, final Bird2 parrot, final int isCrossBreeding, final JSONObject object, final DownloadCallback downloadCallback) {
        super();
        this.handler = responseHandler;
        this.bird = parrot;
        this.crossBreeding = isCrossBreeding;
        this.resources = object;
        this.callback = downloadCallback;
    }
    
    @Override
    public void run() {
        this.handler.owner.getSelectedCage().parrots.add(this.bird);
        if (GameScreen.instance != null) {
            GameScreen.instance.addBird(this.bird);
            // For a cross-breed (flag 1), the shared breedingPanel lineage record is filled with
            // the child's ids and name and with the selected cage index.
            if (this.crossBreeding == 1 && this.handler.owner.breedingPanel != null) {
                this.handler.owner.breedingPanel.parrotId = Integer.valueOf(this.bird.parrotId);
                this.handler.owner.breedingPanel.name = this.bird.name;
                this.handler.owner.breedingPanel.userParrotId = Integer.valueOf(this.bird.userParrotId);
                this.handler.owner.breedingPanel.cageId = this.handler.owner.userData.selectedCageIndex;
                // The record is logged only once the breed log has been loaded. A null log is
                // created holding just this record; otherwise the record is inserted at index 0,
                // so the newest entry comes first.
                if (BreedDialog.logLoaded) {
                    if (this.handler.owner.userData.crossBreedLog == null) {
                        this.handler.owner.userData.crossBreedLog = new ArrayList<BirdLineage>();
                        this.handler.owner.userData.crossBreedLog.add(this.handler.owner.breedingPanel);
                    }
                    else {
                        this.handler.owner.userData.crossBreedLog.add(0, this.handler.owner.breedingPanel);
                    }
                }
            }
            if (!GameScreen.instance.birdAtlases.containsKey(this.bird.parrotId) && !this.bird.fromEmbed) {
                CageDownloader.downloadCageAsync(this.resources, this.bird, this.callback);
            }
        }
        else {
            // Without a game screen there is no atlas map to check, so the download always starts.
            CageDownloader.downloadCageAsync(this.resources, this.bird, this.callback);
        }
    }
}
