/*
 * Modal grid for choosing a cage. populateTable builds rows of five cells, and fillSlots marks
 * each cell as an owned cage, a locked or unlockable slot, or hidden, and tags it with its Cage or
 * CageSlot. When Paths.mode is 1 or pendingSelect is set, tapping a Cage cell hands its cageId to
 * the ItemPickListener and closes the dialog. The radio group's second mode instead moves the item
 * in sourcePetId, or else the bird in targetPetId, into the first owned cage through BirdlandApi;
 * TransferPetCallback or UpgradePetCallback finishes the move. One shared instance is reused per
 * context.
 */
package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.birdland.BirdlandApi;
import garteto.data.GameStage;
import garteto.model.Cage;
import garteto.model.CageSlot;
import garteto.model.GameSettings;
import garteto.reward.OnUpdateListener;
import garteto.reward.UserDataManager;
import garteto.ui.AppUtils;
import garteto.ui.FontLoader;
import garteto.ui.Paths;

public class ItemPickerDialog extends Dialog implements android.view.View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnUpdateListener
{
	/**
	 * Shared dialog; getInstance replaces it only when asked for a different context.
	 */
	private static ItemPickerDialog instance;
	private Context context;
	private RelativeLayout panel;
	private ImageView previewImage;
	private Typeface typeface;
	private ItemPickListener pickListener;
	private TableLayout itemTable;
	private RadioGroup modeGroup;
	/**
	 * When true, tapping an owned cage reports it even if Paths.mode isn't 1; cleared on close and
	 * after every pick.
	 */
	public boolean pendingSelect = false;
	private LayoutInflater inflater;
	GameSettings petInfo;
	
	/**
	 * Item id moved by transferPet; targetPetId holds the bird id that upgradePet moves. Both are
	 * cleared by dismiss, so no id carries over to the next opening.
	 */
	public String sourcePetId;
	public String targetPetId;
	
