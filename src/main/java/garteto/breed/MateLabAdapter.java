/*
 * Lists candidate mates for the second parent slot of the breed dialog. The list items are
 * PetLabItem views themselves, so getView returns the stored view rather than inflating one and
 * starts a thread to load its picture. Tapping an item moves the selection highlight to it, stores
 * its bird as parentTwo and copies its picture into the parentB slot; breeding is enabled once
 * parentOne is also set.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.view.flingview.PetLabItem;
import garteto.model.Bird2;
import garteto.ui.FontLoader;

import java.util.List;

public class MateLabAdapter
extends ArrayAdapter
implements View.OnClickListener {
    private Context context;
    /**
     * Overwritten on each getView, so it holds the data of the last item bound, not the selected
     * one.
     */
    public Bird2 currentMate = null;
    private List<PetLabItem> mates;
    private Runnable refreshTask;
    final BreedDialog screen;

    public MateLabAdapter(BreedDialog breedDialog, Context context, int resource, List list) {
        super(context, resource, list);
        this.screen = breedDialog;
        this.context = context;
        this.mates = list;
    }

    public List<PetLabItem> getMates() {
        return this.mates;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        PetLabItem petLabItem = (PetLabItem) this.getItem(position);
        // The adapter is every item's click listener; the recycled view passed to getView is not
        // used.
        petLabItem.setOnClickListener(this);
        TextView nameView = (TextView) petLabItem.findViewById(R.id.pet_name);
        nameView.setTypeface(FontLoader.getItemTypeface(this.screen.context));
        this.currentMate = this.mates.get(position).getPetData();
        petLabItem.setPetData(this.currentMate);
        nameView.setText(petLabItem.getPetData().name);
        new Thread(new LoadMateLabItemTask(this, petLabItem)).start();
        return petLabItem;
    }

    public void onClick(View view) {
        if (view instanceof PetLabItem) {
            PetLabItem petLabItem = (PetLabItem) view;
            if (this.screen.selectedItemB != null) {
                this.screen.selectedItemB.setBackgroundResource(R.drawable.pet_list_item_bg);
                // setBackgroundResource may adopt the drawable's padding, so padding is forced
                // back to 0 after each background swap.
                this.screen.selectedItemB.setPadding(0, 0, 0, 0);
            }
            this.screen.selectedItemB = petLabItem;
            petLabItem.setBackgroundResource(R.drawable.mate_list_item_selected);
            petLabItem.setPadding(0, 0, 0, 0);
            this.screen.parentTwo = petLabItem.getPetData();
            // Enables breeding only when both parent slots are filled: canBreed is set, the breed
            // button becomes fully opaque and the results view appears.
            if (this.screen.parentOne != null) {
                this.screen.canBreed = true;
                this.screen.breedButton.getBackground().setAlpha(255);
                this.screen.findViewById(R.id.breedResults).setVisibility(View.VISIBLE);
            }
            ((ImageView) this.screen.findViewById(R.id.parentB)).setImageBitmap(petLabItem.getBitmap());
        }
    }

    public void registerRefresh() {
        this.refreshTask = new NotifyMateLabTask(this);
        BirdlandGame.getInstance().postToUiThread(this.refreshTask);
    }
}
