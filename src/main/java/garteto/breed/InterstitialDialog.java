/*
 * Shows one ad image from AdData in a full-screen dialog. Building it already marks the ad as
 * served in GamePreferences and logs it through Tracker, even before show() is called. Tapping the
 * close button dismisses the dialog and drops the activity reference. Tapping the image dismisses
 * it, opens the ad URL with a referrer query, removes the stage's ad button and registers a Timer
 * with PurchaseCheckListener as a game updateable.
 */
package garteto.breed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.net.URLEncoder;

import garteto.data.GameStage;
import garteto.model.AdData;
import garteto.reward.GamePreferences;
import garteto.ui.Timer;
import garteto.ui.Tracker;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

public class InterstitialDialog extends Dialog implements View.OnClickListener
{

	Activity activity = null;

	private int adDelaySeconds = 5;
	int timeout = 180;
	Timer interstitialAd;

	AdData adData;

	// Query Params
	private static final String referralQuery = "referrer=" + URLEncoder.encode("utm_source=lovelypets&utm_medium=x&utm_content=interstatial");

	public InterstitialDialog(Activity activity, AdData info)
	{
		super(activity, R.style.Theme_Transparent);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));

		setContentView(R.layout.interstitial);

		this.activity = activity;
		adData = info;
		View x = findViewById(R.id.tBtnX);
		((View) x).setOnClickListener(this);
		
		ImageView img = (ImageView) findViewById(R.id.ivInterstitial);
		img.setImageBitmap(info.getBitmap());
		img.setOnClickListener(this);
		GamePreferences.getInstance().setInterstitialAdServed(adData.id, true);
		Tracker.logInterstitialShown();
		
	}

	@Override
	public void onClick(View view)
	{
		// Dismisses first, whichever view was tapped.
		this.dismiss();
		if (view.getId() == R.id.tBtnX)
		{
			activity = null;
		}
		else if (view.getId() == R.id.ivInterstitial)
		{
			if (activity == null)
				return;
			// With the close button, activity is set to null, so any later image tap returns early
			// here.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(adData.url + "&"+ referralQuery));
			try
			{
				// This runs before startActivity. If startActivity throws, for example when no app
				// can handle the URL, the ad button is already gone and no timer is added.
				GameStage.instance.removeAdButton();
				BirdlandGame.getInstance().activity.startActivity(intent);

				// Added to the game's updateables only after the ad URL was opened without error.
				interstitialAd = new Timer(adDelaySeconds, true, true, new PurchaseCheckListener(this));
				BirdlandGame.getInstance().addUpdateable(interstitialAd);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
	}

}
