/*
 * Full-screen dialog that offers the elixirs from the user config in a grid, with selection
 * handled by ElixirAdapter. refresh() inflates one ElixirItem per configured elixir into
 * owner.elixirs, the BreedDialog list the adapter also reads, and re-highlights the owner's chosen
 * elixir by id. Confirm compares the selected price with the user's feathers. It hands an
 * affordable elixir to the owner and closes, or otherwise opens a coin shop dialog. Close clears
 * every highlight and dismisses.
 */
package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import com.calnoria.android.view.flingview.ElixirItem;

import java.util.ArrayList;
import java.util.List;

import garteto.reward.UserDataManager;
import garteto.model.Elixir;
import garteto.ui.FontLoader;

public class ElixirShopDialog extends Dialog implements View.OnClickListener{

	private List<Elixir> items;
	private ElixirAdapter adapter;
	private GridView gridView;
	private TextView titleView;
	private Button closeButton;
	private Button confirmButton;
	private ElixirItem tempItem;
	ElixirItem selectedItem;
	/**
	 * Set by close, confirm and closeSafely, and only logged in refresh.
	 */
	private boolean closed;

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	BreedDialog owner;
	Context context;
	TextView priceView;
	
	public ElixirShopDialog(Context context,BreedDialog owner) {
		super(context,R.style.Theme_RewardDialogBlackTheme);
		this.setContentView(R.layout.elixir_grid_layout);
		this.context = context;
		this.owner = owner;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		gridView = (GridView)this.findViewById(R.id.grid_view);
		titleView = (TextView) findViewById(R.id.elixir_title);
		titleView.setTypeface(FontLoader.getButtonFont(context));
		closeButton = (Button)this.findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		confirmButton = (Button)this.findViewById(R.id.confirm);
		confirmButton.setTypeface(FontLoader.getButtonFont(context));
		confirmButton.setOnClickListener(this);
		priceView = (TextView)this.findViewById(R.id.price);
		priceView.setTypeface(FontLoader.getSecondaryFont(context));
		// refresh must run after the lookups above because it uses gridView and priceView.
		refresh();
	}
	
	
	public void refresh(){
		// Reset so the later null check can tell whether any item was inflated; an empty config
		// list leaves it null and skips the highlight step.
		tempItem =  null;	
		// Replaces the owner's list object, so anything holding the old list no longer sees these
		// items.
		owner.elixirs = new ArrayList<ElixirItem>();
		items = UserDataManager.getInstance().userData.config.elixirs;
		for(int i = 0; i<items.size();i++){
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent; the cast requires the root of fling_item to be an
			// ElixirItem.
			tempItem = (ElixirItem) infalInflater.inflate(R.layout.fling_item, null);
			tempItem.setElixir(items.get(i));
			owner.elixirs.add(tempItem);
		}
		adapter = new ElixirAdapter(this,context, R.layout.fling_item, owner.elixirs);
		gridView.setAdapter(adapter);
		
		// Every item whose id matches the owner's selection gets the active border; if several
		// match, the description of the last one stays in priceView.
		if(priceView!=null && tempItem != null && owner.getSelectedElixir() != null){
			for(int i = 0; i < owner.elixirs.size(); i++){
				if(owner.elixirs.get(i).getElixir().id == owner.getSelectedElixir().getElixir().id){
					owner.elixirs.get(i).findViewById(R.id.container).setBackgroundResource(R.drawable.item_border);
					// The template and the description are joined first and the result is used as
					// the format string itself.
					priceView.setText(String.valueOf(String.format((BirdlandGame.getInstance().activity.getResources().getString(R.string.elixir_description_template) + owner.elixirs.get(i).getElixir().description))));
				}
			}
			
		}
		Log.d("asata","isClosed -  "+closed);
		
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.close){
			setClosed(true);
			for(int i = 0; i < owner.elixirs.size(); i++){
					owner.elixirs.get(i).findViewById(R.id.container).setBackgroundResource(R.drawable.item_border_inactive);			
			}
			closeSafely();
			return;
		}
		// Confirm does nothing until an item has been clicked.
		if(v.getId() == R.id.confirm){
			setClosed(false);
			if(selectedItem!=null){
				// Equal is enough: a price of 30 with 30 feathers is accepted, while 29 feathers
				// opens the coin shop and leaves this dialog open.
				if(selectedItem.getElixir().price <= UserDataManager.getInstance().userData.feathers){
					owner.setBonusItem(selectedItem.getElixir());
					// The selection is stored first, so the check below tests the item just
					// chosen; its border is reset and its bitmap becomes the owner's present icon.
					owner.setSelectedElixir(selectedItem);
					if(owner.getSelectedElixir() != null){
						owner.getSelectedElixir().findViewById(R.id.container).setBackgroundResource(R.drawable.item_border_inactive);
					}
					owner.findViewById(R.id.present_icon).setBackgroundDrawable(new BitmapDrawable(owner.getSelectedElixir().getBitmap()));
					closeSafely();	
				}
				else {
					new CoinShopDialog(BirdlandGame.getInstance().activity, R.style.Theme_RewardDialogBlackTheme).show();
				}
			
				}
			}
	}

	@Override
	public void show() {
		super.show();
	}
	
	/**
	 * Marks the dialog closed before dismissing and discards any exception from dismiss, so
	 * callers always continue as if it closed.
	 */
	private void closeSafely(){
		try {
			setClosed(true);
			dismiss();
		} catch (Exception e) {
		}
	}

}