	private ItemPickerDialog(Context context, int style) 
	{
		super(context, style);
		
		petInfo = null;
		
		sourcePetId = null;
		targetPetId = null;
		
		this.context = context;
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		// Semi-transparent black backdrop behind the panel.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		setContentView(R.layout.item_picker);

		this.typeface = FontLoader.getDefaultTypeface(context);
		
		findViewById(R.id.btn_close).setOnClickListener(this);
		findViewById(R.id.btn_coin_shop).setOnClickListener(this);
		findViewById(R.id.btn_bone_shop).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_prompt)).setTypeface(FontLoader.getHeaderTypeface(context));
		
		// Coin and feather labels show the values at construction; later changes arrive through
		// onUpdate.
		petInfo = UserDataManager.getInstance().userData;
		((TextView)findViewById(R.id.tv_gold)).setText(petInfo.coins + "");
		((TextView)findViewById(R.id.tv_bone)).setText(petInfo.feathers + "");
		previewImage = (ImageView)findViewById(R.id.pet_preview);
		
		((RadioButton)findViewById(R.id.rb_move_single)).setTypeface(FontLoader.getDefaultTypeface(context));
		((RadioButton)findViewById(R.id.rb_move_many)).setTypeface(FontLoader.getDefaultTypeface(context));
		
		modeGroup = (RadioGroup)findViewById(R.id.rg_take_items);
		modeGroup.setOnCheckedChangeListener(this);
		panel = (RelativeLayout)findViewById(R.id.panel);
		
		((TextView)findViewById(R.id.tv_cages)).setTypeface(FontLoader.getDefaultTypeface(context));
		
		resetSelection();
		
	}

	/**
	 * Builds a new dialog when none exists or the context differs. A reused dialog only has its
	 * selection reset and keeps the style it was first built with.
	 */
	public static ItemPickerDialog getInstance(Context context, int style)
	{
		if (instance == null || instance.context != context)
		{
			instance = new ItemPickerDialog(context, style);
			return instance;
		} 
		else
		{
			instance.resetSelection();
		}
		
		return instance;

	}

	/**
	 * Returns to single-move mode with the cage panel visible; checking rb_move_single also
	 * triggers onCheckedChanged.
	 */
	public void resetSelection()
	{
		((RadioButton)findViewById(R.id.rb_move_single)).setChecked(true);
		((RadioButton)findViewById(R.id.rb_move_many)).setChecked(false);

		findViewById(R.id.panel).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Throws away all rows and inflates a fresh cell per configured slot, then fills them. Callers
	 * must run this before onClick's close path, which uses itemTable.
	 */
	public void populateTable(ArrayList<Cage> cages, boolean incCage, int level, int currentCage, int maxCages)
	{
    	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	
		itemTable = (TableLayout)findViewById(R.id.layout_cage_table);
		int cols = 5;
		// full rows of five cells, then a last row holding the remainder
		int totalRows = (int) (maxCages / cols + 0.9);
		itemTable.removeAllViews();
		for (int r = 0; r <= totalRows; r++)
		{
			TableRow row = new TableRow(context);
			row.setGravity(Gravity.CENTER);
			row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
			
			// Worked example: maxCages 12 gives totalRows 12/5 = 2 (the 0.9 is truncated away), so
			// rows 0 and 1 get five cells and row 2 gets 12%5 = 2. With 10, row 2 is added with no
			// cells.
			int cellCount = (r != totalRows ? 5 : maxCages%5);
			for(int i = 0; i < cellCount; i++)
	        {
	            View view = inflater.inflate(R.layout.btn_select_cage, row, false);

	            row.addView(view, i);                         
	        }
			
			itemTable.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}
    	fillSlots(cages, incCage, level, currentCage);
	}
	
	/**
	 * Cells are walked row by row with one running index, so cell n shows cage n and slot n.
	 * slots.get(index) requires config.cages to have an entry for every cell.
	 */
	public void fillSlots(ArrayList<Cage> petCages, boolean incCage, int level, int currentCage)
	{
    	TableLayout itemTable = (TableLayout)findViewById(R.id.layout_cage_table);
    	ArrayList<CageSlot> slots = UserDataManager.getInstance().userData.config.cages;
    	int index = 0;
		for (int r = 0; r < itemTable.getChildCount(); r++)
		{
			TableRow row = (TableRow)itemTable.getChildAt(r);
			for (int i = 0; i < row.getChildCount(); i++)
			{
				ViewGroup cell = (ViewGroup)row.getChildAt(i);
		    	final TextView info = (TextView)cell.findViewById(R.id.tv_nr);
		    	final TextView lock = (TextView)cell.findViewById(R.id.tv_lock);
				cell.setVisibility(View.VISIBLE);
		    	ImageView iv = (ImageView)cell.findViewById(R.id.btn_select_cage);
		    	CageSlot slot = slots.get(index);
		    	// Cells below the owned-cage count show that cage's bird count; the rest show as
		    	// slots.
		    	if (index < petCages.size())
		    	{
		    		lock.setVisibility(View.GONE);
		    		info.setVisibility(View.VISIBLE);
		    		info.setTypeface(typeface);
		    		Cage cage = petCages.get(index);
		    		cell.setTag(cage);
		    		info.setText(String.valueOf(cage.getBirdCount()));
		    		// Drawable level 3 marks the current cage, except in the garden, where every
		    		// owned cage uses level 0.
		    		if (index == currentCage && !GameStage.instance.cageInfo.isGarden)
		    		{
		    			iv.getDrawable().setLevel(3);
		    		}
		    		else
		    		{
		    			iv.getDrawable().setLevel(0);
		    		}
		    	}
		    	else
	    		{
		    		lock.setVisibility(View.VISIBLE);
		    		lock.setTypeface(typeface);
		    		info.setVisibility(View.GONE);
		    		// With incCage set, an unowned slot is tagged with its CageSlot. If its unlock
		    		// level exceeds the player's, it shows locked with the level, e.g. level 4
		    		// against slot.level 6 shows level 2 and the txt_level text followed by 6.
		    		// Otherwise it uses level 1 with no labels.
		    		if (incCage)
		    		{
		    			cell.setTag(slot);
			    		if (level < slot.level)
			    		{
			    			iv.getDrawable().setLevel(2);
			    			lock.setText(context.getText(R.string.txt_level) + " " + slot.level);
			    		}
			    		else
			    		{
			    			iv.getDrawable().setLevel(1);
			    			lock.setVisibility(View.GONE);
			    			info.setVisibility(View.GONE);
			    		}
		    		}
		    		else
		    		{
		    			// Without incCage, cells past the owned cages are hidden.
		    			cell.setVisibility(View.GONE);
		    		}
	    		}
		    	
		    	// Clearing first means a cell that was clickable on an earlier fill loses its
		    	// listener once it becomes the current cage. The current cage stays clickable only
		    	// in the garden.
		    	cell.setOnClickListener(null);
		    	if (index != currentCage)
		    	{
			    	cell.setOnClickListener(this);
		    	}
		    	else if (GameStage.instance.cageInfo.isGarden)
		    	{
		    		cell.setOnClickListener(this);
		    	}
		    	index++;
			}
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		
		// Close clears pendingSelect and the grid so the next populateTable starts empty.
		if (v.getId() == R.id.btn_close)
		{
			pendingSelect = false;
        	dismiss();
        	itemTable.removeAllViews();
			return;
		}
		else if (v.getId() == R.id.btn_coin_shop)
		{
			BirdlandGame.getInstance().activity.runOnUiThread(new ShowCoinShopTask(this));
			return;
		}
		else if (v.getId() == R.id.btn_bone_shop)
		{
			BirdlandGame.getInstance().activity.runOnUiThread(new ShowBonePurchaseTask(this));
			return;
		}
		
        // Only Cage tags act here; CageSlot-tagged cells and untagged cells fall through without
        // effect.
        Object petInfoObject = v.getTag();
        
        if (petInfoObject instanceof Cage && 	
        	(Paths.mode == 1 || pendingSelect))
        {
            Cage slot = (Cage)petInfoObject;
            
            if (pickListener != null) pickListener.onPicked(slot.cageId);
            
        	pendingSelect = false;
        	dismiss();
        	itemTable.removeAllViews();
        }
	}
	
	/**
	 * Back empties the grid, then hands the key to the default Dialog handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) 
	{
		switch(keyCode)
		{
			case android.view.KeyEvent.KEYCODE_BACK :
				itemTable.removeAllViews();
				break;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	public void setPickListener(ItemPickListener listener)
	{
		pickListener = listener;
	}
	
	/**
	 * Views are touched only in the task posted to the UI thread.
	 */
	@Override
	public void onUpdate()
	{
		BirdlandGame.getInstance().postToUiThread(new RefreshStatsTask(this));
	}

	/**
	 * Many-move mode swaps the panel for the slot scroller and acts on the first cage in the
	 * user's list. If that cage has the stage's cage id, the dialog is dismissed. Because dismiss
	 * nulls both ids, neither move below then runs.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		if (checkedId == R.id.rb_move_many)
		{
			findViewById(R.id.panel).setVisibility(View.GONE);
			findViewById(R.id.slot_scroller).setVisibility(View.VISIBLE);
			
			if (UserDataManager.getInstance().userData.cages != null && UserDataManager.getInstance().userData.cages.size() > 0)
			{
				String petId = UserDataManager.getInstance().userData.cages.get(0).cageId;
				
				if (petId == GameStage.instance.cageInfo.cageId)
				{
					dismiss();
				}
				
				//Set pet cage api call
				if (sourcePetId != null)
				{
					transferPet(petId);
				}
				else if (targetPetId != null)
				{
					upgradePet(petId);
				}
			}
			else
			{
				AppUtils.showToastFromResource(BirdlandGame.getInstance().activity, R.string.no_cage_slot, Toast.LENGTH_SHORT);
			}
		}
		else if (checkedId == R.id.rb_move_single)
		{
			findViewById(R.id.panel).setVisibility(View.VISIBLE);
			findViewById(R.id.slot_scroller).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Clearing the ids here keeps a later reuse of the shared dialog from moving a stale item or
	 * bird.
	 */
	@Override
	public void dismiss()
	{
		sourcePetId = null;
		targetPetId = null;
		super.dismiss();
	}
	
	/**
	 * The progress shown here is hidden by TransferPetCallback on error, or by TransferPetTask
	 * after success.
	 */
	public void transferPet(String targetPetId)
	{
		BirdlandGame.getInstance().activity.showProgress("Please wait...");
		BirdlandApi.changeItemCage(sourcePetId, targetPetId, new TransferPetCallback(this, targetPetId));
		
	}
	
	/**
	 * The parameter is the cage id; the bird comes from the targetPetId field. The cage id must
	 * parse as an int. A cage with 20 or more birds is refused with a toast, and the dialog
	 * closes.
	 */
	public void upgradePet(String targetPetCage)
	{
		Cage cage = UserDataManager.getInstance().findCageById(Integer.valueOf(targetPetCage));
		
		if (cage != null && cage.getBirdCount() >= 20) 
		{
			// Exactly 20 picks cage_full and above 20 picks cage_too_full; both are formatted with
			// 20.
			String message = (cage.getBirdCount() == 20 ? String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.cage_full), 20) :
				String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.cage_too_full), 20));
			BirdlandGame.getInstance().postToUiThread(new ShowToastTask3(this, message));
			dismiss();
		}
		else
		{
			BirdlandGame.getInstance().activity.showProgress("Please wait...");
			BirdlandApi.changeParrotCage(this.targetPetId, targetPetCage, new UpgradePetCallback(this, targetPetCage));
		}
	} 
}
