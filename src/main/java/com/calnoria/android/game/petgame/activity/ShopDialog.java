/*
 * Full-screen shop dialog that lists entries by category in a paged flinger grid and starts
 * purchases. The constructor picks the first tab. onCreate seeds the per-category scroll positions
 * and leaves grid setup to ShopMeasureListener, which calls updateColumns and initFlinger once the
 * view has a size. Switching tabs saves the scroll index into categoryCounts and reloads items for
 * the new category. Secondary dialogs are created once per numeric id, cached, and refreshed by
 * prepareDialog before every show. The shop also registers with UserDataManager so coin and
 * feather counts refresh on the UI thread.
 */
package com.calnoria.android.game.petgame.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import com.calnoria.android.view.flingview.FlingItem;
import com.calnoria.android.view.flingview.FlingerAdapter;
import com.calnoria.android.view.flingview.FlingerView;
import com.socialin.android.SinLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import garteto.animation.TimedResourceActor;
import garteto.birdland.BirdlandApi;
import garteto.breed.BlockingDialog;
import garteto.breed.BonePurchaseDialog;
import garteto.breed.CoinShopDialog;
import garteto.breed.GameDialog;
import garteto.breed.InputDialog;
import garteto.data.GameStage;
import garteto.model.Background;
import garteto.model.Bird;
import garteto.model.Cage;
import garteto.model.GameSettings;
import garteto.reward.OnUpdateListener;
import garteto.reward.ShopManager;
import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;
import garteto.ui.AppUtils;
import garteto.ui.FontLoader;

public class ShopDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnUpdateListener {

    /**
     * Secondary dialogs keyed by createDialog's ids; each is built once and then reused for every
     * later show.
     */
    SparseArray<Dialog> dialogCache = new SparseArray();

    private final int firstType = 1;
    private final int secondType = 2;

    /**
     * Null until initFlinger first runs, which happens only after the flinger view has been
     * measured.
     */
    FlingerAdapter flingerAdapter;
    /**
     * Re-read from UserDataManager in onCreate, initFlinger and refreshItems; unlockPrice reads
     * its config prices.
     */
    GameSettings profile = null;
    Activity activity;
    private Typeface typeface;
    private TextView titleView;
    private boolean initialized = false;

    /**
     * Key into ShopManager's categories and into categoryCounts. initFlinger and onCheckedChanged
     * each map one tab to each key.
     */
    String currentCategory = "category.new";
    /**
     * Saved scroll index per category key, so returning to a tab or reopening the shop restores
     * the position.
     */
    HashMap<String, Integer> categoryCounts = new HashMap<String, Integer>();
    boolean contentLoaded = false;

    /**
     * Set by ShopMeasureListener once the grid exists; refreshItems returns early until then.
     */
    boolean measured = false;
    boolean needsReload = false;
    Dialog loadingDialog = null;
    BlockingDialog progressDialog = null;

    /**
     * Static grid shape shared by every shop instance. columnCount stays -1 until updateColumns
     * matches a known width.
     */
    static int rowCount = 1;
    static int columnCount = -1;

    public ShopDialog(Activity activity) {

        super(activity, R.style.ShopDialogTheme);
        // Window features are requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));

        this.activity = activity;
        typeface = FontLoader.getHeaderFont(activity);
        setContentView(R.layout.dialog_shop);

        // The shop listens to its own dismissal so onDismiss can save the scroll index and
        // unregister from updates.
        setOnDismissListener(this);

        if(UserDataManager.debugEnabled) {
            ((RadioButton)findViewById(R.id.rb_tab1)).setChecked(true);
            currentCategory = "category.new";
        }
        // With the tutorial on and no new items, the "new" tab is hidden and "cat" opens;
        // otherwise "new" opens. onCreate may still change this choice.
        if(UserDataManager.getInstance().userData.config.showTutorial && ShopManager.getInstance().newItems.size() <= 0){
            ((RadioButton)findViewById(R.id.rb_tab2)).setChecked(true);
            currentCategory = "cat";
            ((RadioButton)findViewById(R.id.rb_tab1)).setVisibility(View.GONE);
        }else{
            ((RadioButton)findViewById(R.id.rb_tab1)).setChecked(true);
            currentCategory = "category.new";
        }

    }

