package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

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
    private GameSettings gameSnapshot = null;
    private Context context;
    private LayoutInflater inflater;
    private Typeface titleFont;
    private Typeface bodyFont;
    private ImageView portrait;
    private RelativeLayout gardenPanel;
    TableLayout slotTable;
    private RadioGroup choiceGroup;
    private final int kind = 0;

    public SlotPickerDialog(Context context, int theme)
    {
        super(context, theme);
        this.context = context;
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        setContentView((int)2130903044);
        if (UserDataManager.getInstance() != null)
            UserDataManager.getInstance().addListener(this);
        titleFont = FontLoader.getTitleFont(context);
        bodyFont = FontLoader.getBodyFont(context);
        findViewById(2131558410).setOnClickListener(this);
        ((TextView)findViewById(2131558445)).setTypeface(FontLoader.getHeaderFont(context));
        portrait = (ImageView)findViewById(2131558454);
        findViewById(2131558444).setOnClickListener(this);
        findViewById(2131558448).setOnClickListener(this);
        ((RadioButton)findViewById(2131558452)).setTypeface(FontLoader.getLabelFont(context));
        ((RadioButton)findViewById(2131558453)).setTypeface(FontLoader.getLabelFont(context));
        choiceGroup = (RadioGroup)findViewById(2131558451);
        choiceGroup.setOnCheckedChangeListener(this);
        gardenPanel = (RelativeLayout)findViewById(2131558438);
        ((TextView)findViewById(2131558456)).setTypeface(FontLoader.getLabelFont(context));
        if (UserDataManager.getInstance().userData != null && UserDataManager.getInstance().userData.config != null && UserDataManager.getInstance().userData.config.offersEnabled && MainActivity.buildVariant.equals("2"))
        {
            findViewById(2131558458).setVisibility(4);
            findViewById(2131558457).setOnClickListener(new AdClickListener(this));
        } else
        {
            findViewById(2131558457).setVisibility(4);
        }
        findViewById(2131558458).setVisibility(4);
        selectDefaultTab();
        ((ScrollView)findViewById(2131558439)).setVerticalFadingEdgeEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        gameSnapshot = UserDataManager.getInstance().userData;
        TextView textview = (TextView)findViewById(2131558447);
        textview.setText((new StringBuilder()).append("").append(gameSnapshot.coins).toString());
        textview.setTypeface(FontLoader.getLabelFont(context));
        TextView textview1 = (TextView)findViewById(2131558449);
        textview1.setText((new StringBuilder()).append("").append(gameSnapshot.feathers).toString());
        textview1.setTypeface(FontLoader.getLabelFont(context));
    }

    public void populateSlots(ArrayList<Cage> cageList, boolean isGarden, int purchaseGardenStep, int cageClick, int slots)
    {
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        slotTable = (TableLayout)findViewById(2131558441);
        int itemPerRow = 5;
        // integer division: the last row takes the remainder
        double rawRowCount = slots / 5;
        int rowCount = (int)(rawRowCount + 0.90000000000000002D);
        slotTable.removeAllViews();
        for (int row = 0; row <= rowCount; row++)
        {
            TableRow tRow = new TableRow(context);
            tRow.setGravity(17);
            tRow.setLayoutParams(new TableRow.LayoutParams(-1, -2));
            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(-1, -2);
            int rowLimit = itemPerRow;
            if (row == rowCount)
                rowLimit = slots % itemPerRow;
            for (int col = 0; col < rowLimit; col++)
                tRow.addView(inflater.inflate((int)2130903043, tRow, false), col);

            slotTable.addView(tRow, layoutParams);
        }

        bindSlots(cageList, isGarden, purchaseGardenStep, cageClick);
    }

    public void bindSlots(ArrayList<Cage> cageList, boolean isGarden, int purchaseGardenStep, int cageClick)
    {
        slotTable = (TableLayout)findViewById(2131558441);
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
                TextView count = (TextView)view.findViewById(2131558436);
                TextView upgrade = (TextView)view.findViewById(2131558437);
                view.setVisibility(0);
                background = (ImageView)view.findViewById(2131558435);
                slot = slotList.get(left);
                // drawable levels: 0 owned cage, 1 free slot, 2 locked slot, 3 current cage
                if (left < cageList.size())
                {
                    upgrade.setVisibility(8);
                    count.setVisibility(0);
                    count.setTypeface(FontLoader.getLabelFont(context));
                    Cage theCage = cageList.get(left);
                    view.setTag(theCage);
                    count.setText(String.valueOf(theCage.getBirdCount()));
                    if (left == cageClick && !GameStage.instance.cageInfo.isGarden)
                    {
                        background.getDrawable().setLevel(3);
                    } else
                    {
                        background.getDrawable().setLevel(0);
                    }
                } else
                {
                    upgrade.setVisibility(0);
                    upgrade.setTypeface(FontLoader.getLabelFont(context));
                    count.setVisibility(8);
                    if (isGarden)
                    {
                        view.setTag(slot);
                        if (purchaseGardenStep < slot.level)
                        {
                            background.getDrawable().setLevel(2);
                            upgrade.setText((new StringBuilder()).append(context.getText(2131100293)).append(" ").append(slot.level).toString());
                        } else
                        {
                            background.getDrawable().setLevel(1);
                            upgrade.setVisibility(8);
                            count.setVisibility(8);
                        }
                    } else
                    {
                        view.setVisibility(8);
                    }
                }
                view.setOnClickListener(null);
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

    @Override
    public void onClick(View v)
    {
        if (v.getId() == 2131558410)
        {
            dismiss();
            slotTable.removeAllViews();
        } else
        if (v.getId() == 2131558444)
            BirdlandGame.getInstance().activity.runOnUiThread(new ShowAlertRunnable(this));
        else
        if (v.getId() == 2131558448)
            BirdlandGame.getInstance().activity.runOnUiThread(new ShowInfoRunnable(this));
        else
        {
            Object tag = v.getTag();
            if (tag instanceof Cage)
            {
                Cage cage = (Cage)tag;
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
                if (currentLevel < slot.level)
                {
                    GameDialog dialog = new GameDialog(getContext());
                    dialog.setSubheading(String.format(context.getResources().getString(2131100245), new Object[] {
                        Integer.valueOf(slot.level)
                    }));
                    dialog.setPositiveButton(2131100173, new DismissDialogListener(this, dialog));
                    dialog.show();
                } else
                if (currentLevel >= slot.level)
                {
                    CageSlot cageSlot = UserDataManager.getInstance().userData.config.findAvailableCage();
                    if (cageSlot.getType() == 1 && cageSlot.price < currentCoins)
                    {
                        showConfirm(cageSlot.price, getContext().getResources().getString(2131100218), cageSlot.index, true);
                    } else
                    if (cageSlot.getType() == 2 && cageSlot.price < currentBones)
                        showConfirm(cageSlot.price, getContext().getResources().getString(2131100219), cageSlot.index, false);
                    else
                    {
                        GameDialog dialog = new GameDialog(getContext());
                        String currency;
                        if (cageSlot.getType() == 1)
                            currency = context.getResources().getString(2131100218);
                        else
                            currency = context.getResources().getString(2131100219);
                        dialog.setSubheading(String.format(context.getResources().getString(2131100244), new Object[] {
                            Integer.valueOf(cageSlot.price), currency
                        }));
                        dialog.setPositiveButton(2131100173, new DismissOkListener(this, dialog));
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

        case 4:
            slotTable.removeAllViews();
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showConfirm(int price, String type, int index, boolean isGarden)
    {
        GameDialog dialog = new GameDialog(getContext());
        dialog.setSubheading(String.format(context.getResources().getString(2131100243), new Object[] {
            Integer.valueOf(price), type
        }));
        dialog.setNegativeButton(2131100173, new ConfirmCageListener(this, dialog, isGarden, price, index)).setPositiveButton(2131100156, new DismissCancelListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onUpdate()
    {
        gameSnapshot = UserDataManager.getInstance().userData;
        TextView textview = (TextView)findViewById(2131558447);
        textview.setText((new StringBuilder()).append("").append(gameSnapshot.coins).toString());
        textview.setTypeface(FontLoader.getLabelFont(context));
        TextView textview1 = (TextView)findViewById(2131558449);
        textview1.setText((new StringBuilder()).append("").append(gameSnapshot.feathers).toString());
        textview1.setTypeface(FontLoader.getLabelFont(context));
    }

    public void selectDefaultTab()
    {
        ((RadioButton)findViewById(2131558452)).setChecked(true);
        ((RadioButton)findViewById(2131558453)).setChecked(false);
        findViewById(2131558438).setVisibility(0);
        gameSnapshot = UserDataManager.getInstance().userData;
        onUpdate();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        if (checkedId == 2131558453)
        {
            findViewById(2131558438).setVisibility(8);
            if (Paths.mode == 1)
            {
                if (UserDataManager.getInstance().userData.gardenStage == 0 && UserDataManager.getInstance().userData.gardenBlocked)
                {
                    dismiss();
                } else
                if (UserDataManager.getInstance().userData.extraCages.size() < UserDataManager.getInstance().userData.config.gardens.size())
                {
                    requestPlacement("garden", true, 0, UserDataManager.getInstance().userData.config.gardens.get(0).index);
                } else
                {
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
                    String cage = UserDataManager.getInstance().userData.currentProfile.gardens.get(0).cageId;
                    BirdlandGame.getInstance().postToGameThread(new PlantPetRunnable(this, cage));
                    dismiss();
                }
            } else
            {
                AppUtils.showToast(context, String.format(context.getResources().getString(2131100466), new Object[0]), 0);
            }
        } else
        if (checkedId == 2131558452)
            findViewById(2131558438).setVisibility(0);
    }

    public void requestPlacement(String placement, boolean isGarden, int itemCost, int slotIndex)
    {
        BirdlandGame.getInstance().activity.showBlockingDialog(context.getString(2131100183));
        BirdlandApi.addCage(slotIndex, placement, new PlacementCallback(this, placement, slotIndex, isGarden, itemCost));
    }
}
