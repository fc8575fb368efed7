/*
 * Runs a full-screen coin store with four packages, each shown as a coin count and a dollar price
 * taken from one row of the config table priceTiers, read as {coins, price, …}. The constructor
 * replaces the default tables from UserDataManager config, sets fonts, and for build variants "2"
 * and "5" calls showCoinPrices, which turns the four bonus labels into buy buttons that onClick
 * sends to in-app billing. It then applies discount styling through showDiscounts. A second path
 * sets up PayPal checkout: PaymentInitThread calls initPayPal off the UI thread and reports
 * through handler (a PaymentHandler), which calls loadPayPalButtons to add four checkout buttons
 * whose clicks buildPayment turns into payments.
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
import com.socialin.android.SinLog;

import java.math.BigDecimal;

import garteto.payment.PayResultCallback;
import garteto.reward.UserDataManager;
import garteto.ui.FontLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinShopDialog extends Dialog implements View.OnClickListener
{
    /**
     * Chosen once, when the class is initialized: a paypalApiKey of 1 selects the first id and any
     * other value selects the second. Because it is static, user data must already be loaded when
     * the class is first touched.
     */
    private final static String paypalAppId = (UserDataManager.getInstance().userData.config.paypalApiKey == 1) ? "PAYPAL_APP_ID_1" : "PAYPAL_APP_ID_2";
    /**
     * Each row is {coins, dollars}, so with the defaults row 0 gives 2500 coins for $2. The
     * constructor replaces the whole table from config. showDiscounts also reads column 2, so
     * config rows need at least three entries, and there must be at least four rows.
     */
    private static int[][] priceTiers = {{2500, 2}, {8000, 5}, {17500, 10}, {38000, 20}};
    /**
     * Product ids for the store, indexed in step with the rows of priceTiers. The field is static,
     * so every dialog shares the value the latest constructor set.
     */
    private static String[] productIds;
    private Activity activity;
    private Typeface titleFont;
    private Typeface bodyFont;

    /**
     * These stay null until loadPayPalButtons creates them, which is why onAttachedToWindow and
     * refreshPayButton check payButton1 first.
     */
    private com.paypal.android.MEP.CheckoutButton payButton1;
    private com.paypal.android.MEP.CheckoutButton payButton2;
    private com.paypal.android.MEP.CheckoutButton payButton3;
    private com.paypal.android.MEP.CheckoutButton payButton4;

    /**
     * Built on the thread that constructs the dialog, so messages sent from PaymentInitThread are
     * handled on that thread's looper and not on the worker thread.
     */
    Handler handler = new PaymentHandler(this);

    public CoinShopDialog(Activity activity, int themResId)
    {
        super(activity, themResId);
        this.activity = activity;

        // Must come before setContentView, or Android throws when the feature is requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // ARGB colour: black with alpha 0x77 (119 of 255, about 47%), which dims the screen behind
        // the dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));

        // Every findViewById below depends on this layout; without it each lookup returns null.
        setContentView(R.layout.coin_shop);

        titleFont = FontLoader.getTitleFont((Activity)activity);
        bodyFont = FontLoader.getBodyFont((Activity)activity);

        // Overwrites the static defaults. Any other open CoinShopDialog sees these new values as
        // well.
        priceTiers = UserDataManager.getInstance().userData.config.coinPackages;
        productIds = UserDataManager.getInstance().userData.config.coinSkus;

        // Only these two variants get store prices and billing-backed bonus labels.
        if(MainActivity.buildVariant.equalsIgnoreCase("2") || MainActivity.buildVariant.equalsIgnoreCase("5"))
        {
            showCoinPrices();
        }

        else if(MainActivity.buildVariant.equalsIgnoreCase("5"))
        {
            new PaymentInitThread(this).start();
            findViewById(R.id.tvCoinBonus1).setVisibility(View.GONE);
            findViewById(R.id.tvCoinBonus2).setVisibility(View.GONE);
            findViewById(R.id.tvCoinBonus3).setVisibility(View.GONE);
            findViewById(R.id.tvCoinBonus4).setVisibility(View.GONE);
        }

        // onClick checks this button before any variant test, so closing works in every build.
        findViewById(R.id.tBtnX).setOnClickListener(this);

        // Show TapJoy Offers if enabled
        if (UserDataManager.getInstance().userData.config.offersEnabled && MainActivity.buildVariant.equals("2"))
        {
            findViewById(R.id.getCoins).setVisibility(View.INVISIBLE);
            findViewById(R.id.getCoinsFree).setOnClickListener(new OffersClickListener(this));
        }
        else
        {
            findViewById(R.id.getCoinsFree).setVisibility(View.INVISIBLE);
        }
        // This runs after the if/else, so getCoins is hidden in every case; only getCoinsFree's
        // visibility depends on the offers check.
        findViewById(R.id.getCoins).setVisibility(View.INVISIBLE);

        ((TextView)findViewById(R.id.textLowConnection)).setTypeface(FontLoader.getLabelFont((Activity)activity));
        
        
        ((TextView)findViewById(R.id.tvCoinAmount1)).setTypeface(FontLoader.getNumberFont((Activity)activity));
        ((TextView)findViewById(R.id.tvCoinAmount2)).setTypeface(FontLoader.getNumberFont((Activity)activity));
        ((TextView)findViewById(R.id.tvCoinAmount3)).setTypeface(FontLoader.getNumberFont((Activity)activity));
        ((TextView)findViewById(R.id.tvCoinAmount4)).setTypeface(FontLoader.getNumberFont((Activity)activity));

        ((TextView)findViewById(R.id.tvCoinQuantaty1)).setTypeface(FontLoader.getLabelFont((Activity)activity));
        ((TextView)findViewById(R.id.tvCoinQuantaty2)).setTypeface(FontLoader.getLabelFont((Activity)activity));
        ((TextView)findViewById(R.id.tvCoinQuantaty3)).setTypeface(FontLoader.getLabelFont((Activity)activity));
        ((TextView)findViewById(R.id.tvCoinQuantaty4)).setTypeface(FontLoader.getLabelFont((Activity)activity));

        ((TextView)findViewById(R.id.tvCoinPrice1)).setTypeface(FontLoader.getNumberFont((Activity)activity));
        ((TextView)findViewById(R.id.tvCoinPrice2)).setTypeface(FontLoader.getNumberFont((Activity)activity));
        ((TextView)findViewById(R.id.tvCoinPrice3)).setTypeface(FontLoader.getNumberFont((Activity)activity));
        ((TextView)findViewById(R.id.tvCoinPrice4)).setTypeface(FontLoader.getNumberFont((Activity)activity));

        ((TextView)findViewById(R.id.tvCoinBonus1)).setTypeface(FontLoader.getLabelFont((Activity)activity));
        ((TextView)findViewById(R.id.tvCoinBonus2)).setTypeface(FontLoader.getLabelFont((Activity)activity));
        ((TextView)findViewById(R.id.tvCoinBonus3)).setTypeface(FontLoader.getLabelFont((Activity)activity));
        ((TextView)findViewById(R.id.tvCoinBonus4)).setTypeface(FontLoader.getLabelFont((Activity)activity));

        ((TextView)findViewById(R.id.tvCoinPriceOld1)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tvCoinPriceOld2)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tvCoinPriceOld3)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tvCoinPriceOld4)).setVisibility(View.GONE);
        // Runs last because it styles price labels that were already filled, and it reads
        // priceTiers after the config replacement above.
        showDiscounts(UserDataManager.getInstance().userData.config.showDiscountOnCoinPackage, UserDataManager.getInstance().userData.config.showDiscountBadge);
    }

    /**
     * With isDiscount false nothing changes, so the old-price labels stay GONE as the constructor
     * left them. With true, the current prices are struck through in red, and the old labels show
     * "$" plus column 2 of each row; a row {2500, 2, 4} shows "$4" beside a struck " $2 ".
     * isCoinBonus matters only inside this branch.
     */
    public void showDiscounts(boolean isDiscount, boolean isCoinBonus)
    {
        if (isDiscount == true)
        {
            ((TextView)findViewById(R.id.tvCoinPrice1)).setPaintFlags(((TextView) findViewById(R.id.tvCoinPrice1)).getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView)findViewById(R.id.tvCoinPrice2)).setPaintFlags(((TextView) findViewById(R.id.tvCoinPrice2)).getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView)findViewById(R.id.tvCoinPrice3)).setPaintFlags(((TextView) findViewById(R.id.tvCoinPrice3)).getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView)findViewById(R.id.tvCoinPrice4)).setPaintFlags(((TextView) findViewById(R.id.tvCoinPrice4)).getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);


            ((TextView)findViewById(R.id.tvCoinPrice1)).setTextColor(Color.rgb(0xcc,0x00,0x00));
            ((TextView)findViewById(R.id.tvCoinPrice2)).setTextColor(Color.rgb(0xcc,0x00,0x00));
            ((TextView)findViewById(R.id.tvCoinPrice3)).setTextColor(Color.rgb(0xcc,0x00,0x00));
            ((TextView)findViewById(R.id.tvCoinPrice4)).setTextColor(Color.rgb(0xcc,0x00,0x00));


            ((TextView)findViewById(R.id.tvCoinPriceOld1)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tvCoinPriceOld2)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tvCoinPriceOld3)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tvCoinPriceOld4)).setVisibility(View.VISIBLE);

            ((TextView)findViewById(R.id.tvCoinPriceOld1)).setTypeface(FontLoader.getNumberFont(activity), Typeface.BOLD);
            ((TextView)findViewById(R.id.tvCoinPriceOld2)).setTypeface(FontLoader.getNumberFont(activity), Typeface.BOLD);
            ((TextView)findViewById(R.id.tvCoinPriceOld3)).setTypeface(FontLoader.getNumberFont(activity), Typeface.BOLD);
            ((TextView)findViewById(R.id.tvCoinPriceOld4)).setTypeface(FontLoader.getNumberFont(activity), Typeface.BOLD);

            ((TextView)findViewById(R.id.tvCoinPriceOld1)).setText("$" + String.valueOf(priceTiers[0][2]));
            ((TextView)findViewById(R.id.tvCoinPriceOld2)).setText("$" + String.valueOf(priceTiers[1][2]));
            ((TextView)findViewById(R.id.tvCoinPriceOld3)).setText("$" + String.valueOf(priceTiers[2][2]));
            ((TextView)findViewById(R.id.tvCoinPriceOld4)).setText("$" + String.valueOf(priceTiers[3][2]));

            if(isCoinBonus)
            {
                // The badge value comes from config, not from a parameter of this method.
                setBonusIcon(UserDataManager.getInstance().userData.config.discountBadgeValue);
            }

        }
    }

    /**
     * 20, 30, 40 and 50 map to their own drawables; any other value, including 0, falls to
     * percent0. The hide check below reads config discountBadgeValue rather than the bonus
     * argument, so visibility follows config whatever value is passed in.
     */
    public void setBonusIcon(int bonus)
    {
        switch (bonus)
        {
            case 20:
                ((ImageView)findViewById(R.id.ivOfferIcon)).setBackgroundResource(R.drawable.percent20);
                break;
            case 30:
                ((ImageView)findViewById(R.id.ivOfferIcon)).setBackgroundResource(R.drawable.percent30);
                break;
            case 40:
                ((ImageView)findViewById(R.id.ivOfferIcon)).setBackgroundResource(R.drawable.percent40);
                break;
            case 50:
                ((ImageView)findViewById(R.id.ivOfferIcon)).setBackgroundResource(R.drawable.percent50);
                break;
            default: ((ImageView)findViewById(R.id.ivOfferIcon)).setBackgroundResource(R.drawable.percent0);
        }

        if (UserDataManager.getInstance().userData.config.discountBadgeValue == 0)
            ((ImageView)findViewById(R.id.ivOfferIcon)).setVisibility(View.INVISIBLE);
    }

    /**
     * Logs, then calls a() on the first checkout button once it exists. Before loadPayPalButtons
     * has run, payButton1 is null and nothing happens.
     */
    @Override
    public void onAttachedToWindow()
    {
        SinLog.logDebug("onAttachedToWindow onStart");
        if (payButton1 != null)
        {
            payButton1.a();
        }
    }

    /**
     * Writes each price as " $<price> " with a space on both sides, and each amount from column 0;
     * a row {8000, 5} gives " $5 " and "8000". It then hides the offers message, shows both
     * purchase layouts and makes the four bonus labels buy buttons.
     */
    private void showCoinPrices()
    {
        ((TextView)findViewById(R.id.tvCoinPrice1)).setText(" $" + String.valueOf(priceTiers[0][1]) + " ");
        ((TextView)findViewById(R.id.tvCoinAmount1)).setText(String.valueOf(priceTiers[0][0]));
        ((TextView)findViewById(R.id.tvCoinPrice2)).setText(" $" + String.valueOf(priceTiers[1][1]) + " ");
        ((TextView)findViewById(R.id.tvCoinAmount2)).setText(String.valueOf(priceTiers[1][0]));
        ((TextView)findViewById(R.id.tvCoinPrice3)).setText(" $" + String.valueOf(priceTiers[2][1]) + " ");
        ((TextView)findViewById(R.id.tvCoinAmount3)).setText(String.valueOf(priceTiers[2][0]));
        ((TextView)findViewById(R.id.tvCoinPrice4)).setText(" $" + String.valueOf(priceTiers[3][1]) + " ");
        ((TextView)findViewById(R.id.tvCoinAmount4)).setText(String.valueOf(priceTiers[3][0]));

        // The constructor sets this same listener, so registering it again has no further effect.
        findViewById(R.id.tBtnX).setOnClickListener(this);

        findViewById(R.id.tvCoinOffersMessage).setVisibility(View.GONE);
        findViewById(R.id.rlCoinPurchaseLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.rlCoinPurchaseLayoutLowConnection).setVisibility(View.VISIBLE);

        // onClick maps bonus label N to priceTiers row N-1 and productIds[N-1].
        findViewById(R.id.tvCoinBonus1).setOnClickListener(this);
        findViewById(R.id.tvCoinBonus2).setOnClickListener(this);
        findViewById(R.id.tvCoinBonus3).setOnClickListener(this);
        findViewById(R.id.tvCoinBonus4).setOnClickListener(this);
    }

    /**
     * Reached from PaymentHandler once initialisation succeeds. If the activity is finishing,
     * nothing is created and the payButton fields stay null. Otherwise each of the four rows gets
     * a checkout button with this dialog as listener, placed by layoutButton, with price and
     * amount texts filled the same way as in showCoinPrices.
     */
    protected void loadPayPalButtons()
    {
        if(!activity.isFinishing())
        {
            com.paypal.android.MEP.PayPal paypal = com.paypal.android.MEP.PayPal.a();
            this.payButton1 = paypal.a(activity, 0, 0);
            // onClick tells the tiers apart by comparing the clicked view with these fields, so
            // each field must hold the button it added.
            this.payButton1.setOnClickListener(this);
            // The params are set before addView, so the container lays the button out with them.
            layoutButton(payButton1);
            ((ViewGroup) findViewById(R.id.llPaymentButton1Container)).addView(this.payButton1);
            ((TextView)findViewById(R.id.tvCoinPrice1)).setText(" $" + String.valueOf(priceTiers[0][1]) + " ");
            ((TextView)findViewById(R.id.tvCoinAmount1)).setText(String.valueOf(priceTiers[0][0]));

            this.payButton2 = paypal.a(activity, 0, 0);
            this.payButton2.setOnClickListener(this);
            layoutButton(payButton2);
            ((ViewGroup) findViewById(R.id.llPaymentButton2Container)).addView(this.payButton2);
            ((TextView)findViewById(R.id.tvCoinPrice2)).setText(" $" + String.valueOf(priceTiers[1][1]) + " ");
            ((TextView)findViewById(R.id.tvCoinAmount2)).setText(String.valueOf(priceTiers[1][0]));

            this.payButton3 = paypal.a(activity,0,0);
            this.payButton3.setOnClickListener(this);
            layoutButton(payButton3);
            ((ViewGroup) findViewById(R.id.llPaymentButton3Container)).addView(this.payButton3);
            ((TextView)findViewById(R.id.tvCoinPrice3)).setText(" $" + String.valueOf(priceTiers[2][1]) + " ");
            ((TextView)findViewById(R.id.tvCoinAmount3)).setText(String.valueOf(priceTiers[2][0]));

            this.payButton4 = paypal.a(activity,0,0);
            this.payButton4.setOnClickListener(this);
            layoutButton(payButton4);
            ((ViewGroup) findViewById(R.id.llPaymentButton4Container)).addView(this.payButton4);
            ((TextView)findViewById(R.id.tvCoinPrice4)).setText(" $" + String.valueOf(priceTiers[3][1]) + " ");
            ((TextView)findViewById(R.id.tvCoinAmount4)).setText(String.valueOf(priceTiers[3][0]));

            findViewById(R.id.tBtnX).setOnClickListener(this);

            findViewById(R.id.tvCoinOffersMessage).setVisibility(View.GONE);
            findViewById(R.id.rlCoinPurchaseLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.rlCoinPurchaseLayoutLowConnection).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Aligns the button to the right edge, centres it vertically, and sets a 5 dp right margin
     * converted to pixels with rounding: density 2.0 gives 5·2+0.5 = 10.5, truncated to 10 px;
     * density 1.5 gives 8 px.
     */
    private void layoutButton(com.paypal.android.MEP.CheckoutButton payButton)
    {
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        viewParams.rightMargin = (int)(5 * activity.getResources().getDisplayMetrics().density + 0.5f);
        viewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        payButton.setLayoutParams(viewParams);
    }

    /**
     * Called from PaymentInitThread, so it runs off the UI thread. Setup on a new instance uses
     * paypalAppId and the locale "en_US".
     */
    final void initPayPal()
    {
        com.paypal.android.MEP.PayPal paypal = com.paypal.android.MEP.PayPal.a();
        SinLog.logDebugWithTagValues("Paypal", new Object[]{"Init Library"});
        // Initialize the library only if no instance exists yet
        if (paypal == null)
        {
            com.paypal.android.MEP.PayPal pl = com.paypal.android.MEP.PayPal.a(activity, paypalAppId, 1);
            pl.a("en_US");
            pl.a(0);
            pl.b(true);
            pl.c(false);
        }
    }

    /**
     * Builds a USD payment for one coin purchase. price is a decimal string and quantaty is the
     * coin count; the user id goes with the invoice item. A JSON string of user_id, good_type
     * "coin", count and api_key is attached, for example count 8000 for the second default tier.
     */
    private com.paypal.android.MEP.PayPalPayment buildPayment(String price, int quantaty)
    {
        com.paypal.android.MEP.PayPalPayment payment = new com.paypal.android.MEP.PayPalPayment();
        payment.a("USD");
        payment.b("payments@merchant.example");
        // new BigDecimal throws NumberFormatException on a non-numeric string. The callers pass
        // String.valueOf of an int, so it always parses.
        payment.a(new BigDecimal(price));
        payment.a(0);
        com.paypal.android.MEP.PayPalInvoiceData invoice = new com.paypal.android.MEP.PayPalInvoiceData();
        com.paypal.android.MEP.PayPalInvoiceItem item = new com.paypal.android.MEP.PayPalInvoiceItem();
        item.a("coin");
        item.b(UserDataManager.getInstance().userData.userId);
        item.a(new BigDecimal(price));
        item.a(quantaty);
        invoice.c().add(item);
        payment.a(invoice);
        payment.d("Buy Coins");
        payment.c("0000000000");
        payment.e("http://callback.example/apps/petgame/payment_callback.php");

        JSONObject dic = new JSONObject();
        // If a put throws, the fields after it are skipped and the partial object is still
        // attached below.
        try
        {
            dic.put("user_id", UserDataManager.getInstance().userData.userId);
            dic.put("good_type", "coin");
            dic.put("count", quantaty);
            dic.put("api_key", UserDataManager.getInstance().userData.config.paypalApiKey);
        } catch (JSONException e) {}
        payment.f(dic.toString());

        return payment;
    }

    /**
     * The offers and close buttons are checked first so they work in every variant. In variants
     * "2" and "5" the four bonus labels start a billing purchase with the row's coin count and
     * product id. A view that matches no test does nothing.
     */
    @Override
    public void onClick(View button)
    {
        if(button == findViewById(R.id.getCoinsFree))
        {
            if (com.tapjoy.TapjoyConnect.a() != null)
                com.tapjoy.TapjoyConnect.a().b();
        }
        else if (button == findViewById(R.id.tBtnX))
        {
            dismiss();
        }
        else if(MainActivity.buildVariant.equalsIgnoreCase("2") || MainActivity.buildVariant.equalsIgnoreCase("5"))
        {
            if(button == findViewById(R.id.tvCoinBonus1))
            {
                // With the default table this is purchase(2500, productIds[0]).
                BirdlandGame.getInstance().billing.purchase(priceTiers[0][0], productIds[0]);
            }
            else if (button == findViewById(R.id.tvCoinBonus2))
            {
                BirdlandGame.getInstance().billing.purchase(priceTiers[1][0], productIds[1]);
            }
            else if(button == findViewById(R.id.tvCoinBonus3))
            {
                BirdlandGame.getInstance().billing.purchase(priceTiers[2][0], productIds[2]);
            }
            else if(button == findViewById(R.id.tvCoinBonus4))
            {
                BirdlandGame.getInstance().billing.purchase(priceTiers[3][0], productIds[3]);
            }
        }
        else if(MainActivity.buildVariant.equalsIgnoreCase("5"))
        {
            com.paypal.android.MEP.PayPalPayment payment = null ;
            if(button == payButton1)
                payment = buildPayment(String.valueOf(priceTiers[0][1]), priceTiers[0][0]);
            else if (button == payButton2)
                payment = buildPayment(String.valueOf(priceTiers[1][1]), priceTiers[1][0]);
            else if(button == payButton3)
                payment = buildPayment(String.valueOf(priceTiers[2][1]), priceTiers[2][0]);
            else if(button == payButton4)
                payment = buildPayment(String.valueOf(priceTiers[3][1]), priceTiers[3][0]);

            Intent paypalIntent = com.paypal.android.MEP.PayPal.a().a(payment, activity, new PayResultCallback());
            activity.startActivityForResult(paypalIntent, 3);
        }
    }



    /**
     * Makes the same guarded call as onAttachedToWindow. onWindowFocusChanged calls it on every
     * focus change.
     */
    public void refreshPayButton()
    {
        if (payButton1 != null)
        {
            payButton1.a();
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Dialog's own focus handling runs before the button is touched.
        super.onWindowFocusChanged(hasFocus);
        refreshPayButton();
    }
}
