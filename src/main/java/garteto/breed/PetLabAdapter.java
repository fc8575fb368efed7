/*
 * Lists pets for the first parent slot of the breed dialog. The list items are PetLabItem views
 * held in the list, so getView returns the stored view and starts a thread to load its bitmap.
 * Tapping an item moves the selection highlight to it, stores its bird as parentOne and shows its
 * picture in the parentA slot; breeding is enabled once parentTwo is also set.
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

public class PetLabAdapter
extends ArrayAdapter
implements View.OnClickListener {
    private Context context;
    /**
     * Overwritten on each getView, so it holds the data of the last item bound, not the selected
     * one.
     */
    public Bird2 currentPet = null;
    private List<PetLabItem> pets;
    private Runnable refreshTask;
    final BreedDialog screen;

    public PetLabAdapter(BreedDialog breedDialog, Context context, int resource, List list) {
        super(context, resource, list);
        this.screen = breedDialog;
        this.context = context;
        this.pets = list;
    }

    public List<PetLabItem> getPets() {
        return this.pets;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        PetLabItem petLabItem = (PetLabItem) this.getItem(position);
        // The adapter is every item's click listener; the recycled view passed to getView is not
        // used.
        petLabItem.setOnClickListener(this);
        TextView nameView = (TextView) petLabItem.findViewById(R.id.pet_name);
        nameView.setTypeface(FontLoader.getItemTypeface(this.screen.context));
        this.currentPet = this.pets.get(position).getPetData();
        petLabItem.setPetData(this.currentPet);
        nameView.setText(petLabItem.getPetData().name);
        new Thread(new LoadPetLabItemTask(this, petLabItem)).start();
        return petLabItem;
    }

    public void onClick(View view) {
        if (view instanceof PetLabItem) {
            PetLabItem petLabItem = (PetLabItem) view;
            if (this.screen.selectedItemA != null) {
                this.screen.selectedItemA.setBackgroundResource(R.drawable.pet_list_item_bg);
                // setBackgroundResource may adopt the drawable's padding, so padding is forced
                // back to 0 after each background swap.
                this.screen.selectedItemA.setPadding(0, 0, 0, 0);
            }
            this.screen.selectedItemA = petLabItem;
            petLabItem.setBackgroundResource(R.drawable.pet_list_item_selected);
            petLabItem.setPadding(0, 0, 0, 0);
            this.screen.parentOne = petLabItem.getPetData();
            // Breeding turns on only when both slots are filled: canBreed is set, the breed button
            // becomes fully opaque and the results view appears.
            if (this.screen.parentTwo != null) {
                this.screen.canBreed = true;
                this.screen.breedButton.getBackground().setAlpha(255);
                this.screen.findViewById(R.id.breedResults).setVisibility(View.VISIBLE);
            }
            ((ImageView) this.screen.findViewById(R.id.parentA)).setImageBitmap(petLabItem.getBitmap());
        }
    }

    public void registerRefresh() {
        this.refreshTask = new NotifyPetLabTask(this);
        BirdlandGame.getInstance().postToUiThread(this.refreshTask);
    }
}
