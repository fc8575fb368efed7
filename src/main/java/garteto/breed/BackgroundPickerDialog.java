/*
 * A full-screen picker that lists the user's package items in a grid and turns each tap into a
 * purchase or theme flow. A tap resolves its PackageItem2 to a shop entry: selectedPackage for
 * items and themes, selectedBirdGroup for birds. It then checks upgrade, balance and level and
 * opens a dialog through showPurchaseDialog's numeric id. The listener and callback classes in
 * this package keep a reference back to this dialog and call dismissSafely, loadThemeBackground
 * and showPurchaseDialog. Applying a theme first re-adds some birds, then calls setTheme with a
 * callback chosen by whether the image is already cached.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.view.flingview.PackageItem;
import com.socialin.android.SinLog;

import garteto.animation.TimedResourceActor;
import garteto.birdland.BirdlandApi;
import garteto.data.GameStage;
import garteto.download.CageDownloader;
import garteto.model.Background;
import garteto.model.Bird;
import garteto.model.PackageItem2;
import garteto.reward.DialogBackgroundLoader;
import garteto.reward.ShopManager;
import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;
import garteto.ui.FontLoader;

import java.io.File;
import java.util.List;

public class BackgroundPickerDialog extends Dialog implements View.OnClickListener
{
    private GridView gridView;
    private TextView titleView;
    private ImageView backgroundView;
    private RelativeLayout imageLayout;
    private Drawable backgroundDrawable;
    /**
     * Built by initGrid over packages; it stays null until the constructor reaches initGrid.
     */
    private ShopItemAdapter adapter = null;
    private Button confirmButton;
    /**
     * Package-visible so ShowErrorDialogTask can build its dialog on the same activity.
     */
    Activity activity;
    private List<PackageItem2> packages;
    private final int itemKind = 1;
    private final int birdKind = 2;
    /**
     * Shop entry that selectPackageCategory matched for the last item or theme tap. The level,
     * upgrade and description checks read it, as do loadThemeBackground and the theme callbacks
     * through their back-reference. It is null when nothing matched.
     */
    Background selectedPackage = null;
    /**
     * Bird entry that selectBirdGroup found for the last bird tap, or null when no key matched;
     * onPackageSelected compares its level with the user's level.
     */
    private Bird selectedBirdGroup = null;
    /**
     * Loaded once here and reused for the naming dialog's text views in showPurchaseDialog case 2.
     */
    Typeface regularFont;
    Typeface titleFont;
    
    public BackgroundPickerDialog(final Activity activity, final List<PackageItem2> packages) {
        super(activity, R.style.DialogTheme);
        this.activity = activity;
        // requestWindowFeature has to come before setContentView below, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        this.regularFont = FontLoader.loadRegularFont(this.activity);
        this.titleFont = FontLoader.loadTitleFont(this.activity);
        this.setContentView(R.layout.background_picker);
        (this.titleView = (TextView)this.findViewById(R.id.bg_title)).setTypeface(this.titleFont);
        this.imageLayout = (RelativeLayout)this.findViewById(R.id.bg_frame);
        this.backgroundView = (ImageView)this.findViewById(R.id.bg_image);
        // When the dialog backgrounds have been loaded, the configured packageBackground bitmap is
        // shown in place of the default frame: the frame layout is hidden and the image view is
        // shown.
        if (DialogBackgroundLoader.backgroundLoaded) {
            final Bitmap bitmap = CageDownloader.loadBitmap("http://assets.example/apps/petgame/dialog_backgrounds/" + UserDataManager.getInstance().userData.config.packageBackground, "/Android/data/com.calnoria.android.game.petgame/.cache/.dialogbackgroundscache/");
            this.backgroundDrawable = new BitmapDrawable(this.activity.getResources(), bitmap);
            this.imageLayout.setVisibility(View.GONE);
            this.backgroundView.setVisibility(View.VISIBLE);
            this.backgroundView.setBackgroundDrawable(this.backgroundDrawable);
        }
        (this.confirmButton = (Button)this.findViewById(R.id.bg_close)).setOnClickListener(this);
        // the shown packages always come from the user's theme data, not from the argument
        this.packages = UserDataManager.getInstance().userData.config.packageItems;
        // initGrid must run after setContentView and after packages is assigned, because it finds
        // the grid view and builds the adapter from that list.
        this.initGrid();
    }
    
    /**
     * Passes this dialog, the activity, the package_item layout and the package list to a new
     * adapter, and hides the grid's vertical scroll bar.
     */
    public void initGrid() {
        this.adapter = new ShopItemAdapter(this, this.activity, R.layout.package_item, this.packages);
        (this.gridView = (GridView)this.findViewById(R.id.bg_grid)).setVerticalScrollBarEnabled(false);
        this.gridView.setAdapter(this.adapter);
    }
    
    /**
     * Returns true when the activity is finishing. If the check throws, the default of true
     * stands, so callers such as ShowErrorDialogTask treat the activity as gone and show nothing.
     */
    final boolean isActivityFinishing() {
        boolean finishing = true;
        try {
            finishing = this.activity.isFinishing();
        }
        catch (Exception ex) {
        }
        return finishing;
    }
    
    /**
     * Every close passes through here, whether from the close button or from the purchase and
     * theme flows calling dismissSafely on this dialog. The game's initialized flag is set before
     * the window closes.
     */
    @Override
    public void dismiss() {
        BirdlandGame.getInstance().initialized = true;
        super.dismiss();
    }
    
    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.bg_close) {
            this.dismiss();
        }
        else if (view.getId() == R.id.priceButton) {
            // The price button is a direct child of the PackageItem, while middlePart sits three
            // parents deep. A change to the package_item layout has to keep these depths or the
            // casts fail.
            final PackageItem item = (PackageItem)view.getParent();
            final Drawable background = ((ImageView)item.findViewById(R.id.image)).getBackground();
            this.onPackageSelected(item.getPackageData(), background);
        }
        else if (view.getId() == R.id.middlePart) {
            final PackageItem item2 = (PackageItem)view.getParent().getParent().getParent();
            final Drawable background2 = ((ImageView)item2.findViewById(R.id.image)).getBackground();
            this.onPackageSelected(item2.getPackageData(), background2);
        }
    }
    
    /**
     * First resolves the tapped item to its shop entry, then picks a dialog id. For birds and
     * items the checks run in this order: coins short (9), feathers short (10), level too low (5).
     * If all pass, the buy dialog opens (2 for birds, 1 for items). Example: an item priced 500
     * coins with 300 in hand opens dialog 9. Types other than item, theme and bird open nothing.
     */
    private void onPackageSelected(final PackageItem2 item2, final Drawable drawable) {
        if (item2.type.equals("item") || item2.type.equals("theme")) {
            this.selectPackageCategory(item2);
        }
        else if (item2.type.equals("bird")) {
            this.selectBirdGroup(item2);
        }
        // Price checks run before the level check, so a user short on both currency and level is
        // sent to a shop, not shown the level message.
        if (item2.type.equals("bird")) {
            if (item2.isCoinPrice() && UserDataManager.getInstance().userData.coins < item2.getPrice()) {
                this.showPurchaseDialog(item2, drawable, 9);
            }
            else if (!item2.isCoinPrice() && UserDataManager.getInstance().userData.feathers < item2.getPrice()) {
                this.showPurchaseDialog(item2, drawable, 10);
            }
            else if (UserDataManager.getInstance().userData.level < this.selectedBirdGroup.getLevel()) {
                this.showPurchaseDialog(item2, drawable, 5);
            }
            else {
                this.showPurchaseDialog(item2, drawable, 2);
            }
        }
        else if (item2.type.equals("item")) {
            if (item2.isCoinPrice() && UserDataManager.getInstance().userData.coins < item2.getPrice()) {
                this.showPurchaseDialog(item2, drawable, 9);
            }
            else if (!item2.isCoinPrice() && UserDataManager.getInstance().userData.feathers < item2.getPrice()) {
                this.showPurchaseDialog(item2, drawable, 10);
            }
            else if (UserDataManager.getInstance().userData.level < this.selectedPackage.getLevel()) {
                this.showPurchaseDialog(item2, drawable, 5);
            }
            else {
                this.showPurchaseDialog(item2, drawable, 1);
            }
        }
        else if (item2.type.equals("theme")) {
            // requiresUpgrade is checked first, so a theme that needs an upgrade shows dialog 7
            // even when the user could not afford it.
            if (this.selectedPackage.requiresUpgrade()) {
                this.showPurchaseDialog(item2, drawable, 7);
            }
            else if (item2.isCoinPrice() && UserDataManager.getInstance().userData.coins < item2.getPrice()) {
                this.showPurchaseDialog(item2, drawable, 9);
            }
            else if (!item2.isCoinPrice() && UserDataManager.getInstance().userData.feathers < item2.getPrice()) {
                this.showPurchaseDialog(item2, drawable, 10);
            }
            else if (UserDataManager.getInstance().userData.level < this.selectedPackage.getLevel()) {
                this.showPurchaseDialog(item2, drawable, 5);
            }
            else {
                this.showPurchaseDialog(item2, drawable, 1);
            }
        }
    }
    
    /**
     * Calls dismiss on any dialog and swallows whatever it throws. The helper classes use it to
     * close both their own prompts and this picker.
     */
    void dismissSafely(final Dialog dialog) {
        try {
            dialog.dismiss();
        }
        catch (Exception ex) {}
    }
    
    /**
     * Applies a theme. The cache path comes from the item id: id 12 gives backgrounds/12.png under
     * the game's cache directory on external storage. Matching birds are re-added first. Then
     * setTheme is called with the selected package key, using ThemeEmbedCallback when that file
     * exists and ThemeDownloadCallback otherwise.
     */
    public void loadThemeBackground(final boolean fromEmbed, final PackageItem2 packageItem2) {
        final String string = "backgrounds/" + packageItem2.id + ".png";
        final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.android.game.petgame/.cache/" + string);
        // True only when the selected package key is "28". It becomes the hidden flag of each bird
        // re-added below.
        final boolean equals = this.selectedPackage.getKey().equals("28");
        // re-add the affected bird species so their hidden state follows the new theme
        for (int i = 0; i < GameStage.instance.cageInfo.parrots.size(); ++i) {
            // Birds at stage 1 are skipped; only birds of the three listed species codes are
            // re-added.
            if (GameStage.instance.cageInfo.parrots.get(i).stage != 1 && (GameStage.instance.cageInfo.parrots.get(i).species.equals("53") || GameStage.instance.cageInfo.parrots.get(i).species.equals("73") || GameStage.instance.cageInfo.parrots.get(i).species.equals("99"))) {
                // The bird's actor is taken out by id, the bird is re-added with its new hidden
                // flag, and only then is the old actor removed from its parent.
                final TimedResourceActor actor = (TimedResourceActor)GameStage.instance.removeBirdById(GameStage.instance.cageInfo.parrots.get(i).userParrotId);
                GameStage.instance.cageInfo.parrots.get(i).hidden = equals;
                GameScreen.instance.addBird(GameStage.instance.cageInfo.parrots.get(i));
                actor.remove();
            }
        }
        // Only the file's existence decides which callback handles the setTheme answer.
        if (file.exists()) {
            SinLog.logDebug("has theme res");
            BirdlandApi.setTheme(this.selectedPackage.getKey(), new ThemeEmbedCallback(this));
        }
        else {
            SinLog.logDebug("download theme res");
            BirdlandApi.setTheme(this.selectedPackage.getKey(), new ThemeDownloadCallback(this, string, packageItem2));
        }
    }
    
    /**
     * Maps a dialog id to a dialog. 10 opens BonePurchaseDialog and 9 the coin shop. 7 is the
     * upgrade-needed theme prompt, 8 the reset prompt, 5 level too low, 4 buy it first and 3 theme
     * chosen. 2 is the bird naming and purchase dialog, and 1 the item or theme purchase
     * confirmation. Any other id shows nothing. It is package-visible because ShowRatingPromptTask
     * calls it with 8.
     */
    final void showPurchaseDialog(final PackageItem2 packageItem2, final Drawable dr, final int dialogId) {
        switch (dialogId) {
            case 10: {
                new BonePurchaseDialog(this.activity, R.style.DialogTheme).show();
                break;
            }
            case 9: {
                new CoinShopDialog(this.activity, R.style.DialogTheme).show();
                break;
            }
            case 7: {
                final GameDialog alertDialog = new GameDialog(this.activity);
                alertDialog.setMessageRes(R.string.theme_needs_upgrade);
                alertDialog.setCaption(packageItem2.getName());
                alertDialog.setImage(dr);
                // Cancel is the positive button and apply_theme the negative one, so
                // ApplyThemeClickListener sits on the negative button.
                alertDialog.setPositiveButton(R.string.cancel, new DismissClickListener3(this, alertDialog)).setNegativeButton(R.string.apply_theme, new ApplyThemeClickListener(this, alertDialog, packageItem2));
                alertDialog.show();
                break;
            }
            case 8: {
                final GameDialog alertDialog2 = new GameDialog(this.activity);
                alertDialog2.setTitle(R.string.reset_title);
                alertDialog2.setMessageRes(R.string.reset_message);
                // Yes turns off the preference that ShowRatingPromptTask checks, so the prompt
                // stops appearing; No only closes it.
                alertDialog2.setPositiveButton(R.string.reset_yes, new DismissAndResetClickListener(this, alertDialog2));
                alertDialog2.setNegativeButton(R.string.reset_no, new DismissOnlyClickListener(this, alertDialog2));
                alertDialog2.show();
                break;
            }
            case 5: {
                final GameDialog alertDialog3 = new GameDialog(this.activity);
                alertDialog3.setHeadingRes(R.string.themes_header).setMessageRes(R.string.level_too_low).setPositiveButton(android.R.string.ok, new RetryClickListener(this, alertDialog3));
                alertDialog3.show();
                break;
            }
            case 4: {
                final GameDialog alertDialog4 = new GameDialog(this.activity);
                alertDialog4.setHeadingRes(R.string.themes_header).setMessageRes(R.string.buy_it_first).setPositiveButton(android.R.string.ok, new BuyClickListener2(this, alertDialog4));
                alertDialog4.show();
                break;
            }
            case 3: {
                final GameDialog alertDialog5 = new GameDialog(this.activity);
                alertDialog5.setHeadingRes(R.string.themes_header).setMessageRes(R.string.theme_chosen).setPositiveButton(android.R.string.ok, new ThemeSelectClickListener(this, alertDialog5));
                alertDialog5.show();
                break;
            }
            case 2: {
                // The naming dialog is prefilled with a generated name, and its fonts, title,
                // price and image are set. Its OK button starts the purchase through
                // PurchaseClickListener; cancel is handled by ItemShopClickListener.
                final InputDialog inputDialog = new InputDialog(this.activity, R.style.InputDialogTheme);
                final String generatedName = inputDialog.generateName();
                final TextView textView = (TextView)inputDialog.findViewById(R.id.inputName);
                textView.setText(generatedName);
                textView.setTypeface(this.regularFont);
                ((TextView)inputDialog.findViewById(R.id.input_dialog_label)).setTypeface(this.regularFont);
                ((TextView)inputDialog.findViewById(R.id.input_dialog_input)).setTypeface(this.regularFont);
                ((TextView)inputDialog.findViewById(R.id.input_title)).setText(packageItem2.getName());
                // Currency kind 1 goes with a coin price and 2 with a feather price, matching the
                // balance checks in onPackageSelected.
                if (packageItem2.isCoinPrice()) {
                    inputDialog.setPrice(1, packageItem2.getPrice());
                }
                else {
                    inputDialog.setPrice(2, packageItem2.getPrice());
                }
                inputDialog.setItemName(packageItem2.getName());
                inputDialog.refresh();
                inputDialog.setImage(dr);
                inputDialog.findViewById(R.id.ok_button).setOnClickListener(new PurchaseClickListener(this, inputDialog, packageItem2, dr));
                inputDialog.findViewById(R.id.cancel_button).setOnClickListener(new ItemShopClickListener(this, inputDialog));
                inputDialog.show();
                break;
            }
            case 1: {
                final GameDialog alertDialog6 = new GameDialog(this.activity);
                // As in case 7, cancel is the positive button and buy_item the negative one, which
                // gets ItemPurchaseClickListener.
                alertDialog6.setPositiveButton(R.string.cancel, new ItemSelectClickListener(this, alertDialog6)).setNegativeButton(R.string.buy_item, new ItemPurchaseClickListener(this, alertDialog6, packageItem2)).setImage(dr);
                // Items show the selected entry's description. Themes show the price formatted
                // with the coins or feathers label. Any other type leaves the message empty.
                String message = "";
                final Resources resources = this.activity.getResources();
                if (packageItem2.type.equals("item")) {
                    message = this.selectedPackage.getDescription();
                }
                else if (packageItem2.type.equals("theme")) {
                    if (packageItem2.isCoinPrice()) {
                        message = String.format(resources.getString(R.string.price_format), packageItem2.getPrice(), this.activity.getString(R.string.coins));
                    }
                    else {
                        message = String.format(resources.getString(R.string.price_format), packageItem2.getPrice(), this.activity.getString(R.string.feathers));
                    }
                }
                alertDialog6.setMessage(message);
                alertDialog6.show();
                break;
            }
        }
    }
    
    /**
     * Searches the shop's birds in order for a key equal to the item id, ignoring case, and the
     * first match wins. With no match, or with an empty list, selectedBirdGroup becomes null.
     */
    public void selectBirdGroup(final PackageItem2 packageItem2) {
        boolean found = false;
        Bird selectedBirdGroup = null;
        int i = 0;
        while (true) {
            if (i >= ShopManager.getInstance().birds.size()) {
                break;
            }
            selectedBirdGroup = (Bird)ShopManager.getInstance().birds.get(i);
            if (packageItem2.getId().equalsIgnoreCase(selectedBirdGroup.getKey())) {
                found = true;
                break;
            }
            ++i;
        }
        if (found) {
            this.selectedBirdGroup = selectedBirdGroup;
            return;
        }
        this.selectedBirdGroup = null;
    }
    
    /**
     * For items, food entries are searched first and a match returns at once; otherwise decorative
     * entries are searched. Themes search the backgrounds. Keys are compared with the item id,
     * ignoring case. No match, or any other type, sets selectedPackage to null, so an earlier
     * selection never carries over.
     */
    public void selectPackageCategory(final PackageItem2 packageItem2) {
        Background foodItem = null;
        if (packageItem2.type.equals("item")) {
            for (int n = 0; n < ShopManager.getInstance().foodItems.size(); ++n) {
                final Background foodItem2 = (Background)ShopManager.getInstance().foodItems.get(n);
                if (packageItem2.getId().equalsIgnoreCase(foodItem2.getKey())) {
                    this.selectedPackage = foodItem2;
                    return;
                }
            }
            for (int n2 = 0; n2 < ShopManager.getInstance().decorativeItems.size(); ++n2) {
                final Background decorativeItem = (Background)ShopManager.getInstance().decorativeItems.get(n2);
                if (packageItem2.getId().equalsIgnoreCase(decorativeItem.getKey())) {
                    foodItem = decorativeItem;
                    break;
                }
            }
        }
        else if (packageItem2.type.equals("theme")) {
            for (int i = 0; i < ShopManager.getInstance().backgrounds.size(); ++i) {
                final Background background = (Background)ShopManager.getInstance().backgrounds.get(i);
                if (packageItem2.getId().equalsIgnoreCase(background.getKey())) {
                    foodItem = background;
                    break;
                }
            }
        }
        this.selectedPackage = foodItem;
    }
}
