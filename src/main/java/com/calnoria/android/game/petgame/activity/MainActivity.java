package com.calnoria.android.game.petgame.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.toppanel.TopPanel;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;

import java.util.Locale;

import garteto.animation.DraggableActor;
import garteto.animation.PetActor;
import garteto.birdland.BirdlandApi;
import garteto.breed.BreedDialog;
import garteto.breed.CollectionListDialog;
import garteto.breed.GameDialog;
import garteto.breed.GiftListDialog;
import garteto.breed.LinkDialog;
import garteto.breed.SlotPickerDialog;
import garteto.data.GameStage;
import garteto.database.GameDatabase;
import garteto.reward.EffectApplier;
import garteto.reward.GamePreferences;
import garteto.reward.UserDataManager;
import garteto.ui.AppUtils;
import garteto.ui.Paths;

/**
 * libGDX host activity. Dialogs are opened by numeric id through showDialog, and their arguments
 * pass through dialogArgs.
 */
public class MainActivity extends AndroidApplication
{
	public static String			buildVariant	= "2";
	/**
	 * openDialog replaces this on every call. SellClickListener reads the target id from it when
	 * clicked.
	 */
	public Bundle					dialogArgs		= new Bundle();
	public GiftListDialog			currentDialog;
	public LoginHelper				loginHelper;
	public String					personId;
	public boolean					signedIn		= false;
	public boolean					gamesEnabled	= true;
	public boolean					googleServicesEnabled	= true;
	public PlusClient				plusClient;
	public CollectionListDialog		breedDialog;
	private GamesClient				gamesClient;
	private Handler					uiHandler;
	private ProgressDialog			progressDialog;