    public Activity getActivity(){
        return activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        profile = UserDataManager.getInstance().userData;
        needsReload = true;

        // When ShopManager has not loaded, neither branch runs, yet contentLoaded is still set
        // below, so categoryCounts stays empty.
        if( ShopManager.loaded && !contentLoaded ) {

            if(ShopManager.getInstance().newItems.size() > 0) {
                findViewById(R.id.rb_tab1).setVisibility(View.VISIBLE);
                // When new items exist, players above levelThreshold (5) start on the "new" tab
                // and lower levels start on "cat".
                if(UserDataManager.getInstance().userData.level > levelThreshold) {
                    ((RadioGroup)findViewById(R.id.tabHost)).check(R.id.rb_tab1);
                    currentCategory = "category.new";
                }else{
                    ((RadioButton)findViewById(R.id.rb_tab2)).setChecked(true);
                    currentCategory = "cat";
                }
            }

            // Every tab key starts at index 0. These spellings must match the keys in initFlinger
            // and onCheckedChanged, or scrollTo receives null.
            categoryCounts.put("category.new", 0);
            categoryCounts.put("cat", 0);
            categoryCounts.put("dog", 0);
            categoryCounts.put("decorative", 0);
            categoryCounts.put("interraction", 0);
            categoryCounts.put("background", 0);
            categoryCounts.put("others", 0);

            // the flinger is set up once its size is known
            ((FlingerView) findViewById(R.id.shopView_flinger)).setMeasureListener(new ShopMeasureListener(this));
        }else if(measured && needsReload){
            // Reached only with an instance that is already measured; it reuses the static row and
            // column counts.
            initFlinger(ShopManager.getInstance().getItemsByCategory(currentCategory), rowCount, columnCount);
        }

        contentLoaded = true;
        // needsReload is true only while onCreate runs, so refreshItems from the following onStart
        // passes that check.
        needsReload = false;

        titleView = (TextView) findViewById(R.id.shopTitle);
        titleView.setTypeface(FontLoader.getTitleFont(activity));


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes counts and items on every start, but only once the grid has been built.
        refreshItems();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        SinLog.logDebug("shopFragment onDismiss");
        try {
            // The index is read before dispose so the position survives reopening the shop.
            int currentIndex = flingerAdapter.getCurrentIndex();
            categoryCounts.put(currentCategory, currentIndex);
            flingerAdapter.dispose();

            if(UserDataManager.getInstance() != null){
                // Undoes the registration made in initFlinger and refreshItems. Any exception in
                // this block is ignored, such as from a null adapter.
                UserDataManager.getInstance().removeListener(this);
            }
        }catch(Exception ex){

        }
    }


    /**
     * Level above which onCreate opens the "new" tab first.
     */
    private int levelThreshold = 5;

    public void updateColumns(int w, int h){

        // The column count comes from the best screen width reported by AppUtils: 320 gives 3, 480
        // gives 4 and 752 gives 5. Any other width leaves the previous value.
        int[] screenSize = AppUtils.getBestScreenSize(BirdlandGame.getInstance().currentActivity);

        if(screenSize[0] == 320){
            columnCount = 3;
        }else if(screenSize[0] == 480){
            columnCount = 4;
        }else if(screenSize[0] == 752){
            columnCount = 5;
        }

        Log.d("asata", columnCount  +"");
    }

    public boolean isActivityFinishing(){
        // Defaults to true, so if the check throws, callers treat the activity as finishing and
        // skip their UI work.
        boolean finishing = true;
        try{
            finishing = getActivity().isFinishing();
        }catch(Exception q){
        }

        return finishing;
    }

