/*
 * Shows a full-screen, dimmed purchase dialog for four packages, with package rows and SKUs read
 * from the shared UserDataManager config each time one is built. Row i of priceTable drives the
 * labels and buttons numbered i+1: index 0 is the count, index 1 the price shown with "$", and
 * index 2 a current price shown only during a discount. For build variants "2" and "5" the
 * constructor fills the labels at once, and onClick sends each buy button to the game's billing
 * with its row count and SKU. The PayPal checkout buttons come from initPayViews, which UiHandler
 * calls once InitThread has run initPayPal and found the library ready.
 */
package garteto.breed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.activity.MainActivity;
import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalInvoiceData;
import com.paypal.android.MEP.PayPalInvoiceItem;
import com.paypal.android.MEP.PayPalPayment;
import com.tapjoy.TapjoyConnect;

import java.math.BigDecimal;

import garteto.reward.UserDataManager;
import garteto.payment.PayResultCallback;
import garteto.ui.FontLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so every button wired with this lands in onClick, which tells
 * them apart by view identity.
 */
public class BonePurchaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Chosen once, when the class is first initialized, from the config's paypalApiKey, so
     * UserDataManager must already hold loaded user data by then and later config changes do not
     * affect it.
     */
    private final static String paypalAppId = UserDataManager.getInstance().userData.config.paypalApiKey == 1 ?
            "PAYPAL_APP_ID_PLACEHOLDER_1" : "PAYPAL_APP_ID_PLACEHOLDER_2";

    /**
     * Static, so all instances share it; each constructor call overwrites it from the config
     * featherSkus, and entry i is the SKU bought by button i+1, so it needs at least four entries.
     */
    private static String[] productIds;
    /**
     * Default rows of count and price, replaced by the config featherPackages in every constructor
     * before any label reads them; showPriceLabels also reads index 2, which these two-column
     * defaults lack, so config rows must carry a third value whenever the discount is shown.
     */
    private static int[][] priceTable = new int[][]{
            {20, 2},
            {50, 5},
            {100, 10},
            {220, 20}
    };

    /**
     * Host activity, used for fonts, display density, creating the checkout buttons and starting
     * the payment activity for a result.
     */
    private Activity activity;

    public BonePurchaseDialog(Activity activity, int theme) {
        super(activity, theme);

        this.activity = activity;
        // Window features must be requested before setContentView, so the no-title request and
        // fullscreen flags come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Alpha 119 of 255 is about 47 percent, so the game stays visible behind a dimmed
        // backdrop.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(119, 0, 0, 0)));

        // Every findViewById below depends on this layout being set first; before it the lookups
        // would return null.
        setContentView(R.layout.dialog_buy_food);

        // The config tables must be loaded before bindPriceLabels or showPriceLabels index them
        // with rows 0 to 3.
        priceTable = UserDataManager.getInstance().userData.config.featherPackages;
        productIds = UserDataManager.getInstance().userData.config.featherSkus;
        priceTable = UserDataManager.getInstance().userData.config.featherPackages;

        // For variants "2" and "5", compared case-insensitively, the labels and buy buttons are
        // filled at once with no loading phase.
        if (MainActivity.buildVariant.equalsIgnoreCase("2") || MainActivity.buildVariant.equalsIgnoreCase("5")) {
            bindPriceLabels();
        } else if (MainActivity.buildVariant.equalsIgnoreCase("5")) {
            Thread paypalInitThread = new InitThread(this);
            paypalInitThread.start();

            findViewById(R.id.buy_bone_1_btn).setVisibility(View.GONE);
            findViewById(R.id.buy_bone_2_btn).setVisibility(View.GONE);
            findViewById(R.id.buy_bone_3_btn).setVisibility(View.GONE);
            findViewById(R.id.buy_bone_4_btn).setVisibility(View.GONE);
        }

        findViewById(R.id.buy_food_exit_btn).setOnClickListener(this);

        // The Tapjoy button is wired only when the config enables it and the variant is exactly
        // "2", a case-sensitive check unlike the ones above; otherwise it is hidden but keeps its
        // layout space.
        if (UserDataManager.getInstance().userData.config.tapjoyEnabled && MainActivity.buildVariant.equals("2")) {
            findViewById(R.id.buy_food_tapjoy_text).setVisibility(View.INVISIBLE);
            findViewById(R.id.buy_food_tapjoy_btn).setOnClickListener(new TapjoyOfferListener(this));
        } else {
            findViewById(R.id.buy_food_tapjoy_btn).setVisibility(View.INVISIBLE);
        }

        // Runs after either branch, so the Tapjoy text ends invisible in every case.
        findViewById(R.id.buy_food_tapjoy_text).setVisibility(View.INVISIBLE);

        ((TextView) findViewById(R.id.buy_food_title_text)).setTypeface(FontLoader.getHeaderTypeface(activity));
        ((TextView) findViewById(R.id.buy_food_1_count_text)).setTypeface(FontLoader.getBodyTypeface(activity));
        ((TextView) findViewById(R.id.buy_food_2_count_text)).setTypeface(FontLoader.getBodyTypeface(activity));
        ((TextView) findViewById(R.id.buy_food_3_count_text)).setTypeface(FontLoader.getBodyTypeface(activity));
        ((TextView) findViewById(R.id.buy_food_4_count_text)).setTypeface(FontLoader.getBodyTypeface(activity));

        ((TextView) findViewById(R.id.buy_bone_1_label_text)).setTypeface(FontLoader.getHeaderTypeface(activity));
        ((TextView) findViewById(R.id.buy_bone_2_label_text)).setTypeface(FontLoader.getHeaderTypeface(activity));
        ((TextView) findViewById(R.id.buy_bone_3_label_text)).setTypeface(FontLoader.getHeaderTypeface(activity));
        ((TextView) findViewById(R.id.buy_bone_4_label_text)).setTypeface(FontLoader.getHeaderTypeface(activity));

        ((TextView) findViewById(R.id.buy_bone_1_price_text)).setTypeface(FontLoader.getBodyTypeface(activity));
        ((TextView) findViewById(R.id.buy_bone_2_price_text)).setTypeface(FontLoader.getBodyTypeface(activity));
        ((TextView) findViewById(R.id.buy_bone_3_price_text)).setTypeface(FontLoader.getBodyTypeface(activity));
        ((TextView) findViewById(R.id.buy_bone_4_price_text)).setTypeface(FontLoader.getBodyTypeface(activity));

        ((TextView) findViewById(R.id.buy_bone_1_btn)).setTypeface(FontLoader.getHeaderTypeface(activity));
        ((TextView) findViewById(R.id.buy_bone_2_btn)).setTypeface(FontLoader.getHeaderTypeface(activity));
        ((TextView) findViewById(R.id.buy_bone_3_btn)).setTypeface(FontLoader.getHeaderTypeface(activity));
        ((TextView) findViewById(R.id.buy_bone_4_btn)).setTypeface(FontLoader.getHeaderTypeface(activity));

        ((TextView) findViewById(R.id.buy_food_1_current_price_text)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.buy_food_2_current_price_text)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.buy_food_3_current_price_text)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.buy_food_4_current_price_text)).setVisibility(View.GONE);

        // Runs last: its bold typeface on the current-price labels replaces the body typeface set
        // above, and it reveals the labels the lines above just hid, so moving it earlier would
        // undo its effect.
        showPriceLabels(UserDataManager.getInstance().userData.config.showDiscountOnFeatherPackage,
                UserDataManager.getInstance().userData.config.showDiscountBadge);
    }

    /**
     * When showPrice is set, strikes through and reddens each price label and shows the current
     * price from index 2 of the same row; for a row {100, 10, 8} the " $10 " label is crossed out
     * beside "$8". With showPrice false nothing changes, so the current-price labels stay hidden
     * and showOffer has no effect.
     */
    public void showPriceLabels(boolean showPrice, boolean showOffer) {
        if (showPrice) {
            ((TextView) findViewById(R.id.buy_bone_1_price_text)).setPaintFlags(((TextView) findViewById(R.id.buy_bone_1_price_text)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) findViewById(R.id.buy_bone_2_price_text)).setPaintFlags(((TextView) findViewById(R.id.buy_bone_2_price_text)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) findViewById(R.id.buy_bone_3_price_text)).setPaintFlags(((TextView) findViewById(R.id.buy_bone_3_price_text)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) findViewById(R.id.buy_bone_4_price_text)).setPaintFlags(((TextView) findViewById(R.id.buy_bone_4_price_text)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            ((TextView) findViewById(R.id.buy_bone_1_price_text)).setTextColor(Color.rgb(204, 0, 0));
            ((TextView) findViewById(R.id.buy_bone_2_price_text)).setTextColor(Color.rgb(204, 0, 0));
            ((TextView) findViewById(R.id.buy_bone_3_price_text)).setTextColor(Color.rgb(204, 0, 0));
            ((TextView) findViewById(R.id.buy_bone_4_price_text)).setTextColor(Color.rgb(204, 0, 0));

            ((TextView) findViewById(R.id.buy_food_1_current_price_text)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.buy_food_2_current_price_text)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.buy_food_3_current_price_text)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.buy_food_4_current_price_text)).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.buy_food_1_current_price_text)).setTypeface(FontLoader.getBodyTypeface(activity), Typeface.BOLD);
            ((TextView) findViewById(R.id.buy_food_2_current_price_text)).setTypeface(FontLoader.getBodyTypeface(activity), Typeface.BOLD);
            ((TextView) findViewById(R.id.buy_food_3_current_price_text)).setTypeface(FontLoader.getBodyTypeface(activity), Typeface.BOLD);
            ((TextView) findViewById(R.id.buy_food_4_current_price_text)).setTypeface(FontLoader.getBodyTypeface(activity), Typeface.BOLD);

            ((TextView) findViewById(R.id.buy_food_1_current_price_text)).setText("$" + String.valueOf(priceTable[0][2]));
            ((TextView) findViewById(R.id.buy_food_2_current_price_text)).setText("$" + String.valueOf(priceTable[1][2]));
            ((TextView) findViewById(R.id.buy_food_3_current_price_text)).setText("$" + String.valueOf(priceTable[2][2]));
            ((TextView) findViewById(R.id.buy_food_4_current_price_text)).setText("$" + String.valueOf(priceTable[3][2]));

            // The badge value is read from config rather than passed in, so callers can only
            // switch the badge on or off, not pick which one appears.
            if (showOffer) {
                setBadgeImage(UserDataManager.getInstance().userData.config.discountBadgeValue);
            }
        }
    }

    /**
     * Maps 20, 30, 40 and 50 to matching offer drawables and any other amount, such as 25 or 0, to
     * the generic sale drawable.
     */
    public void setBadgeImage(int amount) {
        switch (amount) {
            case 20:
                ((ImageView) findViewById(R.id.buy_food_badge_img)).setBackgroundResource(R.drawable.s_dlg_offer_20);
                break;

            case 30:
                ((ImageView) findViewById(R.id.buy_food_badge_img)).setBackgroundResource(R.drawable.s_dlg_offer_30);
                break;

            case 40:
                ((ImageView) findViewById(R.id.buy_food_badge_img)).setBackgroundResource(R.drawable.s_dlg_offer_40);
                break;

            case 50:
                ((ImageView) findViewById(R.id.buy_food_badge_img)).setBackgroundResource(R.drawable.s_dlg_offer_50);
                break;

            default:
                ((ImageView) findViewById(R.id.buy_food_badge_img)).setBackgroundResource(R.drawable.s_dlg_sale);
                break;
        }
        // Visibility checks the config value, not the amount argument, so a direct call with 30
        // still hides the badge when the config value is 0; the drawable set above stays assigned
        // while hidden.
        if (UserDataManager.getInstance().userData.config.discountBadgeValue == 0) {
            ((ImageView) findViewById(R.id.buy_food_badge_img)).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Field initializers run before the constructor body, so this Handler exists before any
     * InitThread started there posts to it; the no-argument Handler constructor binds it to the
     * Looper of the thread that builds the dialog, so its messages run on that thread.
     */
    Handler handler = new UiHandler(this);

    /**
     * Fills each count label from index 0 and each price label from index 1 of the same row,
     * padding the price with spaces, so row {50, 5} gives "50" and " $5 "; the table needs at
     * least four rows.
     */
    private void bindPriceLabels() {
        ((TextView) findViewById(R.id.buy_bone_1_price_text)).setText(" $" + String.valueOf(priceTable[0][1]) + " ");
        ((TextView) findViewById(R.id.buy_food_1_count_text)).setText(String.valueOf(priceTable[0][0]));
        ((TextView) findViewById(R.id.buy_bone_2_price_text)).setText(" $" + String.valueOf(priceTable[1][1]) + " ");
        ((TextView) findViewById(R.id.buy_food_2_count_text)).setText(String.valueOf(priceTable[1][0]));
        ((TextView) findViewById(R.id.buy_bone_3_price_text)).setText(" $" + String.valueOf(priceTable[2][1]) + " ");
        ((TextView) findViewById(R.id.buy_food_3_count_text)).setText(String.valueOf(priceTable[2][0]));
        ((TextView) findViewById(R.id.buy_bone_4_price_text)).setText(" $" + String.valueOf(priceTable[3][1]) + " ");
        ((TextView) findViewById(R.id.buy_food_4_count_text)).setText(String.valueOf(priceTable[3][0]));

        findViewById(R.id.buy_food_exit_btn).setOnClickListener(this);

        // Swaps the loading text for the content and bottom sections; without this the dialog
        // stays in its loading state.
        findViewById(R.id.buy_food_loading_text).setVisibility(View.GONE);
        findViewById(R.id.buy_food_content_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.buy_food_bottom_layout).setVisibility(View.VISIBLE);

        // All four buy buttons go to onClick, which maps each one to its row and SKU.
        findViewById(R.id.buy_bone_1_btn).setOnClickListener(this);
        findViewById(R.id.buy_bone_2_btn).setOnClickListener(this);
        findViewById(R.id.buy_bone_3_btn).setOnClickListener(this);
        findViewById(R.id.buy_bone_4_btn).setOnClickListener(this);
    }

    /**
     * Touches views, so it must run on the thread that owns them; UiHandler calls it after
     * InitThread reports success. Creates four checkout buttons, places each in its pay layout,
     * fills the labels for rows 0 to 3, then leaves the loading state.
     */
    protected void initPayViews() {
        // Uses the no-argument accessor, so initPayPal must already have created the instance
        // before this runs.
        PayPal paymentFactory = PayPal.a();
        firstPayButton = paymentFactory.a(activity, 0, 0);
        firstPayButton.setOnClickListener(this);
        // Layout params are set before addView so the RelativeLayout rules apply as the button
        // joins its parent.
        positionPayButton(firstPayButton);
        ((ViewGroup) findViewById(R.id.buy_bone_1_pay_layout)).addView(firstPayButton);

        ((TextView) findViewById(R.id.buy_food_1_count_text)).setText(String.valueOf(priceTable[0][0]));
        ((TextView) findViewById(R.id.buy_bone_1_price_text)).setText(" $" + String.valueOf(priceTable[0][1]) + " ");

        secondPayButton = paymentFactory.a(activity, 0, 0);
        secondPayButton.setOnClickListener(this);
        positionPayButton(secondPayButton);
        ((ViewGroup) findViewById(R.id.buy_bone_2_pay_layout)).addView(secondPayButton);

        ((TextView) findViewById(R.id.buy_food_2_count_text)).setText(String.valueOf(priceTable[1][0]));
        ((TextView) findViewById(R.id.buy_bone_2_price_text)).setText(" $" + String.valueOf(priceTable[1][1]));

        thirdPayButton = paymentFactory.a(activity, 0, 0);
        thirdPayButton.setOnClickListener(this);
        positionPayButton(thirdPayButton);
        ((ViewGroup) findViewById(R.id.buy_bone_3_pay_layout)).addView(thirdPayButton);

        ((TextView) findViewById(R.id.buy_food_3_count_text)).setText(String.valueOf(priceTable[2][0]));
        ((TextView) findViewById(R.id.buy_bone_3_price_text)).setText(" $" + String.valueOf(priceTable[2][1]) + " ");

        fourthPayButton = paymentFactory.a(activity, 0, 0);
        fourthPayButton.setOnClickListener(this);
        positionPayButton(fourthPayButton);
        ((ViewGroup) findViewById(R.id.buy_bone_4_pay_layout)).addView(fourthPayButton);

        ((TextView) findViewById(R.id.buy_food_4_count_text)).setText(String.valueOf(priceTable[3][0]));
        ((TextView) findViewById(R.id.buy_bone_4_price_text)).setText(" $" + String.valueOf(priceTable[3][1]) + " ");

        findViewById(R.id.buy_food_loading_text).setVisibility(View.GONE);
        findViewById(R.id.buy_food_content_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.buy_food_bottom_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Set only by initPayViews and null until then; onClick compares the clicked view against them
     * by identity.
     */
    private CheckoutButton firstPayButton;
    private CheckoutButton secondPayButton;
    private CheckoutButton thirdPayButton;
    private CheckoutButton fourthPayButton;

    /**
     * Acts on the first button only, and does nothing while it is still null before initPayViews
     * has run.
     */
    public void releasePayView() {
        if (firstPayButton != null)
            firstPayButton.a();
    }

    /**
     * Called on each focus change, whether the window gains or loses focus, and both cases reach
     * releasePayView.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        releasePayView();
    }

    private void positionPayButton(CheckoutButton paypalButton) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Pins the button to the right edge of its pay layout; the rule below centres it
        // vertically.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Converts 5 dp to pixels, rounding by adding 0.5 before truncating: density 1.5 gives 7.5
        // + 0.5 = 8 px, and density 2.0 gives 10.5, truncated to 10 px.
        layoutParams.rightMargin = (int) (5 * activity.getResources().getDisplayMetrics().density + 0.5f);

        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        paypalButton.setLayoutParams(layoutParams);
    }

    /**
     * Creates and configures the PayPal instance only when the accessor yields none, so repeated
     * calls leave an existing instance as it is; InitThread runs it off the thread that owns the
     * views.
     */
    final void initPayPal() {
        PayPal paymentFactory = PayPal.a();

        if (paymentFactory == null) {
            // Uses the app id picked at class initialization from the config key.
            paymentFactory = PayPal.a(activity, paypalAppId, 1);
            paymentFactory.a("en_US");
            paymentFactory.a(1);
            paymentFactory.b(false);
            paymentFactory.c(false);
        }
    }

    /**
     * Builds a USD payment whose amount and single invoice item both come from price, with count
     * passed to the item and into the JSON attached at the end; row {50, 5} leads to
     * buildPayment("5", 50). price must parse as a decimal, or the BigDecimal constructor throws
     * NumberFormatException.
     */
    private PayPalPayment buildPayment(final String price, final int count) {
        PayPalPayment payment = new PayPalPayment();
        payment.a("USD");
        payment.b("pay@shop.example");
        payment.a(new BigDecimal(price));
        payment.a(0);

        PayPalInvoiceData paymentDetailsItem = new PayPalInvoiceData();

        PayPalInvoiceItem paymentSenderOption = new PayPalInvoiceItem();
        paymentSenderOption.a("Bone");
        paymentSenderOption.b(UserDataManager.getInstance().userData.userId);
        paymentSenderOption.a(new BigDecimal(price));
        paymentSenderOption.a(count);
        paymentDetailsItem.c().add(paymentSenderOption);

        payment.a(paymentDetailsItem);

        payment.d("Buy Bone");
        payment.c("8873482293");
        payment.e("http://shop.example/apps/game/payment_callback.php");
        // The JSON carries the user id, good type, count and api key as one string on the payment;
        // a JSONException is swallowed, which keeps only the keys put before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", UserDataManager.getInstance().userData.userId);
            jsonObject.put("good_type", "feather");
            jsonObject.put("count", count);
            jsonObject.put("api_key", UserDataManager.getInstance().userData.config.paypalApiKey);
        } catch (JSONException e) {
            //ignored
        }
        payment.f(jsonObject.toString());
        return payment;
    }


    /**
     * Handles the exit, Tapjoy and buy buttons, telling them apart by comparing v with the view
     * found by id on each click.
     */
    @Override
    public void onClick(View v) {
        // Checked first; the shared TapjoyConnect instance may be null, in which case the click
        // does nothing.
        if (v == findViewById(R.id.buy_food_tapjoy_btn)) {
            if (TapjoyConnect.a() != null)
                TapjoyConnect.a().b();
        } else {
            PayPalPayment payment = null;
            if (v == findViewById(R.id.buy_food_exit_btn)) {
                // Exit only dismisses the dialog; no purchase starts.
                dismiss();
            } else if (MainActivity.buildVariant.equalsIgnoreCase("2") || MainActivity.buildVariant.equalsIgnoreCase("5")) {
                if (v == findViewById(R.id.buy_bone_1_btn))
                    BirdlandGame.getInstance().billing.purchase(priceTable[0][0], productIds[0]);
                else if (v == findViewById(R.id.buy_bone_2_btn))
                    BirdlandGame.getInstance().billing.purchase(priceTable[1][0], productIds[1]);
                else if (v == findViewById(R.id.buy_bone_3_btn))
                    BirdlandGame.getInstance().billing.purchase(priceTable[2][0], productIds[2]);
                else if (v == findViewById(R.id.buy_bone_4_btn))
                    BirdlandGame.getInstance().billing.purchase(priceTable[3][0], productIds[3]);
            } else if (MainActivity.buildVariant.equalsIgnoreCase("5")) {
                if (v == firstPayButton)
                    payment = buildPayment(String.valueOf(priceTable[0][1]), priceTable[0][0]);
                else if (v == secondPayButton)
                    payment = buildPayment(String.valueOf(priceTable[1][1]), priceTable[1][0]);
                else if (v == thirdPayButton)
                    payment = buildPayment(String.valueOf(priceTable[2][1]), priceTable[2][0]);
                else if (v == fourthPayButton)
                    payment = buildPayment(String.valueOf(priceTable[3][1]), priceTable[3][0]);

                Intent paymentActivity = PayPal.a().a(payment, activity, new PayResultCallback());
                activity.startActivityForResult(paymentActivity, 4);
            }
        }
    }
}
