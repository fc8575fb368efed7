/*
 * Full-screen picker that shows the user's cages as a grid of tappable cells, with coin and
 * feather counters and a tab that switches to a garden. populateSlots builds the rows and then
 * calls bindSlots, which tags each cell with either a Cage or a CageSlot. onClick reads that tag
 * to open an owned cage on the game thread or to offer a slot for sale. Purchases and garden
 * requests go through requestPlacement, whose PlacementCallback updates user data when the server
 * replies. The dialog registers with UserDataManager so that onUpdate refreshes the counters
 * whenever user data changes.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.activity.MainActivity;

import java.util.ArrayList;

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

public class SlotPickerDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnUpdateListener
{
    /**
     * Holds the last user data read from UserDataManager; onCreate, onUpdate and selectDefaultTab
     * each refresh it before writing the counters.
     */
    private GameSettings gameSnapshot = null;
    private Context context;
    private LayoutInflater inflater;
    private Typeface titleFont;
    private Typeface bodyFont;
    private ImageView portrait;
    private RelativeLayout gardenPanel;
    /**
     * Package-private so ConfirmCageListener can empty it; populateSlots and bindSlots both look
     * it up again from the layout.
     */
    TableLayout slotTable;
    private RadioGroup choiceGroup;
    private final int kind = 0;

    public SlotPickerDialog(Context context, int theme)
    {
        super(context, theme);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        setContentView((int)R.layout.item_picker);
        // Registers for user-data updates so the counters follow purchases; the null check covers
        // only this registration.
        if (UserDataManager.getInstance() != null)
            UserDataManager.getInstance().addListener(this);
        titleFont = FontLoader.getTitleFont(context);
        bodyFont = FontLoader.getBodyFont(context);
        findViewById(R.id.btn_close).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_prompt)).setTypeface(FontLoader.getHeaderFont(context));
        portrait = (ImageView)findViewById(R.id.pet_preview);
        findViewById(R.id.btn_coin_shop).setOnClickListener(this);
        findViewById(R.id.btn_bone_shop).setOnClickListener(this);
        ((RadioButton)findViewById(R.id.rb_move_single)).setTypeface(FontLoader.getLabelFont(context));
        ((RadioButton)findViewById(R.id.rb_move_many)).setTypeface(FontLoader.getLabelFont(context));
        choiceGroup = (RadioGroup)findViewById(R.id.rg_take_items);
        choiceGroup.setOnCheckedChangeListener(this);
        gardenPanel = (RelativeLayout)findViewById(R.id.panel);
        ((TextView)findViewById(R.id.tv_cages)).setTypeface(FontLoader.getLabelFont(context));
        // The free-coins button gets its handler only when user data and config exist, offers are
        // enabled and buildVariant is "2"; in every other case it is hidden.
        if (UserDataManager.getInstance().userData != null && UserDataManager.getInstance().userData.config != null && UserDataManager.getInstance().userData.config.offersEnabled && MainActivity.buildVariant.equals("2"))
        {
            findViewById(R.id.btn_offer).setVisibility(View.INVISIBLE);
            findViewById(R.id.btn_free_coins).setOnClickListener(new AdClickListener(this));
        } else
        {
            findViewById(R.id.btn_free_coins).setVisibility(View.INVISIBLE);
        }
        // btn_offer ends up hidden whichever branch ran above.
        findViewById(R.id.btn_offer).setVisibility(View.INVISIBLE);
        // Starts on the single tab with the panel shown and the counters filled from current user
        // data.
        selectDefaultTab();
        ((ScrollView)findViewById(R.id.slot_scroller)).setVerticalFadingEdgeEnabled(true);
    }

    /**
     * Re-reads user data so the counters match it when the dialog is created; appending to ""
     * turns each int into text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        gameSnapshot = UserDataManager.getInstance().userData;
        TextView textview = (TextView)findViewById(R.id.tv_gold);
        textview.setText((new StringBuilder()).append("").append(gameSnapshot.coins).toString());
        textview.setTypeface(FontLoader.getLabelFont(context));
        TextView textview1 = (TextView)findViewById(R.id.tv_bone);
        textview1.setText((new StringBuilder()).append("").append(gameSnapshot.feathers).toString());
        textview1.setTypeface(FontLoader.getLabelFont(context));
    }

    /**
     * Builds slots cells in rows of five, then binds them, passing cageList, isGarden,
     * purchaseGardenStep and cageClick straight to bindSlots. Old rows are removed first, so
     * calling it again rebuilds the table from scratch.
     */
    public void populateSlots(ArrayList<Cage> cageList, boolean isGarden, int purchaseGardenStep, int cageClick, int slots)
    {
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        slotTable = (TableLayout)findViewById(R.id.layout_cage_table);
        int itemPerRow = 5;
        // integer division: the last row takes the remainder
        double rawRowCount = slots / 5;
        // rawRowCount already holds a whole number, so adding 0.9 and truncating gives it back
        // unchanged; for example, slots 12 gives rowCount 2.
        int rowCount = (int)(rawRowCount + 0.90000000000000002D);
        slotTable.removeAllViews();
        // The loop runs rowCount + 1 times. With slots 12, rows 0 and 1 get five cells and row 2
        // gets 12 % 5 = 2, for 12 in all. With slots 10, a third row is added with no cells.
        for (int row = 0; row <= rowCount; row++)
        {
            TableRow tRow = new TableRow(context);
            tRow.setGravity(Gravity.CENTER);
            tRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            int rowLimit = itemPerRow;
            if (row == rowCount)
                rowLimit = slots % itemPerRow;
            // Each cell is inflated without being attached, then added at its column position;
            // bindSlots later finds the cell's inner views by id.
            for (int col = 0; col < rowLimit; col++)
                tRow.addView(inflater.inflate((int)R.layout.btn_select_cage, tRow, false), col);

            slotTable.addView(tRow, layoutParams);
        }

        bindSlots(cageList, isGarden, purchaseGardenStep, cageClick);
    }

    /**
     * Walks every cell in row order with a running index, left, that numbers cells from 0 across
     * rows. Cells below cageList.size() show an owned cage. Later cells show a config slot when
     * isGarden is set and are hidden otherwise. config.cages must hold an entry for every cell,
     * because slotList.get(left) runs before the ownership check.
     */
    public void bindSlots(ArrayList<Cage> cageList, boolean isGarden, int purchaseGardenStep, int cageClick)
    {
        slotTable = (TableLayout)findViewById(R.id.layout_cage_table);
        ArrayList<CageSlot> slotList = UserDataManager.getInstance().userData.config.cages;
        ViewGroup view = null;
        ImageView background = null;
        CageSlot slot = null;
        int left = 0;
        for (int i = 0; i < slotTable.getChildCount(); i++)
        {
            TableRow row = (TableRow)slotTable.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++)
            {
                view = (ViewGroup)row.getChildAt(j);
                TextView count = (TextView)view.findViewById(R.id.tv_nr);
                TextView upgrade = (TextView)view.findViewById(R.id.tv_lock);
                // Each cell is made visible again first, because an earlier bind may have hidden
                // it.
                view.setVisibility(View.VISIBLE);
                background = (ImageView)view.findViewById(R.id.btn_select_cage);
                slot = slotList.get(left);
                // drawable levels: 0 owned cage, 1 free slot, 2 locked slot, 3 current cage
                if (left < cageList.size())
                {
                    upgrade.setVisibility(View.GONE);
                    count.setVisibility(View.VISIBLE);
                    count.setTypeface(FontLoader.getLabelFont(context));
                    Cage theCage = cageList.get(left);
                    view.setTag(theCage);
                    count.setText(String.valueOf(theCage.getBirdCount()));
                    // The cageClick cell is marked current only while the stage is not a garden;
                    // for example, cageClick 1 with three cages gives drawable levels 0, 3 and 0.
                    if (left == cageClick && !GameStage.instance.cageInfo.isGarden)
                    {
                        background.getDrawable().setLevel(3);
                    } else
                    {
                        background.getDrawable().setLevel(0);
                    }
                } else
                {
                    upgrade.setVisibility(View.VISIBLE);
                    upgrade.setTypeface(FontLoader.getLabelFont(context));
                    count.setVisibility(View.GONE);
                    if (isGarden)
                    {
                        view.setTag(slot);
                        // A slot whose level is above purchaseGardenStep shows as locked with its
                        // required level. For example, step 4 and slot level 6 give drawable level
                        // 2 and the txt_level string followed by 6.
                        if (purchaseGardenStep < slot.level)
                        {
                            background.getDrawable().setLevel(2);
                            upgrade.setText((new StringBuilder()).append(context.getText(R.string.txt_level)).append(" ").append(slot.level).toString());
                        } else
                        {
                            background.getDrawable().setLevel(1);
                            upgrade.setVisibility(View.GONE);
                            count.setVisibility(View.GONE);
                        }
                    } else
                    {
                        // Outside the garden only owned cages are shown, so the remaining cells
                        // collapse.
                        view.setVisibility(View.GONE);
                    }
                }
                // The listener is cleared first, so a cell rebound as the current cage does not
                // keep a handler from an earlier bind.
                view.setOnClickListener(null);
                // Every cell gets this handler except the cageClick cell while the stage is not a
                // garden, so tapping that cell does nothing.
                if (left != cageClick)
                {
                    view.setOnClickListener(this);
                } else
                if (GameStage.instance.cageInfo.isGarden)
                    view.setOnClickListener(this);
                left++;
            }

        }

    }

    /**
     * Dispatches the fixed buttons by view id and the grid cells by the tag that bindSlots set.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_close)
        {
            dismiss();
            slotTable.removeAllViews();
        } else
        if (v.getId() == R.id.btn_coin_shop)
            BirdlandGame.getInstance().activity.runOnUiThread(new ShowAlertRunnable(this));
        else
        if (v.getId() == R.id.btn_bone_shop)
            BirdlandGame.getInstance().activity.runOnUiThread(new ShowInfoRunnable(this));
        else
        {
            // A cell that carries neither a Cage nor a CageSlot tag does nothing.
            Object tag = v.getTag();
            if (tag instanceof Cage)
            {
                Cage cage = (Cage)tag;
                // The cage opens on the game thread, and the picker closes and clears its table
                // right away without waiting for it.
                BirdlandGame.getInstance().postToGameThread(new ApplyPetRunnable(this, cage));
                dismiss();
                slotTable.removeAllViews();
            } else
            if (tag instanceof CageSlot)
            {
                int currentLevel = UserDataManager.getInstance().userData.level;
                int currentCoins = UserDataManager.getInstance().userData.coins;
                int currentBones = UserDataManager.getInstance().userData.feathers;
                CageSlot slot = (CageSlot)tag;
                // The user's level is checked against the tapped slot, but the price and currency
                // below come from findAvailableCage, not from the tapped slot.
                if (currentLevel < slot.level)
                {
                    GameDialog dialog = new GameDialog(getContext());
                    dialog.setSubheading(String.format(context.getResources().getString(R.string.cage_needs_level), new Object[] {
                        Integer.valueOf(slot.level)
                    }));
                    dialog.setPositiveButton(R.string.ok, new DismissDialogListener(this, dialog));
                    dialog.show();
                } else
                if (currentLevel >= slot.level)
                {
                    CageSlot cageSlot = UserDataManager.getInstance().userData.config.findAvailableCage();
                    // The balance must be strictly above the price, so 100 coins against a price
                    // of 100 falls through to the shortfall notice. Type 1 is paid in coins and
                    // type 2 in feathers; any other type also reaches the notice.
                    if (cageSlot.getType() == 1 && cageSlot.price < currentCoins)
                    {
                        // isGarden is true only for coin-priced slots, and PlacementCallback uses
                        // that flag to decide whether the price goes into the goal events.
                        showConfirm(cageSlot.price, getContext().getResources().getString(R.string.coins), cageSlot.index, true);
                    } else
                    if (cageSlot.getType() == 2 && cageSlot.price < currentBones)
                        showConfirm(cageSlot.price, getContext().getResources().getString(R.string.feathers), cageSlot.index, false);
                    else
                    {
                        GameDialog dialog = new GameDialog(getContext());
                        String currency;
                        // Any type other than 1 is labelled as feathers in the notice.
                        if (cageSlot.getType() == 1)
                            currency = context.getResources().getString(R.string.coins);
                        else
                            currency = context.getResources().getString(R.string.feathers);
                        dialog.setSubheading(String.format(context.getResources().getString(R.string.cage_needs), new Object[] {
                            Integer.valueOf(cageSlot.price), currency
                        }));
                        dialog.setPositiveButton(R.string.ok, new DismissOkListener(this, dialog));
                        dialog.show();
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        default:
            break;

        // Key code 4 is KeyEvent.KEYCODE_BACK; the table is emptied, and the event still reaches
        // super, whose result is returned.
        case 4:
            slotTable.removeAllViews();
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the user to confirm buying a cage at price in the named currency. The OK label sits on
     * the negative button and carries ConfirmCageListener with the price and index. Cancel sits on
     * the positive button and only closes the popup.
     */
    private void showConfirm(int price, String type, int index, boolean isGarden)
    {
        GameDialog dialog = new GameDialog(getContext());
        dialog.setSubheading(String.format(context.getResources().getString(R.string.buy_cage_question), new Object[] {
            Integer.valueOf(price), type
        }));
        dialog.setNegativeButton(R.string.ok, new ConfirmCageListener(this, dialog, isGarden, price, index)).setPositiveButton(R.string.cancel, new DismissCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * Called by UserDataManager after the constructor registers the dialog; it rewrites both
     * counters from current user data.
     */
    @Override
    public void onUpdate()
    {
        gameSnapshot = UserDataManager.getInstance().userData;
        TextView textview = (TextView)findViewById(R.id.tv_gold);
        textview.setText((new StringBuilder()).append("").append(gameSnapshot.coins).toString());
        textview.setTypeface(FontLoader.getLabelFont(context));
        TextView textview1 = (TextView)findViewById(R.id.tv_bone);
        textview1.setText((new StringBuilder()).append("").append(gameSnapshot.feathers).toString());
        textview1.setTypeface(FontLoader.getLabelFont(context));
    }

    /**
     * Checks the single tab, unchecks the other and shows the panel, then refreshes the counters
     * through onUpdate.
     */
    public void selectDefaultTab()
    {
        ((RadioButton)findViewById(R.id.rb_move_single)).setChecked(true);
        ((RadioButton)findViewById(R.id.rb_move_many)).setChecked(false);
        findViewById(R.id.panel).setVisibility(View.VISIBLE);
        gameSnapshot = UserDataManager.getInstance().userData;
        onUpdate();
    }

    /**
     * Choosing the many tab hides the panel and moves to a garden; choosing the single tab shows
     * the panel again.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        if (checkedId == R.id.rb_move_many)
        {
            findViewById(R.id.panel).setVisibility(View.GONE);
            // In mode 1 the garden comes from extraCages and config.gardens; in any other mode it
            // comes from the current profile's gardens.
            if (Paths.mode == 1)
            {
                // When gardenStage is 0 and gardenBlocked is set, the picker just closes.
                if (UserDataManager.getInstance().userData.gardenStage == 0 && UserDataManager.getInstance().userData.gardenBlocked)
                {
                    dismiss();
                } else
                if (UserDataManager.getInstance().userData.extraCages.size() < UserDataManager.getInstance().userData.config.gardens.size())
                {
                    // While the user owns fewer extra cages than config lists gardens, a request
                    // at cost 0 goes out for the first config garden. For example, 0 extra cages
                    // and 1 garden requests gardens.get(0). The "garden" string sends the reply to
                    // PlacementCallback's extraCages branch.
                    requestPlacement("garden", true, 0, UserDataManager.getInstance().userData.config.gardens.get(0).index);
                } else
                {
                    // Otherwise the first extra cage is opened on the game thread and the picker
                    // closes.
                    String cage = UserDataManager.getInstance().userData.extraCages.get(0).cageId;
                    BirdlandGame.getInstance().postToGameThread(new SelectGardenRunnable(this, cage));
                    dismiss();
                }
            } else
            if (UserDataManager.getInstance().userData.currentProfile.gardens.size() > 0)
            {
                if (UserDataManager.getInstance().userData.gardenStage == 0 && UserDataManager.getInstance().userData.gardenBlocked)
                {
                    dismiss();
                } else
                {
                    // Outside mode 1, the profile's first garden is opened with the current
                    // profile.
                    String cage = UserDataManager.getInstance().userData.currentProfile.gardens.get(0).cageId;
                    BirdlandGame.getInstance().postToGameThread(new PlantPetRunnable(this, cage));
                    dismiss();
                }
            } else
            {
                // With no garden in the profile only a toast appears, and the picker stays open
                // with the panel hidden.
                AppUtils.showToast(context, String.format(context.getResources().getString(R.string.no_cage_slot), new Object[0]), Toast.LENGTH_SHORT);
            }
        } else
        if (checkedId == R.id.rb_move_single)
            findViewById(R.id.panel).setVisibility(View.VISIBLE);
    }

    /**
     * Shows a blocking dialog and sends addCage; PlacementCallback hides that dialog on both
     * success and error. itemCost goes only to the callback as its cost and is not sent to
     * addCage.
     */
    public void requestPlacement(String placement, boolean isGarden, int itemCost, int slotIndex)
    {
        BirdlandGame.getInstance().activity.showBlockingDialog(context.getString(R.string.adding_cage));
        BirdlandApi.addCage(slotIndex, placement, new PlacementCallback(this, placement, slotIndex, isGarden, itemCost));
    }
}