    /**
     * Builds the grid adapter for the given items and shape. It then syncs the tab with
     * currentCategory, wires the buttons, restores the saved scroll index, shows the coin and
     * feather counts and registers for profile updates.
     */
    public void initFlinger(ArrayList<FlingItem> items, int rowCount, int columnCount) {
        SinLog.logDebug("shopfragment init");

        // The old adapter is cleared before a new one takes over the same flinger container.
        if (flingerAdapter != null) {
            flingerAdapter.clear();
        }

        flingerAdapter = new FlingerAdapter(getActivity(), items, rowCount, columnCount, (ViewGroup) findViewById(R.id.shopView_flinger));

        // The buy button opens the offer wall only when offers are enabled and the build variant
        // is "2"; otherwise it is hidden.
        if (UserDataManager.getInstance().userData.config.offersEnabled && MainActivity.buildVariant.equals("2")) {
            findViewById(R.id.shopButtonSpinner).setVisibility(View.INVISIBLE);
            findViewById(R.id.shopButttonBuy).setOnClickListener(new OfferWallClickListener(this));
        } else {
            findViewById(R.id.shopButttonBuy).setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.shopButtonSpinner).setVisibility(View.INVISIBLE);

        flingerAdapter.setListener(new FlingItemListener(this));

        // The tab is checked here before the change listener is attached below, so it does not
        // fire onCheckedChanged and reload the items.
        if (currentCategory.equals("category.new")) {
            ((RadioGroup)findViewById(R.id.tabHost)).check(R.id.rb_tab1);
        } else if (currentCategory.equals("cat")) {
            ((RadioGroup)findViewById(R.id.tabHost)).check(R.id.rb_tab2);
        } else if (currentCategory.equals("dog")) {
            ((RadioGroup)findViewById(R.id.tabHost)).check(R.id.rb_tab3);
        } else if (currentCategory.equals("others")) {
            ((RadioGroup)findViewById(R.id.tabHost)).check(R.id.rb_tab7);
        } else if (currentCategory.equals("decorative")) {
            ((RadioGroup)findViewById(R.id.tabHost)).check(R.id.rb_tab5);
        } else if (currentCategory.equals("interraction")) {
            ((RadioGroup)findViewById(R.id.tabHost)).check(R.id.rb_tab4);
        } else if (currentCategory.equals("background")) {
            ((RadioGroup)findViewById(R.id.tabHost)).check(R.id.rb_tab6);
        }

        ((RadioGroup)findViewById(R.id.tabHost)).setOnCheckedChangeListener(this);

        ((Button)findViewById(R.id.shopButtonBack)).setOnClickListener(this);

        // Uses the index saved for the current category, which onCreate seeds for all seven tab
        // keys.
        flingerAdapter.scrollTo(categoryCounts.get(currentCategory), false);

        profile = UserDataManager.getInstance().userData;

        TextView coinText = (TextView) findViewById(R.id.coinText);
        coinText.setText("" + profile.coins);
        coinText.setTypeface(FontLoader.getButtonFont(activity));
        TextView feather = (TextView) findViewById(R.id.featherText);
        feather.setTypeface(FontLoader.getButtonFont(activity));
        feather.setText("" + profile.feathers);

        findViewById(R.id.back_coin_layout).setOnClickListener(this);
        findViewById(R.id.bone_buy).setOnClickListener(this);

        ((RadioButton)findViewById(R.id.rb_tab1)).setTypeface(FontLoader.getButtonFont(activity));
        ((RadioButton)findViewById(R.id.rb_tab2)).setTypeface(FontLoader.getButtonFont(activity));
        ((RadioButton)findViewById(R.id.rb_tab3)).setTypeface(FontLoader.getButtonFont(activity));
        ((RadioButton)findViewById(R.id.rb_tab4)).setTypeface(FontLoader.getButtonFont(activity));
        ((RadioButton)findViewById(R.id.rb_tab5)).setTypeface(FontLoader.getButtonFont(activity));
        ((RadioButton)findViewById(R.id.rb_tab6)).setTypeface(FontLoader.getButtonFont(activity));
        ((RadioButton)findViewById(R.id.rb_tab7)).setTypeface(FontLoader.getButtonFont(activity));

        // refreshItems registers again on each start; onDismiss removes the listener.
        UserDataManager.getInstance().addListener(this);
    }


    public void showDialog(int type) {
        // prepareDialog runs on first and later shows alike, so a cached dialog always reflects
        // the current selection.
        Dialog dialog = dialogCache.get(type);
        if (dialog == null) {
            dialog = createDialog(type);
            dialogCache.append(type, dialog);
            prepareDialog(type, dialog);
            dialog.show();
        }else{
            prepareDialog(type, dialog);
            dialog.show();
        }
    }

