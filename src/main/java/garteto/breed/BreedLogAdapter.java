/*
 * Binds breed history entries to list rows, each showing the entry text, both parents, an optional
 * elixir and the child. Images are fetched on separate threads that getView starts per row. Which
 * child image path is taken depends on the matching bird in the user's selected cage.
 * registerRefresh posts a UI-thread task that tells the dialog's log adapter to redraw.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.view.flingview.BreedLogItem;
import garteto.model.Bird2;
import garteto.model.BirdLineage;
import garteto.reward.UserDataManager;
import garteto.ui.FontLoader;

import java.util.ArrayList;
import java.util.List;

public class BreedLogAdapter
extends ArrayAdapter
implements View.OnClickListener {
    public Bird2 currentInfo = null;
    private Context context;
    private List<BirdLineage> logEntries;
    private Runnable refreshTask;
    final BreedDialog screen;

    public BreedLogAdapter(BreedDialog breedDialog, Context context, int resource, List list) {
        super(context, resource, list);
        this.screen = breedDialog;
        this.context = context;
        this.logEntries = list;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        BirdLineage logEntry = (BirdLineage) this.getItem(position);
        // Reuses the recycled row when one is given, else inflates cross_breed_item_list; the
        // Context must be an Activity for the cast to reach its layout inflater.
        BreedLogItem breedLogItem = view == null ? (BreedLogItem) ((Activity) this.context).getLayoutInflater().inflate(R.layout.cross_breed_item_list, null) : (BreedLogItem) view;
        ((TextView) breedLogItem.findViewById(R.id.log_text)).setTypeface(FontLoader.getLogTypeface(this.screen.context));
        breedLogItem.setItemData(logEntry);
        new Thread(new BindBreedLogTextTask(this, breedLogItem, logEntry)).start();
        // Both branches set visibility because rows are recycled: a row that showed an elixir must
        // be hidden again for an entry with elixirId 0, the value ConfirmBreedClickListener stores
        // when no bonus item is chosen.
        if (logEntry.elixirId == 0) {
            breedLogItem.findViewById(R.id.log_elixir).setVisibility(View.GONE);
        } else {
            breedLogItem.findViewById(R.id.log_elixir).setVisibility(View.VISIBLE);
            new Thread(new BindElixirTask(this, breedLogItem, logEntry)).start();
        }
        ArrayList<Bird2> birds = UserDataManager.getInstance().getSelectedCage().parrots;
        // find the owned bird that this log entry produced
        Bird2 matchingBird = null;
        // The scan stops at the first bird whose userParrotId, compared as an int, equals the
        // entry's; no match leaves matchingBird null.
        for (int i = 0; i < birds.size(); ++i) {
            if (Integer.valueOf(birds.get(i).userParrotId).intValue() != logEntry.userParrotId) continue;
            matchingBird = birds.get(i);
            break;
        }
        // No owned match loads the child image, an owned bird at stage 1 gets a placeholder
        // instead, and any other stage loads the image.
        if (matchingBird == null) {
            new Thread(new BindBirdTask(this, breedLogItem, logEntry)).start();
        } else if (matchingBird.stage == 1) {
            breedLogItem.showPlaceholder();
        } else {
            new Thread(new BindBirdAltTask(this, breedLogItem, logEntry)).start();
        }
        return breedLogItem;
    }

    public void onClick(View view) {
    }

    public void registerRefresh() {
        this.refreshTask = new NotifyBreedLogTask(this);
        BirdlandGame.getInstance().postToUiThread(this.refreshTask);
    }
}