	public interface LoginHelper
	{
		void onLoginResult(int result);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		uiHandler = new Handler();
		// Preferences must load before setLanguage(""), which reads the saved language, and before
		// the utm fields are copied.
		GamePreferences.getInstance().load(this, true);
		setLanguage("");
		BirdlandApi.utmSource = GamePreferences.getInstance().getUtmSource();
		BirdlandApi.utmMedium = GamePreferences.getInstance().getUtmMedium();
		BirdlandApi.utmContent = GamePreferences.getInstance().getUtmContent();
		AppUtils.scheduleDailyService(this);
		GameDatabase.getInstance().init(this);
		Paths.setScreenSize(AppUtils.getBestScreenSize(this));
		plusClient = new PlusClient(this);
		gamesClient = new GamesClient(this);
		// The game is built last, so preferences, language, database and screen size are already
		// set when BirdlandGame is constructed. GL20 is on, and accelerometer and compass are off.
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = true;
		config.useAccelerometer = false;
		config.useCompass = false;
		initialize(new BirdlandGame(this), config);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// billing can be null here, so every forward to it is guarded.
		if (BirdlandGame.getInstance().billing != null)
			BirdlandGame.getInstance().billing.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (BirdlandGame.getInstance().billing != null)
			BirdlandGame.getInstance().billing.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back never reaches super. It always asks through quit dialog 6, whose OK button exits.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			showDialog(6);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A result of 131 with data carries the user id, name and email that go to connectFb.
		// Every other result goes to billing, with null purchase data when the intent is null.
		if (requestCode == 131 && resultCode == RESULT_OK && data != null)
		{
			String userId = data.getStringExtra("userId");
			runOnUiThread(new ShowStatusToastRunnable(this));
			runOnUiThread(new ApplyStringRunnable(this, ""));
			BirdlandApi.connectFb(userId, data.getStringExtra("userName"), data.getStringExtra("userName"), data.getStringExtra("userEmail"), new ReplaceResponseCallback(this, userId));
		}
		else if (BirdlandGame.getInstance().billing != null)
		{
			BirdlandGame.getInstance().billing.onActivityResult(requestCode, data != null ? data.getStringExtra("INAPP_PURCHASE_DATA") : null);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// The activity builds each id's dialog once and caches it. Text that must be fresh on
		// every show is set in onPrepareDialog. In these GameDialogs the positive button is Cancel
		// and the negative is OK.
		switch (id)
		{
			// Ids 2 and 4 share SellClickListener, which picks the bird or item key by id.
			case 2:
				return new GameDialog(this).setSubheading(getString(R.string.sell_bird_question))
						.setPositiveButton(R.string.cancel, new CloseClickListener(2))
						.setNegativeButton(R.string.ok, new SellClickListener(2));
			case 3:
				// The EditText gets id R.id.name so it can be found by id in the rename dialog.
				Dialog rename = new Dialog(this);
				LinearLayout layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.VERTICAL);
				EditText name = new EditText(this);
				name.setId(R.id.name);
				name.setSingleLine();
				name.setImeOptions(EditorInfo.IME_ACTION_DONE);
				name.setOnEditorActionListener(new RenameEditorListener(this, rename));
				layout.addView(name);
				Button ok = new Button(this);
				ok.setText(R.string.ok);
				ok.setOnClickListener(new RenameClickListener(this, rename));
				layout.addView(ok);
				Button cancel = new Button(this);
				cancel.setText(R.string.cancel);
				cancel.setOnClickListener(new OpenBirdClickListener(this));
				layout.addView(cancel);
				rename.setTitle(R.string.enter_parrot_name);
				rename.setContentView(layout);
				return rename;
			case 4:
				return new GameDialog(this).setSubheading(getString(R.string.sell_item_question))
						.setPositiveButton(R.string.cancel, new CloseClickListener(4))
						.setNegativeButton(R.string.ok, new SellClickListener(4));
			case 5:
				return new GameDialog(this).setSubheading(getString(R.string.cage_clean))
						.setPositiveButton(R.string.ok, new OpenCageClickListener(this));
			case 6:
				return new GameDialog(this).setSubheading(getString(R.string.quit_question))
						.setPositiveButton(R.string.cancel, new CloseClickListener(6))
						.setNegativeButton(R.string.ok, new ExitClickListener(this));
			case 8:
				return new GameDialog(this).setPositiveButton(R.string.ok, new CloseClickListener(8));
			case 9:
				// Kept in a field as well as returned, because only this cached instance is shown
				// for id 9.
				breedDialog = new CollectionListDialog(this, R.style.DialogTheme);
				return breedDialog;
			case 14:
				return new ShopDialog(this);
			case 17:
				return new GameDialog(this).setSubheading(getString(R.string.many_bird_kinds))
						.setPositiveButton(R.string.ok_got_it, new DismissDialog17ClickListener(this))
						.setNegativeButton(getString(R.string.dont_show_again), new DismissDialog17UnlockClickListener(this));
			case 18:
				// Dialogs 18 and 23 also set a cancel listener, so Back handles the dialog as well
				// as the Cancel button does.
				GameDialog grow = new GameDialog(this).setSubheading(getString(R.string.grow_question))
						.setPositiveButton(R.string.cancel, new DismissDialog18ClickListener(this))
						.setNegativeButton(R.string.ok, new ConfirmClickListener(this));
				grow.setOnCancelListener(new DismissDialog18CancelListener(this));
				return grow;
			case 19:
				return new SlotPickerDialog(this, R.style.DialogTheme);
			case 20:
				return new GameDialog(this).setSubheadingRes(R.string.no_internet_access_toast)
						.setPositiveButton(R.string.ok, new DismissDialogClickListener(this));
			case 21:
				return new GameDialog(this).setSubheadingRes(R.string.common_occurred_error)
						.setPositiveButton(R.string.ok, new DismissDialog21ClickListener(this));
			case 22:
				return new LinkDialog(this);
			case 23:
				GameDialog buy = new GameDialog(this)
						.setPositiveButton(R.string.cancel, new DismissDialog23ClickListener(this))
						.setNegativeButton(R.string.buy, new BuyClickListener(this));
				buy.setOnCancelListener(new DismissDialog23CancelListener(this));
				return buy;
			case 24:
				return new GameDialog(this).setSubheading(getString(R.string.gift_received))
						.setPositiveButton(R.string.ok, new CloseClickListener(24));
			case 26:
				return new BreedDialog(this);
		}
		// Unknown ids fall to super, which returns null.
		return super.onCreateDialog(id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		// Runs on every showDialog, so the level, bone price and cage slots are read again even
		// though the dialog is cached.
		super.onPrepareDialog(id, dialog);
		if (id == 8)
			((GameDialog) dialog).setSubheading(getString(R.string.txt_level) + " " + UserDataManager.getInstance().userData.level);
		else if (id == 23)
			((GameDialog) dialog).setSubheading(String.format(getString(R.string.shop_buy_item_bone_message), UserDataManager.getInstance().userData.bonePack.price));
		else if (id == 19)
			((SlotPickerDialog) dialog).populateSlots(UserDataManager.getInstance().userData.cages, true, UserDataManager.getInstance().userData.level, UserDataManager.getInstance().getSelectedCage().index, UserDataManager.getInstance().userData.config.cages.size());
	}