    public void loadBackground(final boolean embed){
        // Applies the background just bought, which must be the entry selected in the flinger.
        final Background item = (Background)flingerAdapter.getFlingerView().getSelectedItem();

        // For theme id "12" this looks for backgrounds/12.png under the cache directory on
        // external storage.
        final String relativePath = "backgrounds/"+item.getId()+".png";
        final String filePath = "/Android/data/com.calnoria.android.game.petgame/.cache/" + relativePath;
        final File file = new File(Environment.getExternalStorageDirectory().getPath() + filePath);

        // Only theme id "28" sets the hidden flag on the birds below; every other theme clears it.
        boolean dark = item.getId().equals("28");

        // Birds of species "53", "73" or "99" that are not in stage 1 are removed and re-added so
        // their actor is rebuilt with the new flag. The old actor from removeBirdById is detached
        // afterwards.
        for(int i = 0; i < GameStage.instance.cageInfo.parrots.size(); i++) {
            if(GameStage.instance.cageInfo.parrots.get(i).stage != 1 && (GameStage.instance.cageInfo.parrots.get(i).species.equals("53") || GameStage.instance.cageInfo.parrots.get(i).species.equals("73") || GameStage.instance.cageInfo.parrots.get(i).species.equals("99"))) {
                // re-add the bird so it picks up the new dark flag
                TimedResourceActor actor = (TimedResourceActor) GameStage.instance.removeBirdById(GameStage.instance.cageInfo.parrots.get(i).userParrotId);
                GameStage.instance.cageInfo.parrots.get(i).hidden = dark;
                GameScreen.instance.addBird(GameStage.instance.cageInfo.parrots.get(i));
                actor.remove();
            }
        }
        // A cached image only needs the theme set; otherwise ThemeDownloadCallback is also given
        // the relative path to download to.
        if(file.exists()) {
            SinLog.logDebug("has theme res");
            BirdlandApi.setTheme(item.getId(), new BackgroundPurchaseCallback(this, item));
        } else {
            SinLog.logDebug("download theme res");
            BirdlandApi.setTheme(item.getId(), new ThemeDownloadCallback(this, relativePath, item));
        }
    }

    /**
     * Static entry point for the helper callbacks, which reach the private UI-thread helper
     * through it.
     */
    static void postOnUiThread(ShopDialog shop, Runnable r){
        shop.postToUiThreadHelper(r);
    }

    /**
     * Builds the dialog for an id. 1 confirms a purchase, 2 is the bird input dialog, and 3 to 5
     * are info dialogs with different headings. 7 confirms a reset, 8 and 11 are two-button
     * prompts, 9 is the coin shop and 10 is bone purchase. Any other id returns null.
     */
    protected Dialog createDialog(int type) {
        Dialog toReturn = null;


        switch (type) {
            case 1:
                // The image captured here comes from the selection at creation; prepareDialog sets
                // it again before each show.
                toReturn = (new GameDialog(getActivity()))
                        .setPositiveButton(R.string.cancel, new ShopCancelClickListener(this))
                        .setNegativeButton(R.string.buy, new ShopItemClickListener(this))
                        .setImage((((ImageView) flingerAdapter.getFlingerView().findViewById(R.id.selected_bird_image)).getDrawable()));
                break;
            case 2:
                toReturn = new InputDialog(getActivity(), R.style.InputDialogTheme);
                break;
            case 3:
                toReturn = (new GameDialog(getActivity())).setMessageRes(R.string.money_what_is_this_message)
                        .setSubheadingRes(R.string.the_bank)
                        .setPositiveButton(android.R.string.ok, new Tab3ClickListener(this));
                break;
            case 4:
                toReturn = (new GameDialog(getActivity())).setMessageRes(R.string.money_what_is_this_message)
                        .setSubheadingRes(R.string.feather_heading)
                        .setPositiveButton(android.R.string.ok, new Tab4ClickListener(this));
                break;
            case 5:
                toReturn = (new GameDialog(getActivity())).setMessageRes(R.string.money_what_is_this_message)
                        .setSubheadingRes(R.string.protein_info_heading)
                        .setPositiveButton(android.R.string.ok, new Tab5ClickListener(this));
                break;
            case 7:
                toReturn = (new GameDialog(getActivity())).setPositiveButton(R.string.cancel, new Tab7ClickListener(this)).setNegativeButton(R.string.reset, new ResetTabClickListener(this));
                break;
            case 8:
                GameDialog gameDialog = new GameDialog(getActivity());
                toReturn = gameDialog;
                gameDialog.setTitle(R.string.go_get_some);
                gameDialog.setSubheadingRes(R.string.you_dont_have_enough_bones);
                gameDialog.setPositiveButton(R.string.ok_got_it, new Tab8ClickListener(this));
                gameDialog.setNegativeButton(R.string.i_dont_want_to_breed, new Tab11ClickListener(this));
                break;
            case 9:
                toReturn = (new CoinShopDialog(getActivity(), R.style.Theme_MsxAlertDialog));
                break;
            case 10:
                toReturn = (new BonePurchaseDialog(getActivity(), R.style.Theme_MsxAlertDialog));
                break;
            case 11:
                GameDialog unlockDialog = new GameDialog(getActivity());
                unlockDialog.setMessageRes(R.string.need_more_bones).
                        setSubheading(String.format(getContext().getResources().getString(R.string.shop_buy_item_bone_message), unlockPrice()));
                unlockDialog.setPositiveButton(R.string.cancel, new ItemBuyClickListener(this)).setNegativeButton(R.string.need_more_bones, new NeedMoreBonesClickListener(this));
                toReturn = unlockDialog;
                break;
        }
        return toReturn;
    }

