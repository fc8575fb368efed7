/*
 * Loads both parent pictures of a breed log entry into its row; BreedLogAdapter starts it on a new
 * thread each time it binds a row.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.view.flingview.BreedLogItem;
import garteto.model.BirdLineage;

class BindBreedLogTextTask
implements Runnable {
    final BreedLogAdapter adapter;
    private final BirdLineage logEntry;
    private final BreedLogItem logView;

    BindBreedLogTextTask(BreedLogAdapter breedLogAdapter, BreedLogItem breedLogItem, BirdLineage birdLineage) {
        this.adapter = breedLogAdapter;
        this.logView = breedLogItem;
        this.logEntry = birdLineage;
    }

    @Override
    public void run() {
        // Mother and father ids each become a string key, drawn into log_mother and then
        // log_father from the birds image base path.
        this.logView.loadImage(String.valueOf(this.logEntry.motherId), R.id.log_mother, "http://static.assets.example/apps/birds/");
        this.logView.loadImage(String.valueOf(this.logEntry.fatherId), R.id.log_father, "http://static.assets.example/apps/birds/");
    }
}