	/**
	 * Args are stored before showDialog so that create, prepare and click handlers all see this
	 * call's values.
	 */
	public void openDialog(int id, Bundle args)
	{
		dialogArgs = args;
		showDialog(id);
	}

	/**
	 * Alias of openDialog.
	 */
	public void sendMessage(int id, Bundle args)
	{
		openDialog(id, args);
	}

	/**
	 * Alias of openDialog.
	 */
	public void sendRequest(int id, Bundle args)
	{
		openDialog(id, args);
	}

	public void showBirdInfo(Bundle args)
	{
		openDialog(3, args);
	}

	public GamesClient getGamesClient()
	{
		return gamesClient;
	}

	public Handler getUiHandler()
	{
		return uiHandler;
	}

	public void showLoading()
	{
		showProgress("", false);
	}

	public void showLoading(String message)
	{
		showProgress(message, false);
	}

	public void hideLoading()
	{
		hideProgress();
	}

	public void dismissLoading()
	{
		hideProgress();
	}

	public void showProgress(String message)
	{
		showProgress(message, false);
	}

	/**
	 * Show and hide are posted to the UI thread, so they can be called from the game thread.
	 */
	public void showProgress(String message, boolean cancelable)
	{
		runOnUiThread(new ProgressTask(true, message, cancelable));
	}

	public void hideProgress()
	{
		runOnUiThread(new ProgressTask(false, null, false));
	}

	public void showLoadingDialog(String message)
	{
		showProgress(message, false);
	}

	public void hideLoadingDialog()
	{
		hideProgress();
	}

	public void showBlockingDialog(String message)
	{
		showProgress(message, false);
	}

	public void hideBlockingDialog()
	{
		hideProgress();
	}

	public void dismissBlockingDialog()
	{
		hideProgress();
	}

	public void showWaitDialog()
	{
		AppUtils.showToast(this, getString(R.string.it_please_wait), Toast.LENGTH_SHORT);
	}