    /**
     * Refreshes a cached dialog from the currently selected flinger entry. Ids 3 to 5 and 8 to 10
     * are shown unchanged.
     */
    protected void prepareDialog(int type, Dialog dialog) {
        Cage cage = UserDataManager.getInstance().getSelectedCage();

        switch (type) {
            case 2:
                // Case 2 casts the selected entry to Bird, so it is only meaningful while a bird
                // is selected.
                final Bird bird = (Bird)flingerAdapter.getFlingerView().getSelectedItem();
                InputDialog inputDialog = (InputDialog)dialog;
                String subHeadingString = inputDialog.getText();
                TextView dialogText = (TextView)dialog.findViewById(R.id.dialog_text);
                dialogText.setText(subHeadingString);
                dialogText.setTypeface(typeface);
                ((TextView)dialog.findViewById(R.id.input_dialog_input)).setTypeface(FontLoader.getBodyFont(activity));
                ((TextView)dialog.findViewById(R.id.input_dialog_label)).setTypeface(typeface);

                inputDialog.setIcon((((ImageView) flingerAdapter.getFlingerView().findViewById(R.id.selected_bird_image)).getDrawable()));
                // A coin reward shows badge 1 with that amount; otherwise badge 2 shows the
                // feather reward, even when it is zero.
                if(bird.getCoinReward() > 0){
                    inputDialog.setBadge(1, bird.getCoinReward());
                }else{
                    inputDialog.setBadge(2, bird.getFeatherReward());
                }
                // This second setIcon call follows the flinger drawable set above, with the bird's
                // own bitmap.
                inputDialog.setIcon(bird.getBitmap());
                inputDialog.setGender(cage.getMajorityGender());
                inputDialog.findViewById(R.id.ok_button).setOnClickListener(new BuyBirdClickListener(this, inputDialog, bird));
                inputDialog.findViewById(R.id.cancel_button).setOnClickListener(new Tab2ClickListener(this));
                break;
            case 1:
                final Background background = (Background)flingerAdapter.getFlingerView().getSelectedItem();
                // Non-empty info text becomes the subheading. Otherwise the subheading shows the
                // coin reward, or the feather reward when there are no coins, or is empty when
                // both are zero.
                if(background.getInfoText() != null && !background.getInfoText().equals("")){
                    ((GameDialog)dialog).setSubheading(background.getInfoText());
                }else{
                    Resources res = getActivity().getResources();

                    String rewardString = "";
                    if (background.getCoinReward()  > 0) {
                        // E.g. a coin reward of 50 fills R.string.gain with 50 and the localized
                        // coins word.
                        rewardString = String.format(res.getString(R.string.gain), background.getCoinReward(), getActivity().getString(R.string.coins));
                    } else if (background.getFeatherReward() > 0) {
                        rewardString = String.format(res.getString(R.string.gain), background.getFeatherReward(), getActivity().getString(R.string.feathers));
                    }

                    ((GameDialog)dialog).setSubheading(rewardString);
                }
                ((GameDialog)dialog).setImage(background.getBitmap()).setImage((((ImageView) flingerAdapter.getFlingerView().findViewById(R.id.selected_bird_image)).getDrawable()));
                break;
            case 7:
                final Background theme = (Background)flingerAdapter.getFlingerView().getSelectedItem();
                ((GameDialog)dialog).setSubheadingRes(R.string.return_to_original_characteristics);
                ((GameDialog)dialog).setImage(theme.getBitmap()).setImage((((ImageView) flingerAdapter.getFlingerView().findViewById(R.id.selected_bird_image)).getDrawable()));
                break;
            case 11:
                ((GameDialog)dialog).setSubheading(String.format(getContext().getResources().getString(R.string.shop_buy_item_bone_message), unlockPrice()));
                break;
        }
    }

