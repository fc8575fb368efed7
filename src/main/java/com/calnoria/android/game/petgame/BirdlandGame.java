/*
 * Runs the game as a libGDX Game owned by MainActivity and exposes it through a static instance
 * that services, tasks and dialogs use. Each render first runs the runnables queued by
 * postToGameThread on the render thread. It then draws the current screen, ticks the registered
 * Updateables and advances the tween manager. postToUiThread sends work the other way, through the
 * activity. switchScreen moves between the loading screen and a fresh GameScreen, and on the game
 * screen it shows the top panel and sets up billing for build variants "2" and "5". loadItemsData
 * picks the bundled or cached item XML by version, and saveGameState writes the selected cage as
 * XML to external storage.
 */
package com.calnoria.android.game.petgame;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.calnoria.android.game.petgame.activity.MainActivity;
import com.calnoria.android.game.petgame.billing.AmazonBilling;
import com.calnoria.android.game.petgame.billing.BillingBase;
import com.calnoria.android.game.petgame.billing.PurchaseManager;
import com.calnoria.android.game.petgame.toppanel.TopPanel;
import com.socialin.android.SinLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import garteto.birdland.BirdlandApi;
import garteto.breed.ConfirmDialog;
import garteto.breed.GameDialog;
import garteto.data.ActorAccessor;
import garteto.data.GameStage;
import garteto.database.GameDatabase;
import garteto.model.Bird2;
import garteto.model.CageItem;
import garteto.model.Offer;
import garteto.model.TrackParser;
import garteto.net.HttpUtils;
import garteto.reward.GamePreferences;
import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;
import garteto.screens.LoadingScreen;
import garteto.download.CageDownloader;
import garteto.ui.AppUtils;
import garteto.ui.FpsCounter;
import garteto.ui.Paths;
import garteto.ui.Updateable;
import garteto.xml2.XmlLoader;

public class BirdlandGame extends Game
{
	/**
	 * Set by the constructor, so the most recently built game wins. getInstance returns null until
	 * a game has been built.
	 */
	private static BirdlandGame		instance;
	private LoadingScreen			loadingScreen;
	private GameScreen				gameScreen;
	/**
	 * Milliseconds taken from System.nanoTime when pause ran. resume subtracts this to get the
	 * length of the pause.
	 */
	private long					pauseTime;
	private final FpsCounter		fpsCounter		= new FpsCounter(5, "birdland fps");
	public static boolean			initialized		= true;
	/**
	 * Holds runnables posted from any thread. It is guarded by its own monitor and drained in
	 * order at the start of each rendered frame.
	 */
	private ArrayList<Runnable>		pendingRunnables= new ArrayList<Runnable>();
	/**
	 * Ticked in insertion order after the screen renders each frame. Duplicates are kept and
	 * ticked once per entry.
	 */
	private ArrayList<Updateable>	updateables		= new ArrayList<Updateable>();
	public MainActivity				activity;
	public boolean					loggingEnabled	= false;
	public boolean					renderingPaused	= false;
	private int						targetFps		= 30;
	public Skin						skin;
	public BillingBase				billing;
	public Bitmap					screenshot;
	public Activity					currentActivity;
	public TopPanel					topPanel;
	public TrackParser				itemData;
	private final int				maxRetries		= 10;
	private int						retryCount		= 0;
	/**
	 * Shared by checkNetwork and showErrorDialog. While it is showing, neither of them opens
	 * another dialog.
	 */
	private GameDialog				progressDialog	= null;
	private ConfirmDialog			serverErrorDialog=null;
	/**
	 * Starts at -1 so that the first rendered frame is counted as frame 0.
	 */
	public long						frameCount		= -1;
	public TweenManager			tweenManager;

	public BirdlandGame(MainActivity activity)
	{
		this.activity = activity;
		this.currentActivity = activity;
		instance = this;
		Tween.setWaypointsLimit(5);
		// Registering ActorAccessor lets Tween animate any Actor. Those tweens advance only
		// through tweenManager in render.
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		tweenManager = new TweenManager();
	}

	public static BirdlandGame getInstance()
	{
		return instance;
	}

	public void dismissDialog()
	{
		try 
		{
			progressDialog.dismiss();
		} 
		catch (Exception e) 
		{
			
		}
	}
	