	public void cancelNotifications()
	{
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	public void setLanguage(String language)
	{
		// An empty string restores the saved language. Any other value is saved first. Both the
		// default Locale and the resource configuration are updated so later getString calls use
		// it.
		if (language.equals(""))
			language = GamePreferences.getInstance().getLanguageNewVersion();
		else
			GamePreferences.getInstance().setLanguageNewVersion(language);
		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		Configuration config = getResources().getConfiguration();
		config.locale = locale;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}

	public void prepareSync()
	{
		showDialog(14);
	}

	public void refreshView()
	{
		if (TopPanel.instance != null)
			TopPanel.instance.refresh();
	}

	public void onNameSaved()
	{
		GamePreferences.getInstance().setHasName(true);
		UserDataManager.getInstance().userData.hasName = true;
	}

	public void setSearchText(String text)
	{
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	public void showReferralDialog()
	{
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, UserDataManager.getInstance().profileUrl);
		startActivity(Intent.createChooser(share, getString(R.string.app_name)));
	}

	public void resolveConnectionError()
	{
		// connectGooglePlus is sent only if the Plus client already reports connected right after
		// connect.
		plusClient.connect();
		gamesClient.connect();
		if (plusClient.isConnected())
		{
			signedIn = true;
			BirdlandApi.connectGooglePlus(personId, "", 0, new RestoreResponseCallback(this));
		}
	}

	public void signOutGooglePlus()
	{
		// Clearing the default account before disconnecting means the next connect asks for an
		// account again.
		plusClient.clearDefaultAccount();
		plusClient.disconnect();
		gamesClient.disconnect();
		signedIn = false;
	}

	public void setPlusOneButton(PlusOneButton button)
	{
		button.initialize(plusClient, "https://market.android.com/details?id=com.calnoria.android.game.petgame", new PlusOneClickListener(this));
	}

	/**
	 * A product counts as owned when a package with that name is installed.
	 */
	public boolean isOwned(String productId)
	{
		return isPackageInstalled(productId);
	}

	public boolean isPackageInstalled(String packageName)
	{
		try
		{
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * A single ProgressDialog is reused. It is created on the first show, and hiding when nothing
	 * is showing does nothing.
	 */
	private class ProgressTask implements Runnable
	{
		private final boolean	show;
		private final String	message;
		private final boolean	cancelable;

		ProgressTask(boolean show, String message, boolean cancelable)
		{
			this.show = show;
			this.message = message;
			this.cancelable = cancelable;
		}

		public void run()
		{
			if (!show)
			{
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				return;
			}
			if (progressDialog == null)
			{
				progressDialog = new ProgressDialog(MainActivity.this);
				// The key listener is attached once, when the dialog is created.
				progressDialog.setOnKeyListener(new BackKeyListener(MainActivity.this));
			}
			progressDialog.setMessage(message);
			progressDialog.setCancelable(cancelable);
			progressDialog.show();
		}
	}

	private class CloseClickListener implements View.OnClickListener
	{
		private final int id;

		CloseClickListener(int id)
		{
			this.id = id;
		}

		public void onClick(View v)
		{
			new DismissDialogRunnable(MainActivity.this, id).run();
		}
	}

	/**
	 * Handles OK in sell dialogs 2 (bird) and 4 (item). The click runs on the UI thread, and the
	 * stage changes are posted to the game thread.
	 */
	private class SellClickListener implements View.OnClickListener, Runnable
	{
		private final int	id;
		private String		targetId;

		SellClickListener(int id)
		{
			this.id = id;
		}

		public void onClick(View v)
		{
			// The target id is read at click time from the current dialogArgs, after the dialog is
			// dismissed.
			dismissDialog(id);
			targetId = dialogArgs.getString(id == 2 ? "user.bird.id" : "user.item.id");
			BirdlandGame.getInstance().postToGameThread(this);
		}

		public void run()
		{
			if (id == 2)
			{
				PetActor bird = GameStage.instance.removeBirdById(targetId);
				GameStage.instance.removeParrotDef(targetId);
				EffectApplier.getInstance().applyEffect(7, bird.data, true);
				BirdlandApi.sellParrot(targetId, null);
				return;
			}
			// Only the first matching item is removed. The server sell request is sent whether or
			// not an item matched.
			for (DraggableActor item : GameStage.instance.getItems())
			{
				if (item.data.userItemId.equals(targetId))
				{
					GameStage.instance.removeItem(item);
					EffectApplier.getInstance().applyEffect(6, item.data, true);
					break;
				}
			}
			BirdlandApi.sellItem(targetId, null);
		}
	}
}
