/*
 * Feeds a grid in ElixirShopDialog whose rows are the ElixirItem views themselves. getView fills
 * in each item's price and font, and starts a background thread to load the item's bitmap if it
 * has none yet. A click on an item resets the border of every item in the owner's elixir list to
 * inactive and highlights the clicked one. It then stores that item as the dialog's selection and
 * shows its description in the dialog's price text.
 */
package garteto.breed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.view.flingview.ElixirItem;

import java.util.List;

import garteto.ui.FontLoader;

/**
 * The list elements are returned as row views and convertView is ignored, so each position always
 * maps to the same ElixirItem instance.
 */
public class ElixirAdapter extends ArrayAdapter implements View.OnClickListener{
 
       private Context context;
       private List<ElixirItem>items;
 
       /**
        * Holds whichever item getView handed out last; it is overwritten on every call.
        */
       private ElixirItem currentItem;
       final ElixirShopDialog dialog;
       public ElixirAdapter(ElixirShopDialog dialog, Context context, int resource,List items) {
             super(context, resource, items);
             this.dialog = dialog;
             this.context = context;
             this.items = items;
 
       }
       /**
        * Return the customized view for one single row.
        */
       @Override
       public View getView(int position, View convertView, ViewGroup parent) {
             currentItem = (ElixirItem)getItem(position);
             currentItem.setOnClickListener(this);
             // getItem reads the same backing list, so this sets the item's elixir to the one it
             // already holds.
             currentItem.setElixir(items.get(position).getElixir());
             TextView price = (TextView) currentItem.findViewById(R.id.item_price);
             price.setText(String.valueOf(currentItem.getElixir().price));
             price.setTypeface(FontLoader.getSecondaryFont(dialog.context));
             // A new loader thread starts on every getView call for an item whose bitmap is still
             // null, not just the first.
             if(currentItem.getBitmap()==null){
                      ItemInfoLoader runnable = new ItemInfoLoader(this,currentItem);
                      Thread t = new Thread(runnable);
                      t.start();
                      
             }
 
             return currentItem;
       }
       @Override
       public void onClick(View v) {
             // owner.elixirs is the list refresh() passed to this adapter, so the loop covers
             // every item shown in the grid.
             if(v instanceof ElixirItem){
                    
                    
                    ElixirItem clickedItem = (ElixirItem)v;
                    for(int i = 0; i < dialog.owner.elixirs.size(); i++){
                             dialog.owner.elixirs.get(i).findViewById(R.id.container).setBackgroundResource(R.drawable.item_border_inactive);                       
                    }
                    dialog.selectedItem = clickedItem;
                    dialog.selectedItem.findViewById(R.id.container).setBackgroundResource(R.drawable.item_border);
                    // The text view named priceView receives the elixir's description, not its
                    // price.
                    dialog.priceView.setText(String.valueOf(dialog.selectedItem.getElixir().description));
                    Log.d("asata",""+dialog.selectedItem.getElixir().id );
       }
 
       }
}
