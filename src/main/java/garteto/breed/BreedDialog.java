/*
 * Lets the player pick two pets of one species from GameStage, optionally attach an elixir, and
 * start a cross-breed, with a fourth tab for the cross-breed log. show() rebuilds the per-species
 * lists, picks a tab and clears any selection; the radio group then swaps which pair of lists
 * backs the two ListViews. The adapters, canBreed, parentOne and parentTwo are shared state: the
 * panel updates here only ever clear canBreed, and onClick checks cage size, tokens and price
 * before handing the parents to UserDataManager. Once the log callback has loaded the log, later
 * visits to the log tab show it from memory.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.view.flingview.ElixirItem;
import com.calnoria.android.view.flingview.PetLabItem;

import java.util.ArrayList;
import java.util.List;

import garteto.animation.PetActor;
import garteto.model.Bird2;
import garteto.model.BirdLineage;
import garteto.model.Elixir;
import garteto.reward.GoalManager;
import garteto.reward.UserDataManager;
import garteto.birdland.ResponseListener;
import garteto.data.GameStage;
import garteto.ui.FontLoader;

public class BreedDialog extends Dialog implements android.view.View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private ImageView parentImageA;
	private ImageView parentImageB;
	
	/**
	 * A background alpha of 100 marks breeding as unavailable; the click handler still runs and
	 * checks canBreed itself.
	 */
	Button breedButton;
	private Button confirmButton;
	/**
	 * Shows either the remaining cross-breed tokens or, when none are left, the coin balance.
	 */
	private TextView countText;
	private TextView logHintText;
	
	private RadioButton catRadio;
	private RadioButton dogRadio;
	private RadioButton rabbitRadio;
	private RadioButton logRadio;
	
	private Button infoButton;
	private ImageView closeImage;
	
	PetLabAdapter firstAdapter;
	MateLabAdapter secondAdapter;
	BreedLogAdapter logAdapter;
	
	private ListView firstList;
	private ListView secondList;
	private ListView logList;
	
	/**
	 * Each species has a pair of lists: gender 0 pets for the first column and all other genders
	 * for the mate column; loadPets replaces all six on each call.
	 */
	private ArrayList<PetLabItem> catItems;
	private ArrayList<PetLabItem> catOtherItems;
	private ArrayList<PetLabItem> dogItems;
	private ArrayList<PetLabItem> dogOtherItems;
	private ArrayList<PetLabItem> rabbitItems;
	private ArrayList<PetLabItem> rabbitOtherItems;
	
	private List<PetActor> petEntries;
	Context context;
	
	/**
	 * Recorded as the mother, and parentTwo as the father, when a breed starts; both must be set
	 * before onClick starts one.
	 */
	Bird2 parentOne;
	Bird2 parentTwo;
	
	PetLabItem selectedItemA;
	PetLabItem selectedItemB;
	
	/**
	 * Gates the breed and confirm buttons; every method in this class only ever resets it to
	 * false.
	 */
	boolean canBreed = false;
	
	/**
	 * The elixir to attach to a breed; its price feeds the gem dialogs, and dismiss and
	 * resetSelection clear it.
	 */
	Elixir bonusItem = null;
	private ElixirItem selectedElixir;
	public ArrayList<ElixirItem> elixirs;
	
	ElixirShopDialog elixirShop;
	
	
	/**
	 * Static, so all instances share it: once set, choosing the log tab skips the request and
	 * shows the stored log.
	 */
	public static boolean logLoaded = false; 
	/**
	 * Built per dialog with this as owner, so the response is shown in this dialog.
	 */
	private ResponseListener logListener = new CrossBreedLogCallback(this);
	
	public BreedDialog(Context context) {
		super(context, R.style.WhiteDialog);
		setContentView(R.layout.breed_panel);
		this.context = context;
		
		// The fullscreen flag plus a semi-transparent black window background dims the game behind
		// the panel.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			       WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		
		parentImageA = (ImageView) findViewById(R.id.parentA);
		parentImageB = (ImageView) findViewById(R.id.parentB);
		
		Button closeButton = (Button) findViewById(R.id.breedingCloseButton);
		closeButton.setOnClickListener(this);
		
		((RadioButton) findViewById(R.id.catRadio)).setTypeface(FontLoader.getRegularFont(context));
		((RadioButton) findViewById(R.id.rabbitRadio)).setTypeface(FontLoader.getRegularFont(context));
		((RadioButton) findViewById(R.id.birdRadio)).setTypeface(FontLoader.getRegularFont(context));
		((RadioButton) findViewById(R.id.logRadio)).setTypeface(FontLoader.getRegularFont(context));
		
		((TextView)findViewById(R.id.chooseOneText)).setTypeface(FontLoader.getRegularFont(context));
		((TextView)findViewById(R.id.chooseTwoText)).setTypeface(FontLoader.getBoldFont(context));
		((TextView)findViewById(R.id.tokenText)).setTypeface(FontLoader.getRegularFont(context));
		
		breedButton = (Button) findViewById(R.id.catBreedButton);
		breedButton.setTypeface(FontLoader.getBoldFont(context));
		breedButton.setOnClickListener(this);
		
		confirmButton = (Button) findViewById(R.id.confirmButton);
		confirmButton.setOnClickListener(this);
		((Button)findViewById(R.id.confirmButton)).setTypeface(FontLoader.getRegularFont(context));
		
		((TextView)findViewById(R.id.crossBreedingHint)).setTypeface(FontLoader.getRegularFont(context));
		
		((TextView)findViewById(R.id.speciesText)).setTypeface(FontLoader.getRegularFont(context));
		
		// Registered before show runs loadPets, so the setChecked calls there fire
		// onCheckedChanged whenever the checked tab changes.
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(this);
		
		catRadio = (RadioButton) findViewById(R.id.catRadio);
		// The dog tab is the view with id birdRadio; onCheckedChanged matches that id to
		// showDogList.
		dogRadio = (RadioButton) findViewById(R.id.birdRadio);
		rabbitRadio = (RadioButton) findViewById(R.id.rabbitRadio);
		logRadio = (RadioButton) findViewById(R.id.logRadio);
		
		infoButton = (Button) findViewById(R.id.infoButton);
		infoButton.setOnClickListener(this);
		
		countText = (TextView) findViewById(R.id.tokenText);
		
		logHintText = (TextView) findViewById(R.id.hintText);
		logHintText.setTypeface(FontLoader.getRegularFont(context));
		
		closeImage = (ImageView) findViewById(R.id.breedingCloseImage);
		
		((ListView)findViewById(R.id.pet_lab_item_list)).setVerticalFadingEdgeEnabled(true);
		((ListView)findViewById(R.id.pet_lab_mates_list)).setVerticalFadingEdgeEnabled(true);
		((ListView)findViewById(R.id.pet_lab_extra_list)).setVerticalFadingEdgeEnabled(true);
	    ((ListView)findViewById(R.id.cross_breed_list)).setVerticalFadingEdgeEnabled(true);
		
	}//constructor
	
	@Override
	public void show() {
		// Clears the parents and the shared breeding record so a previous pair is not reused.
		parentOne = null;
		parentTwo = null;
		UserDataManager.getInstance().breedingPanel = null;
		
		// loadPets must run before resetSelection, because resetSelection casts and reads
		// firstAdapter and secondAdapter, which the show*List call inside loadPets creates.
		loadPets();
		resetSelection();
		// The log adapter exists only after the log tab has shown a non-empty log, hence the null
		// checks.
		if (logAdapter != null) logAdapter.registerRefresh();
		if (secondAdapter != null) secondAdapter.registerRefresh();
		if (firstAdapter != null) firstAdapter.registerRefresh();
		
		super.show();
	}//show
	
	public void setBonusItem(Elixir item) {
		bonusItem = item;
	}

	public void loadPets() {
		
		// Zero tokens switches the hint to the coin balance; any other count shows the token
		// count.
		if (UserDataManager.getInstance().userData.crossBreedCountLeft == 0) {
			countText.setVisibility(View.VISIBLE);
			countText.setText(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.breeding_use_coins), UserDataManager.getInstance().userData.coins));
		} else {
			countText.setVisibility(View.VISIBLE);
			countText.setText(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.breeding_tokens_hint),UserDataManager.getInstance().userData.crossBreedCountLeft));
		}//if
		
		catItems = new ArrayList<PetLabItem>();
		catOtherItems = new ArrayList<PetLabItem>();
		
		dogItems = new ArrayList<PetLabItem>();
		dogOtherItems = new ArrayList<PetLabItem>();
		
		rabbitItems = new ArrayList<PetLabItem>();
		rabbitOtherItems = new ArrayList<PetLabItem>();
		
		petEntries = GameStage.instance.getBirds();
		for (int i = 0; i < petEntries.size(); i++) {
			// Skips pets whose stage is 1 or 2 and any subcategory other than cat, dog or rabbit,
			// compared ignoring case; gender 0 goes to the first column with the pet_lab_item
			// layout, any other gender to the mate column with pet_lab_mate_item.
			if (petEntries.get(i).data.stage != 2 && petEntries.get(i).data.stage != 1) {
				if (petEntries.get(i).data.subcategory.equalsIgnoreCase("cat")) {
					if (petEntries.get(i).data.gender == 0) { 
						PetLabItem catItem = (PetLabItem) ((LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE )).inflate(R.layout.pet_lab_item, null);
						catItem.setPetData(petEntries.get(i).data);
						catItems.add(catItem);
					} else {
						PetLabItem catOtherItem = (PetLabItem) ((LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE )).inflate(R.layout.pet_lab_mate_item, null);
						catOtherItem.setPetData(petEntries.get(i).data);
						catOtherItems.add(catOtherItem);
					}//if
				} else if (petEntries.get(i).data.subcategory.equalsIgnoreCase("dog")) {
					if (petEntries.get(i).data.gender == 0) { 
						PetLabItem dogItem = (PetLabItem) ((LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE )).inflate(R.layout.pet_lab_item, null);
						dogItem.setPetData(petEntries.get(i).data);
						dogItems.add(dogItem);
					} else {
						PetLabItem dogOtherItem = (PetLabItem) ((LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE )).inflate(R.layout.pet_lab_mate_item, null);
						dogOtherItem.setPetData(petEntries.get(i).data);
						dogOtherItems.add(dogOtherItem);
					}//if
				} else if (petEntries.get(i).data.subcategory.equalsIgnoreCase("rabbit")) {
					if (petEntries.get(i).data.gender == 0) { 
						PetLabItem rabbitItem = (PetLabItem) ((LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE )).inflate(R.layout.pet_lab_item, null);
						rabbitItem.setPetData(petEntries.get(i).data);
						rabbitItems.add(rabbitItem);
					} else {
						PetLabItem rabbitOtherItem = (PetLabItem) ((LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE )).inflate(R.layout.pet_lab_mate_item, null);
						rabbitOtherItem.setPetData(petEntries.get(i).data);
						rabbitOtherItems.add(rabbitOtherItem);
					}//if
				}//if
			}//if
		}//for
		// Tab choice: with no cats at all, dogs open; otherwise cats stay if their tab is already
		// checked or there are no dogs; else dogs. For example 2 cats, 1 dog and the cat tab
		// unchecked give the dog tab. Rabbits are never picked here.
		if (catItems.size() == 0 && catOtherItems.size() == 0) {
			showDogList();
			// Checking the radio after showing the list can fire onCheckedChanged, which resets
			// the selection and builds the same list again.
			dogRadio.setChecked(true);
		} else if (catRadio.isChecked() || (dogItems.size() == 0 && dogOtherItems.size() == 0)){
			showCatList();
			catRadio.setChecked(true);
		} else {
			showDogList();
			dogRadio.setChecked(true);
		}//if
	}//loadPets
	
	/**
	 * Hides the log container, updates the empty placeholders, then points both ListViews at new
	 * adapters over the cat lists; the dog and rabbit versions differ only in which lists they
	 * use.
	 */
	public void showCatList() {
		findViewById(R.id.cat_crossbreed_item_list).setVisibility(View.VISIBLE);
		findViewById(R.id.pet_lab_cross_breed_list).setVisibility(View.GONE);
		
		updateCatPanels();
		
		firstList = (ListView)findViewById(R.id.pet_lab_item_list);
		firstAdapter = new PetLabAdapter(this, context, R.layout.pet_lab_item, catItems);
		secondList = (ListView)findViewById(R.id.pet_lab_mates_list);
		secondAdapter = new MateLabAdapter(this, context, R.layout.pet_lab_item, catOtherItems);
		
		firstList.setAdapter(firstAdapter);
		secondList.setAdapter(secondAdapter);
	}//showCatList
	
	public void showDogList() {
		findViewById(R.id.cat_crossbreed_item_list).setVisibility(View.VISIBLE);
		findViewById(R.id.pet_lab_cross_breed_list).setVisibility(View.GONE);
		
		updateDogPanels();
		
		firstList = (ListView)findViewById(R.id.pet_lab_item_list);
		firstAdapter = new PetLabAdapter(this, context, R.layout.pet_lab_item, dogItems);
		secondList = (ListView)findViewById(R.id.pet_lab_mates_list);
		secondAdapter = new MateLabAdapter(this, context, R.layout.pet_lab_item, dogOtherItems);
		
		firstList.setAdapter(firstAdapter);
		secondList.setAdapter(secondAdapter);
	}//showDogList
	
	public void showRabbitList() {
		findViewById(R.id.cat_crossbreed_item_list).setVisibility(View.VISIBLE);
		findViewById(R.id.pet_lab_cross_breed_list).setVisibility(View.GONE);
		
		updateRabbitPanels();
		
		firstList = (ListView)findViewById(R.id.pet_lab_item_list);
		firstAdapter = new PetLabAdapter(this, context, R.layout.pet_lab_item, rabbitItems);
		secondList = (ListView)findViewById(R.id.pet_lab_mates_list);
		secondAdapter = new MateLabAdapter(this, context, R.layout.pet_lab_item, rabbitOtherItems);
		
		firstList.setAdapter(firstAdapter);
		secondList.setAdapter(secondAdapter);
	}//showRabbitList
	
	/**
	 * Shows each column's list or its empty placeholder, and disables breeding when either column
	 * is empty or a parent is unselected. The same view ids serve every species.
	 */
	public void updateCatPanels() {
		if (catItems.size() > 0) {
			((RelativeLayout)findViewById(R.id.cat_item_empty)).setVisibility(View.GONE);
			((ListView)findViewById(R.id.pet_lab_item_list)).setVisibility(View.VISIBLE);
		} else {
			canBreed = false;
			breedButton.getBackground().setAlpha(100);
			((RelativeLayout)findViewById(R.id.cat_item_empty)).setVisibility(View.VISIBLE);
			((ListView)findViewById(R.id.pet_lab_item_list)).setVisibility(View.GONE);
		}//if

		if (catOtherItems.size() > 0) {
			((RelativeLayout)findViewById(R.id.cat_mate_empty)).setVisibility(View.GONE);
			((ListView)findViewById(R.id.pet_lab_mates_list)).setVisibility(View.VISIBLE);
		} else {
			canBreed = false;
			breedButton.getBackground().setAlpha(100);
			((RelativeLayout)findViewById(R.id.cat_mate_empty)).setVisibility(View.VISIBLE);
			((ListView)findViewById(R.id.pet_lab_mates_list)).setVisibility(View.GONE);
		}//if
		
		if (parentOne == null || parentTwo == null) {
			canBreed = false;
			breedButton.getBackground().setAlpha(100);
		}//if
	}//updateCatPanels
	
	/**
	 * Same checks as updateCatPanels, run against the dog lists.
	 */
	public void updateDogPanels() {
		if (dogItems.size() > 0) {
			((RelativeLayout)findViewById(R.id.cat_item_empty)).setVisibility(View.GONE);
			((ListView)findViewById(R.id.pet_lab_item_list)).setVisibility(View.VISIBLE);
		} else {
			canBreed = false;
			breedButton.getBackground().setAlpha(100);
			((RelativeLayout)findViewById(R.id.cat_item_empty)).setVisibility(View.VISIBLE);
			((ListView)findViewById(R.id.pet_lab_item_list)).setVisibility(View.GONE);
		}//if

		if (dogOtherItems.size() > 0) {
			((RelativeLayout)findViewById(R.id.cat_mate_empty)).setVisibility(View.GONE);
			((ListView)findViewById(R.id.pet_lab_mates_list)).setVisibility(View.VISIBLE);
		} else {
			canBreed = false;
			breedButton.getBackground().setAlpha(100);
			((RelativeLayout)findViewById(R.id.cat_mate_empty)).setVisibility(View.VISIBLE);
			((ListView)findViewById(R.id.pet_lab_mates_list)).setVisibility(View.GONE);
		}//if
		
		if (parentOne == null || parentTwo == null) {
			canBreed = false;
			breedButton.getBackground().setAlpha(100);
		}//if
	}//updateDogPanels
	
	/**
	 * Same checks as updateCatPanels, run against the rabbit lists.
	 */
	public void updateRabbitPanels() {
		if (rabbitItems.size() > 0) {
			((RelativeLayout)findViewById(R.id.cat_item_empty)).setVisibility(View.GONE);
			((ListView)findViewById(R.id.pet_lab_item_list)).setVisibility(View.VISIBLE);
		} else {
			canBreed = false;
			breedButton.getBackground().setAlpha(100);
			((RelativeLayout)findViewById(R.id.cat_item_empty)).setVisibility(View.VISIBLE);
			((ListView)findViewById(R.id.pet_lab_item_list)).setVisibility(View.GONE);
		}//if

		if (rabbitOtherItems.size() > 0) {
			((RelativeLayout)findViewById(R.id.cat_mate_empty)).setVisibility(View.GONE);
			((ListView)findViewById(R.id.pet_lab_mates_list)).setVisibility(View.VISIBLE);
		} else {
			canBreed = false;
			breedButton.getBackground().setAlpha(100);
			((RelativeLayout)findViewById(R.id.cat_mate_empty)).setVisibility(View.VISIBLE);
			((ListView)findViewById(R.id.pet_lab_mates_list)).setVisibility(View.GONE);
		}//if
		
		if (parentOne == null || parentTwo == null) {
			canBreed = false;
			breedButton.getBackground().setAlpha(100);
		}//if
	}//updateRabbitPanels
	
	/**
	 * Any exception from resetting the close image or from dismissing is swallowed, so a failure
	 * here never reaches the caller.
	 */
	final void dismissSafely() {
		try {
			closeImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.x_button_pet));
			dismiss();
		} catch (Exception e) { }
	}//dismissSafely
	
	@Override
	public void dismiss() {
		// Restores the normal close-button image and drops both elixir choices so the next show
		// starts without one.
		closeImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.x_button_pet));
		selectedElixir = null;
		bonusItem = null;
		super.dismiss();
	}//dismiss
	
	@Override
	public void onClick(View v) {
		// Close resets the selection before dismissing so list highlights are cleared for the next
		// show.
		if (v.getId() == R.id.breedingCloseButton) {
    		resetSelection();
    		dismissSafely();
    	} else if (v.getId() == R.id.catBreedButton) {
    			
    		// Cage limit: more than 20 birds in the selected cage gives one toast and exactly 20
    		// another; either way nothing is bred, so a breed needs at most 19 birds already
    		// there.
    		if (UserDataManager.getInstance().getSelectedCage().parrots.size() > 20) {
        		BirdlandGame.getInstance().postToUiThread(new ShowFirstLimitToastTask(this));
    			return;
    		} else if (UserDataManager.getInstance().getSelectedCage().parrots.size() == 20) {
    			BirdlandGame.getInstance().postToUiThread(new ShowSecondLimitToastTask(this));
    			return;
    		}//if
    		
    		if (canBreed) {
    			// With tokens left and no elixir, the breed starts at once; with tokens and an
    			// elixir, a dialog asks for the elixir's gem price; with no tokens, the dialog
    			// price is the configured cross-breeding price plus any elixir, e.g. 50 + 20 = 70
    			// gems.
    			if (UserDataManager.getInstance().userData.crossBreedCountLeft > 0) {
    				if (bonusItem == null) {
		    			if (parentOne != null && parentTwo != null) {
		    				// The BirdLineage is published on UserDataManager before
		    				// startBreedingWithItem runs, carrying parentOne as mother, parentTwo
		    				// as father and the elixir id, 0 when there is none.
		    				BirdLineage breedingPanel = new BirdLineage();
			    			UserDataManager.getInstance().breedingPanel = breedingPanel;
			    				
			            	UserDataManager.getInstance().breedingPanel.motherId = Integer.valueOf(parentOne.parrotId);
			            	UserDataManager.getInstance().breedingPanel.fatherId = Integer.valueOf(parentTwo.parrotId);
			            	
			            	if (bonusItem != null) {
			            		UserDataManager.getInstance().breedingPanel.elixirId = bonusItem.id;
			            	} else {
			            		UserDataManager.getInstance().breedingPanel.elixirId = 0;
			            	}//if
		    				
			            	UserDataManager.getInstance().startBreedingWithItem(parentOne, parentTwo, bonusItem);
			            	// The UI refresh is queued on the game thread rather than run here.
			            	BirdlandGame.getInstance().postToGameThread(new RefreshUiTask(this));
		    			}//if
		    			// Dismisses even when a parent is missing.
		    			dismissSafely();
    				} else {
    					GameDialog dialog = new GameDialog(BirdlandGame.getInstance().activity);
                		dialog.setMessageRes(R.string.not_enough_elixirs);
                		int price = bonusItem.price;
                		dialog.setSubheading(String.format(BirdlandGame.getInstance().activity.getApplicationContext().getResources().getString(R.string.breeding_panel_use_gems), price,
                				BirdlandGame.getInstance().activity.getApplicationContext().getResources().getString(R.string.gems))).setPositiveButton(R.string.ok, new DismissDialogClickListener(this, dialog));
                		dialog.setNegativeButton(R.string.buy_now, new ConfirmActionClickListener(this, dialog));
                		dialog.show();
    				}//if
    			} else {
    				GameDialog dialog = new GameDialog(BirdlandGame.getInstance().activity);
            		dialog.setMessageRes(R.string.not_enough_elixirs);
            		int price = UserDataManager.getInstance().userData.config.crossBreedingPrice;
            		if (bonusItem != null) {
            			price += bonusItem.price;
            		}//if
            		dialog.setSubheading(String.format(BirdlandGame.getInstance().activity.getApplicationContext().getResources().getString(R.string.breeding_panel_use_gems_2), price,
                			BirdlandGame.getInstance().activity.getApplicationContext().getResources().getString(R.string.gems))).setPositiveButton(R.string.ok, new CloseDialogClickListener(this, dialog));
            		dialog.setNegativeButton(R.string.buy_now, new ConfirmBreedClickListener(this, dialog));
            		dialog.show();
    			}//if
    			// goal
    			GoalManager.getInstance().postSimpleGoal(22);
	    		// These goal events are posted after all three canBreed branches, including those
	    		// that only open a price dialog; parseInt needs parentOne set and its species
	    		// numeric.
	    		GoalManager.getInstance().postGoalEvent(6, 0, Integer.parseInt(parentOne.species));
    			GoalManager.getInstance().postGoalEvent(27, 0, 0);
    		} else {
    			// Pressing breed while canBreed is false only shows a notice toast.
    			BirdlandGame.getInstance().postToUiThread( new ShowNoticeToastTask(this));
    		}//if
    	} else if (v.getId() == R.id.infoButton) {
    		new InfoDialog(BirdlandGame.getInstance().activity).show();
    	} else if (v.getId() == R.id.confirmButton && canBreed) {
    		BirdlandGame.getInstance().activity.runOnUiThread(new ShowResultRunnable(this));
    	}//if
	}//onClick
	
	/**
	 * Clears both parents and elixir choices, blanks the parent images, hides the results and
	 * disables breeding; both adapters must already exist, since they are cast and read.
	 */
	public void resetSelection() {
		parentOne = null;
		parentTwo = null;
		bonusItem = null;
		selectedElixir = null;
		((ImageView)findViewById(R.id.parentB)).setImageBitmap(null);
		((ImageView)findViewById(R.id.parentA)).setImageBitmap(null);
		((LinearLayout)findViewById(R.id.breedResults)).setVisibility(View.GONE);
		canBreed = false;
		breedButton.getBackground().setAlpha(100);
		
		List<PetLabItem> matesList = ((MateLabAdapter)secondAdapter).getMates();
		// Restores full opacity and removes the highlight from every row in both columns.
		for (int i = 0; i < matesList.size(); i++) {
			matesList.get(i).getBackground().setAlpha(255);
			matesList.get(i).setHighlighted(false);
		}//for
		List<PetLabItem> petList = ((PetLabAdapter)firstAdapter).getPets();
		for (int i = 0; i < petList.size(); i++) {
			petList.get(i).getBackground().setAlpha(255);
			petList.get(i).setHighlighted(false);
		}//for
		
		// The last clicked rows get their plain background and zero padding back; the references
		// themselves are kept.
		if (selectedItemA != null) {
			selectedItemA.setBackgroundResource(R.drawable.pet_list_item_bg);
			selectedItemA.setPadding(0,0,0,0);
		}//if
		
		if (this.selectedItemB != null) {
			selectedItemB.setBackgroundResource(R.drawable.pet_list_item_bg);
			selectedItemB.setPadding(0,0,0,0);
		}//if
		
		// The cat tab runs the cat panel check; any other tab runs the dog check.
		if (catRadio.isChecked()) {
			updateCatPanels();
		} else {
			updateDogPanels();
		}//if
	}//resetSelection
	
	/**
	 * Hides the pet columns, shows the log list and hides the hint; the adapter is only replaced
	 * when the stored log has entries, otherwise the list keeps whatever it showed before.
	 */
	public void showCrossBreedLog() {
		
		findViewById(R.id.cat_crossbreed_item_list).setVisibility(View.GONE);
		findViewById(R.id.pet_lab_cross_breed_list).setVisibility(View.VISIBLE);
		
		logHintText.setVisibility(View.INVISIBLE);
		
		if (UserDataManager.getInstance().userData.crossBreedLog != null && UserDataManager.getInstance().userData.crossBreedLog.size() > 0) {
			logList = (ListView)findViewById(R.id.cross_breed_list);
			logAdapter = new BreedLogAdapter(this, context, R.layout.cross_breed_item_list, UserDataManager.getInstance().userData.crossBreedLog);
			// Makes changes made through the adapter refresh the list automatically.
			logAdapter.setNotifyOnChange(true);
			logList.setAdapter(logAdapter);
		}//if
	}//showCrossBreedLog
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Resetting first keeps a pair picked under one species from carrying into another tab.
		resetSelection();
		if (checkedId == R.id.catRadio) {
			showCatList();
		} else if (checkedId == R.id.birdRadio) {
			showDogList();
		} else if (checkedId == R.id.rabbitRadio) {
			showRabbitList();
		} else if (checkedId == R.id.logRadio) {
			// The hint stays visible while the log loads; showCrossBreedLog hides it again.
			logHintText.setVisibility(View.VISIBLE);
			if (!logLoaded) {
				// The first visit registers the callback, which fills the log and posts its own
				// display; later visits post the display directly.
				UserDataManager.getInstance().addRequestCallback(logListener);
			} else {
				BirdlandGame.getInstance().postToUiThread(new ShowLogRunnable(this)); 
			}//if
		}//if
		
	}//onCheckedChanged
	
	
	public ElixirItem getSelectedElixir() {
		return selectedElixir;
	}//getSelectedElixir

	public void setSelectedElixir(ElixirItem selectedElixir) {
		this.selectedElixir = selectedElixir;
	}//setSelectedElixir
	
}//BreedDialog
