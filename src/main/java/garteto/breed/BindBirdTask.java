/*
 * Loads the child bird's picture into one breed log row; BreedLogAdapter runs it on a new thread
 * when no bird in the selected cage matches the entry's userParrotId.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.view.flingview.BreedLogItem;
import garteto.model.BirdLineage;

class BindBirdTask
implements Runnable {
    final BreedLogAdapter adapter;
    private final BirdLineage logEntry;
    private final BreedLogItem logView;

    BindBirdTask(BreedLogAdapter breedLogAdapter, BreedLogItem breedLogItem, BirdLineage birdLineage) {
        this.adapter = breedLogAdapter;
        this.logView = breedLogItem;
        this.logEntry = birdLineage;
    }

    @Override
    public void run() {
        // Uses the same child_icon target and birds image base path as the task for owned birds.
        this.logView.loadImage(String.valueOf(this.logEntry.parrotId), R.id.child_icon, "http://static.assets.example/apps/birds/");
    }
}