    /** The bones it costs to unlock the selected entry. */
    private int unlockPrice() {
        // Entries in the "background" category cost the theme unlock price, other Background
        // entries the item price and Bird entries the bird price. Any other entry costs 0.
        FlingItem item = flingerAdapter.getFlingerView().getSelectedItem();
        int price = 0;

        if(item instanceof Background){
            Background background = (Background)item;
            if(background.getCategory().equalsIgnoreCase("background")){
                price = profile.config.themeUnlockFeather;
            }else{
                price = profile.config.itemUnlockFeather;
            }
        }else if(item instanceof Bird) {
            Bird bird = (Bird)item;
            price = profile.config.fishUnlockFeather;
        }
        return price;
    }




    private void postToUiThreadHelper(Runnable r){
        BirdlandGame.getInstance().postToUiThread(r);
    }



    final void dismissSafely(){
        // Any exception from dismiss is swallowed, so the network callbacks that call this keep
        // running.
        try{
            dismiss();
        }catch(Exception q){
        }
    }


    final void showLoading(){
        // The progress dialog is created on first use and reused afterwards.
        if(loadingDialog == null){
            loadingDialog = AppUtils.createProgressDialog(getActivity());
        }

        loadingDialog.show();
    }



    // Dialogs.



    public void showProgress(){
        // The blocking dialog is created once and cannot be cancelled; it gets a fresh back-key
        // listener on each show. If showing throws, it is dismissed again.
        try{
            if(progressDialog == null){
                progressDialog = new BlockingDialog(getActivity());
                progressDialog.setCancelable(false);
            }

            progressDialog.setOnKeyListener(new BackKeyListener2(this));
            progressDialog.show();
        }catch(Exception ee){
            dismissProgress();
        }

    }

    public void dismissDialog(int id){
        // An id that was never shown has no cache entry, and the resulting exception is only
        // logged.
        try{
            dialogCache.get(id).dismiss();
        }catch(Exception ee){
            SinLog.logError("dialog does not dismissed id is: " + id);
        }
    }

    public void dismissProgress(){
        // Can be called before showProgress; the exception from a null progressDialog is ignored.
        try{
            progressDialog.dismiss();
        }catch(Exception ee){

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The index must be saved before currentCategory changes, or it would be filed under the
        // new tab.
        categoryCounts.put(currentCategory, flingerAdapter.getCurrentIndex());
        if (checkedId == R.id.rb_tab1) {
            currentCategory = "category.new";
        } else if (checkedId == R.id.rb_tab2) {
            currentCategory = "cat";
        } else if (checkedId == R.id.rb_tab3) {
            currentCategory = "dog";
        } else if (checkedId == R.id.rb_tab7) {
            currentCategory = "others";
        } else if (checkedId == R.id.rb_tab4) {
            currentCategory = "interraction";
        } else if (checkedId == R.id.rb_tab5) {
            currentCategory = "decorative";
        } else if (checkedId == R.id.rb_tab6) {
            currentCategory = "background";
        }
        SinLog.logDebug("shopfragment onCheckedChanged shop data themes size: " + ShopManager.getInstance().getItemsByCategory(currentCategory).size());

        flingerAdapter.setItems(ShopManager.getInstance().getItemsByCategory(currentCategory));
        flingerAdapter.scrollTo(categoryCounts.get(currentCategory), false);
    }

    @Override
    public void onClick(View v) {
        // Back closes the shop; the coin and bone areas open cached dialogs 9 and 10.
        switch (v.getId()) {
            case R.id.shopButtonBack:
                dismissSafely();
                break;
            case R.id.back_coin_layout:
                showDialog(9);
                break;
            case R.id.bone_buy:
                showDialog(10);
                break;
        }
    }


    @Override
    public void onUpdate() {
        // The count refresh is posted to the UI thread instead of running in the caller's thread.
        BirdlandGame.getInstance().postToUiThread(new CoinsRefreshTask(this));
    }


    public void refreshItems(){
        profile = UserDataManager.getInstance().userData;
        // profile is refreshed before the early return, so unlockPrice reads current config even
        // before the grid exists.
        if(!measured || needsReload){
            return;
        }


        onUpdate();
        flingerAdapter.setItems(ShopManager.getInstance().getItemsByCategory(currentCategory));
        UserDataManager.getInstance().addListener(this);
    }

}