	/**
	 * When online, it dismisses the progress dialog, and with showErrorMsg it shows the server
	 * error dialog first. When offline, it shows dialog type 4 unless a dialog is already visible.
	 * Any failure while creating or showing that dialog ends the process.
	 */
	public void checkNetwork(boolean showErrorMsg)
	{
		if(HttpUtils.isOnline(getInstance().currentActivity))
		{
			 SinLog.logDebugWithTagValues("NetworkConnectivityListener",
                     "state connected");
			 
			 if(showErrorMsg)
			 {
				 showServerError(-1);
				 dismissDialog();
			 }
			 else
			 {
				 dismissDialog();
			 }
		}
		else
		{
			try 
			{
				// Returning here keeps a single offline dialog on screen even when the check
				// repeats.
				if (progressDialog != null&&progressDialog.isShowing()) 
				{
					return;
				}
				
				progressDialog = AppUtils.createDialog(currentActivity,4);
				progressDialog.show();
				
			} 
			catch (Exception e) 
			{
				System.exit(0);
			}
		}
	}
	
	public void showServerError(int statusCode)
	{
		SinLog.logDebug("showServerErrorDialog , statusCode: "+statusCode);
		
		// The dialog is built on first use and reused afterwards. show is skipped while it is
		// visible, so repeated errors never stack dialogs.
		if (serverErrorDialog == null) 
		{	
			serverErrorDialog = new ConfirmDialog(activity);
		}
		
		try 
		{
			if (!serverErrorDialog.isShowing()) 
			{
				serverErrorDialog.show();
			}
		} 
		catch (Exception e) 
		{
			System.exit(0);
		}
	}
	
	/**
	 * Opens a dialog of dialogType only when no progress dialog is showing. A non-empty
	 * reportMessage is sent to BirdlandApi after the dialog appears. If the dialog is already up,
	 * nothing is shown or reported.
	 */
	public void showErrorDialog(int dialogType,String reportMessage)
	{
		if (progressDialog == null||!progressDialog.isShowing()) 
		{
			try 
			{
				progressDialog = AppUtils.createDialog(currentActivity,dialogType);
				progressDialog.show();
				
				if (reportMessage!=null&&!reportMessage.equals("")) 
				{
					BirdlandApi.reportException(reportMessage, BirdlandGame.getInstance().currentActivity);
				}
			} 
			catch (Exception e) 
			{
				System.exit(0);
			}
		}
	}
	
	public void showErrorDialogAsync(int dialogType,String reportMessage,boolean isAsync)
	{
		// With isAsync, the call is wrapped in ShowErrorTask and queued on the activity's UI
		// thread. Otherwise it runs on the calling thread.
		if (isAsync) 
		{
			postToUiThread(new ShowErrorTask(this, dialogType, reportMessage));
		}
		else 
		{
			showErrorDialog(dialogType,reportMessage);
		}
	}
	
