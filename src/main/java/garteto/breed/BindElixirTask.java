/*
 * Loads the elixir icon of a breed log entry into its row; BreedLogAdapter starts it only when the
 * entry's elixirId is nonzero.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.view.flingview.BreedLogItem;
import garteto.model.BirdLineage;

class BindElixirTask
implements Runnable {
    final BreedLogAdapter adapter;
    private final BirdLineage logEntry;
    private final BreedLogItem logView;

    BindElixirTask(BreedLogAdapter breedLogAdapter, BreedLogItem breedLogItem, BirdLineage birdLineage) {
        this.adapter = breedLogAdapter;
        this.logView = breedLogItem;
        this.logEntry = birdLineage;
    }

    @Override
    public void run() {
        // Unlike the bird tasks, the image comes from the elixir resources path, keyed by the
        // elixir id as a string.
        this.logView.loadImage(String.valueOf(this.logEntry.elixirId), R.id.log_elixir, "http://static.assets.example/apps/resources/elixir/");
    }
}