	public boolean isNetworkConnected()
	{
		// Returns false before any game exists instead of dereferencing a null instance.
		return getInstance()==null?false:HttpUtils.isOnline(getInstance().currentActivity);
	}
	
	
	@Override
	public void create()
	{
		skin = new Skin(	Gdx.files.internal("gfx/skin/uiskin.json"),
							new TextureAtlas(Gdx.files.internal("gfx/skin/pack.atlas")));

		// Kept in a field so that switchScreen(1) can return to this same loading screen later.
		loadingScreen = new LoadingScreen(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		setScreen(loadingScreen);
	}

	@Override
	public void resume()
	{
		super.resume();

		// Converting nanoseconds to milliseconds matches the units of pauseTime. Example: a pause
		// at 10,000 ms and a resume at 75,500 ms give pausedMillis 65,500. The theme item then
		// loses 65 seconds, because the integer division drops the extra 500 ms.
		long resumeTime = System.nanoTime() / 1000000;
		long pausedMillis = resumeTime - pauseTime;
		Offer item;
		if (GameStage.instance != null)
		{
			item = GameStage.instance.getThemeItem();
		}
		else
			item = null;

		if (item != null)
		{
			item.remainingSeconds -= pausedMillis / 1000;

			// An expired theme item is hidden, and the theme runnable is posted to the UI thread
			// only when hideThemeItem reports true. An item with time left has its label refreshed
			// with the new time.
			if (item.remainingSeconds <= 0)
			{
				if (GameStage.instance.hideThemeItem(true))
				{
					getInstance().postToUiThread(GameStage.instance.getThemeRunnable());
				}
			}
			else
			{
				GameStage.instance.getThemeLabel().setText(AppUtils.formatDuration(item.remainingSeconds));
			}
		}
	}

	@Override
	public void render()
	{
		// While rendering is paused through setGameEnabled(false), the whole frame is skipped,
		// queued runnables included.
		if (renderingPaused || getInstance() == null)
			return;

		frameCount++;

		// Runnables run while the lock is held. One posted from inside a runnable on this thread
		// re-enters the lock and runs in the same frame. Posts from other threads wait until the
		// draining finishes.
		synchronized (pendingRunnables)
		{
			while (pendingRunnables.size() != 0)
			{
				// Removing from index 0 keeps first-in, first-out order. Null entries are dropped
				// without running.
				Runnable runnable = pendingRunnables.remove(0);
				if (runnable != null)
				{
					runnable.run();
				}
			}
		}

		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
		float deltaTime = Gdx.graphics.getDeltaTime();
		fpsCounter.update(deltaTime);
		getScreen().render(deltaTime);
		// The size is read again on every pass, so an Updateable added during this loop is ticked
		// in the same frame.
		for (int i = 0; i < updateables.size(); i++)
		{
			updateables.get(i).update(deltaTime);
		}

		// Tweens advance after the screen has drawn, so their changes appear on the next frame.
		tweenManager.update(deltaTime);
	}

	@Override
	public void resize(int width, int height)
	{
		SinLog.logDebug("birdgame resize");
		super.resize(width, height);
	}

	/**
	 * Hides any existing top panel on the UI thread first. Id 1 returns to the loading screen and
	 * id 2 builds a new GameScreen. Any other id only hides the panel.
	 */
	public void switchScreen(int screenId)
	{

		if (topPanel != null)
		{
			postToUiThread(new SetTopPanelInvisibleTask(this));
		}

		switch (screenId)
		{
			case 1:
				// setScreen is skipped when a LoadingScreen is already current.
				if (!(getScreen() instanceof LoadingScreen))
					setScreen(loadingScreen);
				break;
			case 2:
				// Each switch to id 2 creates a new GameScreen. saveGameState writes only while
				// this latest instance is the current screen.
				gameScreen = new GameScreen();
				setScreen(gameScreen);
				// This task is posted after SetTopPanelInvisibleTask, so on the UI thread the
				// panel ends up visible.
				postToUiThread(new ShowTopPanelTask(this));

				// Only variants "2" and "5" assign billing. Any other variant leaves billing as it
				// was.
				if (MainActivity.buildVariant.equals("2") )
                {
                    billing = new PurchaseManager(this);
                }
                else if (MainActivity.buildVariant.equals("5"))
                {
                	billing= new AmazonBilling(this);
                }
                	
				break;
		}

	}

	@Override
	public void pause()
	{
		// The time is recorded before super.pause so that resume can measure the full pause.
		pauseTime = System.nanoTime() / 1000000;

		super.pause();
	}

	@Override
	public void dispose()
	{
		// The cage state is written while the screens still exist, before super.dispose releases
		// them.
		saveGameState();

		super.dispose();

	}

	/**
	 * Callable from any thread. The runnable runs at the start of the next rendered frame, which
	 * is later if rendering is paused.
	 */
	public void postToGameThread(Runnable runnable)
	{
		synchronized (pendingRunnables)
		{
			pendingRunnables.add(runnable);
		}
	}

	/**
	 * runOnUiThread runs the runnable at once when called on the UI thread and otherwise queues it
	 * there.
	 */
	public void postToUiThread(Runnable runnable)
	{
		activity.runOnUiThread(runnable);
	}

	public void addUpdateable(Updateable updateable)
	{
		// A duplicate is only logged and is still added, so it gets ticked twice per frame.
		if (updateables.contains(updateable))
			SinLog.logError("updateable contains " + updateable + " updateble");

		updateables.add(updateable);
	}

	public boolean removeUpdateable(Updateable updateable)
	{
		// ArrayList.remove removes only the first matching entry.
		return updateables.remove(updateable);
	}

	public void setLoadingEnabled(boolean loadEnabled)
	{
		// This does nothing before create has built the loading screen.
		if (loadingScreen != null)
			loadingScreen.ready = loadEnabled;
	}

	public void postLoadingState(boolean enabled)
	{
		// Queues a FlagRunnable carrying enabled, which runs at the start of the next rendered
		// frame.
		postToGameThread(new FlagRunnable(this, enabled));
	}

	public void setGameEnabled(boolean enabled)
	{
		renderingPaused = !enabled;
	}

	@SuppressWarnings("deprecation")
	public TopPanel createTopPanel()
	{
		TopPanel panel = new TopPanel(activity);

		ViewGroup panelView = panel.getView();
		panelView.setDrawingCacheEnabled(true);

		// The panel view is layered over the activity's existing content at its wrapped size.
		activity.addContentView(panelView, new ViewGroup.LayoutParams(	ViewGroup.LayoutParams.WRAP_CONTENT,
																ViewGroup.LayoutParams.WRAP_CONTENT));
		return panel;

	}

	public final void restartApp()
	{
		// restart app
		Intent restartIntent = new Intent(activity.getIntent());
		// FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0 before this one
		// is made.
		PendingIntent pendingIntent = PendingIntent.getActivity(	activity.getBaseContext(),
																0,
																restartIntent,
																PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// The alarm relaunches the activity with its original intent 2.5 seconds from now, after
		// the process has been killed.
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 2500, pendingIntent);
		// cleanup
		GamePreferences.getInstance().saveProgress();
		saveGameState();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * A cached version of 0 or less loads the bundled asset. A positive version uses the cached
	 * external file and downloads it first when the stored preference version is older or the file
	 * is missing. Example: config 5 and preference 3 trigger a download and set the preference to
	 * 5. On the next launch, 5 equals 5 and the file exists, so the cache is used directly. A
	 * failed download resets the preference to 0 and falls back to the bundled file.
	 */
	public TrackParser loadItemsData()
	{
		XmlLoader loader = new XmlLoader();

		int cachedVersion = UserDataManager.getInstance().userData.config.itemsDataVersion;

		String itemsDataPath = Paths.assetRoot + "items/items_data.xml";
		FileType fileType = FileType.Internal;

		if (cachedVersion > 0)
		{
			fileType = FileType.External;
			boolean fileExists = false;

			try
			{
				// If the existence check throws, fileExists stays false and a download is forced.
				File file = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.calnoria.android.game.petgame/.cache/items/items_data.xml");

				fileExists = file.exists();
			}
			catch (Exception ex)
			{
			}

			if (GamePreferences.getInstance().getItemsDataVersion() < cachedVersion
					|| !fileExists)
			{
				try
				{
					CageDownloader.downloadImage(
						Paths.url + "items/items_data.xml",
						"/Android/data/com.calnoria.android.game.petgame/.cache/items/items_data.xml");

					GamePreferences.getInstance().setItemsDataVersion(cachedVersion);

					// FileType.External resolves this relative path against the external storage
					// root.
					itemsDataPath = "/Android/data/com.calnoria.android.game.petgame/.cache"
							+ "/items/items_data.xml";

				}
				catch (Exception e)
				{
					e.printStackTrace();

					CageDownloader.deleteCache("/Android/data/com.calnoria.android.game.petgame/.cache" + "/items/items_data.xml");

					GamePreferences.getInstance().setItemsDataVersion(0);

					itemsDataPath = Paths.assetRoot + "items/items_data.xml";
					fileType = FileType.Internal;
				}
			}
			else
			{
				itemsDataPath = "/Android/data/com.calnoria.android.game.petgame/.cache"
						+ "/items/items_data.xml";
			}
		}

		TrackParser trackParser = new TrackParser();

		try
		{
			loader.load(itemsDataPath, trackParser, fileType);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			String reportMessage=AppUtils.getStackTraceText(e);

			BirdlandApi.reportException(reportMessage+" itemsDataPath: " + itemsDataPath +
					" fileType: " + fileType + " ", 
					BirdlandGame.getInstance().currentActivity);
			
			// On a parse failure the method returns null and the version is reset to 0. Error
			// dialog 3 is shown only when the cached file was actually deleted.
			GamePreferences.getInstance().setItemsDataVersion(0);

			trackParser = null;

			if (CageDownloader.deleteCache("/Android/data/com.calnoria.android.game.petgame/.cache" + "/items/items_data.xml"))
			{
				getInstance().showErrorDialogAsync(3, AppUtils.getStackTraceText(e), true);
			}
		}
		return trackParser;
	}

	public void saveGameState()
	{

		// Nothing is written unless the latest GameScreen is the current screen.
		if (getScreen() != gameScreen)
			return;

		try
		{

			if (GameDatabase.getInstance().isReady())
			{

				GameDatabase.getInstance().setWallpaperChanged(1);

			}

			FileWriter writer = null;
			try
			{
				File storageDir = Environment.getExternalStorageDirectory();
				// When storage is not writable, writer stays null and the first write below
				// throws, which the outer catch logs.
				if (storageDir.canWrite())
				{
					File xmlFile = new File(storageDir, "/Android/data/com.calnoria.android.game.petgame/.cache/cage_data.xml");

					if (!xmlFile.exists())
					{
						// FileWriter truncates an existing file, so each save replaces the whole
						// document.
						xmlFile.createNewFile();
					}

					writer = new FileWriter(xmlFile);
				}

			}
			catch (IOException e)
			{

			}

			// Maps each colour value to its group's index in list.
			HashMap<Integer, Integer> backupMap = new HashMap<Integer, Integer>();
			ArrayList<ArrayList<Bird2>> list = null;
			try
			{
				list = new ArrayList<ArrayList<Bird2>>();
			}
			catch (ClassCastException e1)
			{
				e1.printStackTrace();
			}

			ArrayList<Bird2> birds = UserDataManager.getInstance().getSelectedCage().parrots;

			writer.write("<info>");

			writer.write("<path image=\"" + Paths.birdImageDir + "\" xml=\"" + Paths.birdXmlDir
					+ "\" />");
			writer.write("<themes>");

			writer.write("<theme path=\""
					+ UserDataManager.getInstance().getSelectedCage().themeFile
					+ "\" embed=\""
					+ UserDataManager.getInstance().getSelectedCage().themeEmbedded
					+ "\"/>");
			writer.write("</themes>");

			writer.write("<items>");

			Iterator<CageItem> cageItems = UserDataManager.getInstance()
					.getSelectedCage().items.iterator();

			ArrayList<CageItem> standableItems = new ArrayList<CageItem>();
			ArrayList<CageItem> bottomFood = new ArrayList<CageItem>();

			CageItem bottomItem = null;

			while (cageItems.hasNext())
			{
				CageItem item = cageItems.next();

				// Standable items at placement 4 become sticks and food at placement 4 goes to
				// bottomFood. For any other food, only the last one seen is kept as bottomItem.
				// Items that are neither are not written.
				if (item.standable && item.placement == 4)
				{
					standableItems.add(item);
				}
				else if (item.food)
				{
					if (item.placement == 4)
						bottomFood.add(item);
					else
						bottomItem = item;
				}
			}

			// Three sticks are written by default, or four when at least four standable items
			// exist.
			int itemCount = 3;

			if (standableItems.size() >= 4)
			{
				itemCount = 4;
			}

			Iterator<CageItem> iterator = standableItems.iterator();
			int k = 0;

			// Example: two standable items A and B with itemCount 3 give k=1 A left at y=150 and
			// k=2 B right at y=300. The iterator then restarts and gives k=3 A left at y=450. With
			// no standable items, no sticks are written.
			while (iterator.hasNext() && k < itemCount)
			{
				k++;
				CageItem item = iterator.next();
				writer.write("<item type=\"stick\" isanimated=\""
						+ item.animated
						+ "\" isfeed=\""
						+ item.food
						+ "\" isstandable=\""
						+ item.standable
						+ "\" packId=\""
						+ item.packId
						+ "\" itemId=\""
						+ item.itemId
						+ "\" side=\""
						+ (k % 2 == 0 ? "right" : "left")
						+ "\" y=\"" + (k * 150) + "\"  />");

				// start over so fewer standable items still fill itemCount sticks
				if (!iterator.hasNext() && k < itemCount)
				{
					iterator = standableItems.iterator();
				}
			}

			// Only one or two bottom feeders are written, at left y=300 and right y=450. With
			// three or more, none of them are written.
			if (bottomFood.size() == 1)
			{
				writer.write("<item type=\"feeder\" isanimated=\""
						+ bottomFood.get(0).animated
						+ "\" isfeed=\""
						+ bottomFood.get(0).food
						+ "\" isstandable=\""
						+ bottomFood.get(0).standable
						+ "\" packId=\""
						+ bottomFood.get(0).packId
						+ "\" itemId=\""
						+ bottomFood.get(0).itemId
						+ "\" side=\"left"
						+ "\" y=\"" + 300 + "\"  />");
			}
			else if (bottomFood.size() == 2)
			{
				writer.write("<item type=\"feeder\" isanimated=\""
						+ bottomFood.get(0).animated
						+ "\" isfeed=\""
						+ bottomFood.get(0).food
						+ "\" isstandable=\""
						+ bottomFood.get(0).standable
						+ "\" packId=\""
						+ bottomFood.get(0).packId
						+ "\" itemId=\""
						+ bottomFood.get(0).itemId
						+ "\" side=\"left"
						+ "\" y=\"" + 300 + "\" />");
				writer.write("<item type=\"feeder\" isanimated=\""
						+ bottomFood.get(1).animated
						+ "\" isfeed=\""
						+ bottomFood.get(1).food
						+ "\" isstandable=\""
						+ bottomFood.get(1).standable
						+ "\" packId=\""
						+ bottomFood.get(1).packId
						+ "\" itemId=\""
						+ bottomFood.get(1).itemId
						+ "\" side=\"right"
						+ "\" y=\"" + 450 + "\" />");
			}

			if (bottomItem != null)
			{
				writer.write("<item type=\"feeder\" isanimated=\""
						+ bottomItem.animated
						+ "\" isfeed=\""
						+ bottomItem.food
						+ "\" isstandable=\""
						+ bottomItem.standable
						+ "\" packId=\"" + bottomItem.packId + "\" itemId=\""
						+ bottomItem.itemId + "\" side=\"bottom"
						+ "\"  y=\"" + 0 + "\"/>");
			}

			// This fixed item is written on every save, whatever the cage holds.
			writer.write("<item type=\"other\"  isanimated=\"true\" isfeed=\"false\" isstandable=\"true\" packId=\"1\" itemId=\"243\" y=\"0\" side=\"right\" standable=\"true\"/>");

			writer.write("</items>");

			writer.write("<birds>");
			Log.i("writing", "<birds>");

			// These defaults apply when the user config is not available.
			int maxBirds = 10;
			int maxBirdTypes = 7;

			if (UserDataManager.getInstance() != null
					&& UserDataManager.getInstance().userData != null
					&& UserDataManager.getInstance().userData.config != null)
			{
				maxBirds = UserDataManager.getInstance().userData.config.maxBirds;
				maxBirdTypes = UserDataManager.getInstance().userData.config.maxBirdTypes;
			}

			// one group per colour, up to maxBirdTypes colours
			Iterator<Bird2> cageBirds = birds.iterator();
			int at = 0;
			while (cageBirds.hasNext() && backupMap.size() < maxBirdTypes)
			{
				Bird2 bird = cageBirds.next();

				int colorInt = Integer.parseInt(bird.colors);

				if (!backupMap.containsKey(colorInt))
				{
					backupMap.put(new Integer(bird.colors), at);
					list.add(new ArrayList<Bird2>());
					at++;
				}
			}

			cageBirds = birds.iterator();
			int birdCount = 0;

			while (cageBirds.hasNext())
			{
				Bird2 bird = cageBirds.next();

				int colorInt = Integer.parseInt(bird.colors);

				// Birds whose colour got no group are skipped and left out of birdCount.
				if (backupMap.containsKey(colorInt))
				{
					ArrayList<Bird2> colorGroup = list.get(backupMap.get(colorInt));

					colorGroup.add(bird);

					birdCount++;
				}
			}

			// take birds from the colour groups in turn
			int rIndex = 0;
			int counter = 0;
			// Because birdCount counts only grouped birds, a non-empty group always remains while
			// the loop runs. Example: groups [a1, a2, a3] and [b1] with maxBirds 3 write a1, then
			// b1, then rIndex wraps from 2 to 0 and writes a2.
			while (counter < birdCount && counter < maxBirds)
			{

				if (rIndex == backupMap.size())
				{
					rIndex = 0;
				}

				if (list.get(rIndex).size() == 0)
				{
					rIndex++;
					continue;
				}

				Bird2 bird = list.get(rIndex).remove(0);

				writer.write("<bird color=\"" + bird.colors + "\" specie=\""
						+ bird.species + "\" " + "age=\"" + bird.stage
						+ "\" ageChangeTimeSeconds=\"128" + "\" " + "happy=\""
						+ bird.happiness + "\" dirty=\"" + bird.speed
						+ "\" hunger=\"" + bird.hunger + "\"" + " embed=\""
						+ bird.fromEmbed + "\"" + "/>");

				counter++;
				rIndex++;
			}
			writer.write("</birds>");
			writer.write("</info>");

			writer.flush();
			writer.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
