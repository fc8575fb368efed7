/*
 * Runs the libGDX screen that shows one cage. show builds the GameStage, loads sounds, opens the
 * selected cage through setupLevel, and queues at most one hint dialog plus an optional update
 * dialog. openLevel sends a cage request either straight to a reused runnable on the game thread
 * or through a BirdlandApi fetch. loadLevel clears the stage and fills it with item packs, items,
 * theme and birds. Texture atlases are cached in two maps shared by loadLevel and addBird, and
 * dispose releases them together with the stage and sounds.
 */
package garteto.screens;

import android.os.Environment;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.SocialinApplication;
import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.socialin.android.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import garteto.animation.ActorFactory;
import garteto.animation.BasketButton;
import garteto.animation.BasketButtonActor;
import garteto.animation.BounceActor;
import garteto.animation.FloatingIcon;
import garteto.animation.FloatingLabel;
import garteto.animation.ItemViewActor;
import garteto.animation.ItemViewActorAlt;
import garteto.animation.PooledIcon;
import garteto.animation.RewardPanel;
import garteto.animation.TimedResourceActor;
import garteto.birdland.BirdlandApi;
import garteto.breed.BirdDialog;
import garteto.breed.SimpleDialog;
import garteto.breed.SimpleDialog2;
import garteto.breed.ThemedDialog;
import garteto.data.GameStage;
import garteto.wallpaper.DeviceSupport;
import garteto.download.CageDownloader;
import garteto.xml.PetXmlLoader;
import garteto.model.Bird2;
import garteto.model.Cage;
import garteto.model.CageItem;
import garteto.model.ItemAsset;
import garteto.model.TrackParser;
import garteto.model.UserProfile;
import garteto.reward.CollectionsBoard;
import garteto.reward.GamePreferences;
import garteto.reward.GoalManager;
import garteto.reward.LoadAtlasTask;
import garteto.reward.ShopManager;
import garteto.reward.UserDataManager;
import garteto.database.GameDatabase;
import garteto.ui.AppUtils;
import garteto.ui.Callback;
import garteto.ui.Paths;
import garteto.ui.Tracker;

import org.json.JSONException;
import org.json.JSONObject;

public class GameScreen implements Screen, Callback
{
  /**
   * Static, so it outlives any one GameScreen, and true until the first setupLevel finishes. While
   * true, setupLevel runs its one-time analytics, tracking and dialog steps, and
   * openLevelWithCallback skips syncCageToServer. That is why setupLevel clears it only after its
   * own openLevel call.
   */
  private static boolean firstLoad = true;

  /**
   * Set by each constructor, so it refers to the most recently created screen.
   */
  public static GameScreen instance;
  public TextureRegion shiningStarRegion;
  public TextureRegion happySmileRegion;
  public TextureRegion bubbleRegion;
  public TextureRegion hungerBubbleRegion;
  public Sound checkSound;
  public Sound clickSound;
  public Sound coinSound;
  public Sound cleanSound;
  public Music bgMusic, ambientMusic;
  GameStage stage;
  private TrackParser stageConfig;
  private PetXmlLoader animLoader = new PetXmlLoader();
  /**
   * Pack atlases are keyed by ItemAsset.localPath, yet loadLevel looks them up by CageItem.packId,
   * so the two must match; addItemFromJson sets localPath to the item's packId. Entries stay until
   * dispose.
   */
  public HashMap<String, TextureAtlas> packAtlases = new HashMap();
  /**
   * Bird atlases are keyed by the bird's colors string and shared by all birds of those colors,
   * then trimmed by disposeUnusedAtlases. dispose sets both atlas maps to null.
   */
  public HashMap<String, TextureAtlas> birdAtlases = new HashMap();
  /**
   * Effects drawn over the stage every frame; addEffect skips an effect already present, so none
   * is drawn twice per frame.
   */
  private ArrayList<ParticleEffect> particleEffects = new ArrayList();
  public TimedResourceActor activeBird = null;
  public ArrayList<TextureRegion> noteRegions = new ArrayList();
  /**
   * True while loadLevel rebuilds the stage; addBird reads it to treat theme "28" cages specially.
   * It is set back to false only after every bird is added, so an early return from loadLevel
   * leaves it true.
   */
  public boolean loading = true;
  
  /**
   * Tasks waiting for the next GameCallback.onReady, which runs and removes them in insertion
   * order.
   */
  ArrayList<Runnable> pendingTasks = new ArrayList();

  /**
   * These three callbacks are single instances reused for every request; openLevelWithCallback
   * sets readyCallback's profile and overwrites the userCage or friendCage field before each post.
   */
  GameCallback readyCallback = new GameCallback(this);
  UserCageSetRunnable showCallback = new UserCageSetRunnable(this);
  FriendCagesSetRunnable loadCallback = new FriendCagesSetRunnable(this);
  
  public GameScreen()
  {
    instance = this;
  }

  public void render(float delta)
  {
    stage.act(delta);
    stage.draw();
    // The stage acts and draws first, so particle effects appear on top; each effect gets its own
    // batch begin/end pair, and null entries are skipped.
    for (int i = 0; i < particleEffects.size(); i++) {
      ParticleEffect effect = particleEffects.get(i);
      if (effect != null) {
        stage.getBatch().begin();
        effect.draw(stage.getBatch(), delta);
        stage.getBatch().end();
      }
    }
  }

  public void resize(int width, int height)
  {
  }

  public void show()
  {
    // The stage must exist before setupLevel, which writes stage.cageSpec and opens the cage.
    stage = new GameStage(Paths.screenSize[1], Paths.screenSize[0], stageConfig, false);
    shiningStarRegion = stage.uiAtlas.findRegion("shiningStar");
    happySmileRegion = stage.uiAtlas.findRegion("happySmile");
    hungerBubbleRegion = stage.uiAtlas.findRegion("hungerBubble");
    PooledIcon.initPool();
    FloatingIcon.resetPool();
    FloatingLabel.initPool();
    Cage cage = UserDataManager.getInstance().getSelectedCage();
    // The user data's firstRun flag becomes the selected cage's chestMoneyUsed in setupLevel.
    boolean chestMoneyUsed = UserDataManager.getInstance().userData.firstRun;
    setupLevel(cage, chestMoneyUsed);
    checkSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/chktz.ogg", FileType.Internal));
    clickSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/Click.ogg", FileType.Internal));
    coinSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/Coin.ogg", FileType.Internal));
    cleanSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/clean.ogg", FileType.Internal));
    // The update dialog needs the config value 1 and an updateVersion greater than
    // SocialinApplication.apiVersion; it does not depend on the hint chain below.
    if (UserDataManager.getInstance().userData.config.showUpdateDialog == 1 && UserDataManager.getInstance().userData.config.updateVersion > SocialinApplication.apiVersion) {
      BirdlandGame.getInstance().activity.runOnUiThread(new ShowDialogRunnable(this));
    }
    // At most one of these four dialogs is queued per show, in this order: name entry, cage-number
    // hint, goal hint, fish-guard hint. Each hint needs its config flag on and its shown flag off,
    // and the last two also need their collection unfinished.
    if (!UserDataManager.getInstance().userData.hasName) {
      BirdlandGame.getInstance().activity.runOnUiThread(new FirstTimeRunnable(this));
    }
    else if ((UserDataManager.getInstance().userData.config.showCageNumberHint) && (!UserDataManager.getInstance().userData.cageHintShown) && (!UserDataManager.getInstance().userData.cageHintSkipped)) {
      BirdlandGame.getInstance().activity.runOnUiThread(new CageNumberRunnable(this));
    }
    else if ((UserDataManager.getInstance().userData.config.showGoalHint) && (!UserDataManager.getInstance().userData.goalHintShown) && (!isBirdListComplete())) {
      BirdlandGame.getInstance().activity.runOnUiThread(new GoalHintRunnable(this));
    }
    else if ((UserDataManager.getInstance().userData.config.showFishGuardHint) && (!UserDataManager.getInstance().userData.fishGuardShown) && (!isItemListComplete()))
      BirdlandGame.getInstance().activity.runOnUiThread(new FishGuardRunnable(this));
  }

  public void addEffect(ParticleEffect effect)
  {
    if (!particleEffects.contains(effect)) {
      particleEffects.add(effect);
    }
  }

  public void removeEffect(ParticleEffect effect) {
    if (particleEffects.contains(effect))
      particleEffects.remove(effect);
  }

  /**
   * True once the Easter reward cursor reaches the number of Easter mission rewards: cursor 5 with
   * 5 rewards gives true, and an empty reward list always gives true.
   */
  public boolean isBirdListComplete()
  {
    return GamePreferences.getInstance().getSpecialCollectionRewardCursor() >= UserDataManager.getInstance().userData.config.easterMissionRewards.size();
  }

  /**
   * Same test against the Christmas mission rewards.
   */
  public boolean isItemListComplete() {
    return GamePreferences.getInstance().getChristmasCollectionRewardCursor() >= UserDataManager.getInstance().userData.config.christmasMissionRewards.size();
  }

  public void setupLevel(Cage cage, boolean chestMoneyUsed)
  {
    DebugLog.logDebug("fillCageFirstTime");
    GamePreferences.getInstance().getImgQuality(UserDataManager.getInstance().userData.config.defaultImgQuality);
    stage.cageSpec = BirdlandGame.getInstance().itemData;
    cage.chestMoneyUsed = chestMoneyUsed;
    // With no profile and no cage id, openLevelWithCallback takes its last branch and posts the
    // selected cage. firstLoad is still true here, so no server sync happens first.
    openLevel(null, null);

    if (firstLoad)
    {
      // The analytics variables share one try block, so a tracker failure skips the remaining
      // variables but not the rest of setup; slots 1 and 2 use scope 1, slots 3 and 4 use scope 2.
      try {
        GoogleAnalyticsTracker.getInstance().setCustomVar(1, "User Id", UserDataManager.getInstance().userData.userId, 1);
        GoogleAnalyticsTracker.getInstance().setCustomVar(2, "User Config Version", BirdlandGame.getInstance().activity.getResources().getString(R.string.UserConfigVersion), 1);
        GoogleAnalyticsTracker.getInstance().setCustomVar(3, "API Version", new StringBuilder(String.valueOf(SocialinApplication.apiVersion)).toString(), 2);
        GoogleAnalyticsTracker.getInstance().setCustomVar(4, "User Level", new StringBuilder(String.valueOf(UserDataManager.getInstance().userData.level)).toString(), 2);
      }
      catch (Exception ignored)
      {
      }
      Tracker.startTracking();
      if ((UserDataManager.debugEnabled) && (UserDataManager.getInstance().userData.config.showFbConnect)) {
        BirdlandGame.getInstance().postToUiThread(new FbConnectRunnable(this));
      }
      // Outside debug mode, the wallpaper step needs no wallpaper set, fewer than two earlier
      // offers and live-wallpaper support. Any exception in it is ignored, so syncCollections
      // still runs.
      if (!UserDataManager.debugEnabled) {
        try {
          if ((!GameDatabase.getInstance().isWallpaperSet()) && (GamePreferences.getInstance().getWallpaperShowCount() < 2) && (DeviceSupport.isLiveWallpaperSupported(BirdlandGame.getInstance().activity)))
          {
            BirdlandGame.getInstance().saveGameState();
            GameStage.instance.buildSmallFont();
          }
        }
        catch (Exception ignored)
        {
        }
        UserDataManager.getInstance().syncCollections();
      }
      // The panel runnable is queued on every first load; the rate dialog is queued only outside
      // debug mode with its config flag set.
      BirdlandGame.getInstance().activity.runOnUiThread(new ShowPanelRunnable(this));
      if ((!UserDataManager.debugEnabled) && (UserDataManager.getInstance().userData.config.showRateDialog)) {
        BirdlandGame.getInstance().activity.runOnUiThread(new RateDialogRunnable(this));
      }
    }
    firstLoad = false;
  }

  public void loadLevel(Cage cage, boolean chestMoneyUsed)
  {
    // Detaches the collect icons and basket buttons of the current items before clearCage. Every
    // item whose data.collect is set must be a BasketButton, or the cast throws.
    for (int i = 0; i < GameStage.instance.items.size(); i++) {
      if (GameStage.instance.items.get(i).data.collect) {
        BasketButton button = (BasketButton)GameStage.instance.items.get(i);
        if (button.icon != null)
          button.icon.remove();
      }
      if ((GameStage.instance.items.get(i) instanceof BasketButtonActor)) {
        BasketButtonActor actor = (BasketButtonActor)GameStage.instance.items.get(i);
        if (actor.basketButton != null)
          actor.basketButton.remove();
      }
    }
    // Set before anything is cleared, so addBird sees it for every bird of this cage.
    loading = true;
    BirdDialog.getInstance().hide(false);
    stage.clearCage();
    CollectionsBoard.getInstance().flushPending();
    // Mode 1 selects the cage on the user's own data and shows the ad; any other mode selects it
    // on currentProfile and hides the ad.
    if (Paths.mode == 1) {
      UserDataManager.getInstance().userData.selectCage(cage.cageId);
      stage.setAdVisible(true);
    }
    else {
      UserDataManager.getInstance().userData.currentProfile.selectCage(cage.cageId);
      stage.setAdVisible(false);
    }
    Iterator iterator = cage.itemPaths.values().iterator();
    while (iterator.hasNext()) {
      ItemAsset pack = (ItemAsset)iterator.next();
      // Only packs not yet cached are loaded. Packs with loaded set come from the internal asset
      // root; the others come from the external cache directory.
      if (!packAtlases.containsKey(pack.localPath)) {
        TextureAtlas atlas = null;
        if (pack.loaded) {
          DebugLog.logDebug("path: " + Paths.assetRoot + pack.remotePath + "/pack");
          atlas = new TextureAtlas(Gdx.files.internal(Paths.assetRoot + pack.remotePath + "/pack"));
        }
        else {
          try {
            atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.calnoria.android.game.petgame/.cache/" + pack.remotePath + "/pack"));
          }
          catch (Exception e) {
            // A pack that fails to load has its cache folder deleted and an error shown. loadLevel
            // then stops with the stage cleared and loading still true.
            e.printStackTrace();
            CageDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.android.game.petgame/.cache/" + pack.remotePath));
            BirdlandGame.getInstance().showErrorDialogAsync(3, AppUtils.getStackTraceText(e), true);
            return;
          }
        }
        packAtlases.put(pack.localPath, atlas);
      }
    }
    stage.setCage(cage);
    // An item that throws IndexOutOfBoundsException deletes the whole items cache folder and shows
    // an error, but the loop goes on with the next item.
    for (CageItem itemDef : cage.items) {
      DebugLog.logDebug("item id: " + itemDef.itemId + " packId: " + itemDef.packId);
      try {
        stage.addItemFromDef(itemDef, packAtlases.get(itemDef.packId), false);
      }
      catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
        BirdlandGame.getInstance().showErrorDialogAsync(3, AppUtils.getStackTraceText(e), true);
        CageDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.android.game.petgame/.cache/" + "items"));
        DebugLog.logError("item id: " + itemDef.itemId + " packId: " + itemDef.packId);
      }
    }
    // Only a cage at index 0 that is not a garden gets the chest, placed 100 units left of the
    // right edge and 30 above the stage height.
    if ((cage.index == 0) && (!cage.isGarden)) {
      RewardPanel chest = ActorFactory.createDefaultActor(stage.uiAtlas.findRegions("chest"), stage.getWidth() - 100.0F, stage.getHeight() + 30.0F, chestMoneyUsed);
      stage.addItem(chest, false);
    }
    stage.relayoutItems();
    String regTheme = stage.cageInfo == null ? "" : stage.cageInfo.theme;
    String activeTheme = stage.cageInfo == null ? "" : regTheme;
    stage.loadThemeTexture(cage.note, cage.fromEmbed, activeTheme, cage.theme);
    bubbleRegion = stage.bubbleAtlas.findRegion("bubbleTexture");
    for (int i = 1; i <= 3; i++) {
      noteRegions.add(stage.uiAtlas.findRegion("nota" + i));
    }
    // Trims the bird atlases against this cage's bird list before its birds load, so atlases
    // already cached for these birds stay.
    disposeUnusedAtlases(cage.parrots);

    // The first bird that fails ends loadLevel, so later birds, the goal update and the steps
    // below are skipped.
    for (Bird2 birdDef : cage.parrots) {
      if (!addBird(birdDef))
      {
        return;
      }
    }

    loading = false;
    if (Paths.mode == 1) {
      // In mode 1, ItemLoadRunnable updates the goals for this cage on the UI thread.
      BirdlandGame.getInstance().postToUiThread(new ItemLoadRunnable(this, cage));
    }
    stage.updateBirdAges();

    if (!GamePreferences.getInstance().isNotificationsOn()) {
      BirdlandGame.getInstance().activity.cancelNotifications();
    }
    BirdlandGame.getInstance().loggingEnabled = true;

    // The theme item is restored only in mode 1, and only once ShopManager has loaded.
    if ((Paths.mode == 1) && (GameStage.instance != null) && (ShopManager.loaded))
      GameStage.instance.restoreThemeItem();
  }

  // Keeps at most ten bird atlases, disposing those that no bird in the list uses.
  private void disposeUnusedAtlases(ArrayList<Bird2> birdList) {
    DebugLog.logDebug("disposeUnusedTextures birdList.size(): " + birdAtlases.size());
    // Nothing is trimmed while ten or fewer atlases are cached. The loop stops once the count
    // reaches ten, and HashMap order decides which unused atlases go. For example, 13 cached with
    // 2 in use disposes 3 unused ones, while 12 cached with 11 in use disposes 1 and leaves 11.
    if (birdAtlases.size() > 10) {
      boolean unused = true;
      int size = birdAtlases.size();
      Iterator it = birdAtlases.values().iterator();
      while ((it.hasNext()) && (size > 10)) {
        TextureAtlas atlas = (TextureAtlas)it.next();
        for (int i = 0; i < birdList.size(); i++) {
          // An atlas counts as used if it equals the atlas cached under some listed bird's colors;
          // colors missing from the map give null, which never matches.
          unused &= !atlas.equals(birdAtlases.get(birdList.get(i).colors));
          if (!unused)
            break;
        }
        if (unused) {
          DebugLog.logDebug("disposing ");
          atlas.dispose();
          // Removing through the iterator keeps the iteration valid while the map shrinks.
          it.remove();
          size--;
        }
        unused = true;
      }
    }
  }

  public void openLevel(UserProfile profile, String cageId)
  {
    // The profile is stored on the shared GameCallback before routing, so onReady can compare it
    // with the user's own id.
    readyCallback.setPendingLevel(profile);
    openLevelWithCallback(profile, cageId, readyCallback);
  }

  public void openLevelWithCallback(UserProfile profile, String cageId, ScreenCallback callback)
  {
    BirdDialog.getInstance().hide(false);
    // Saves the current cage to the server before switching, except on the very first open.
    if (!firstLoad) {
      GameStage.instance.syncCageToServer();
    }
    // For another user's profile, it becomes currentProfile. If the profile has no cage list yet,
    // or the cage is not loaded, the cage is fetched from BirdlandApi behind a progress indicator;
    // otherwise it is posted straight to the game thread. A profile with the user's own id falls
    // through to the branches below.
    if ((profile != null) && (!profile.uid.equals(UserDataManager.getInstance().userData.userId))) {
      UserDataManager.getInstance().userData.currentProfile = profile;
      if (profile.cages == null) {
        BirdlandGame.getInstance().activity.showProgress("", true);
        BirdlandApi.getCageInfo(profile.uid, cageId, new CageInfoCallback(this, profile, cageId));
      }
      else {
        loadCallback.friendCage = profile.findCage(cageId);
        if (loadCallback.friendCage.loaded) {
          BirdlandGame.getInstance().postToGameThread(loadCallback);
        }
        else {
          BirdlandGame.getInstance().activity.showProgress("", true);
          BirdlandApi.getCageInfo(profile.uid, cageId, new ShowCageCallback(this));
        }
      }
    }
    else if ((cageId != null) && (!cageId.equals(UserDataManager.getInstance().getSelectedCage().cageId))) {
      Cage cage = UserDataManager.getInstance().userData.selectCage(cageId);
      if (cage.loaded) {
        showCallback.userCage = cage;
        BirdlandGame.getInstance().postToGameThread(showCallback);
      }
      else {
        BirdlandGame.getInstance().activity.showProgress("", true);
        BirdlandApi.getCageInfo(UserDataManager.getInstance().userData.userId, cageId, new SelectCageCallback(this, cageId));
      }
    }
    else {
      // With no cage id, or the already selected one, the selected cage is shown again.
      showCallback.userCage = UserDataManager.getInstance().getSelectedCage();
      BirdlandGame.getInstance().postToGameThread(showCallback);
    }
  }

  public boolean addBird(Bird2 bird) {
    DebugLog.logDebug("addBird colors: " + bird.colors + " birdId: " + bird.parrotId);
    // Stages 2 and 3 get an animated actor and stage 1 gets an egg; any other stage adds nothing
    // but still returns true. A false result makes loadLevel stop adding birds.
    if ((bird.stage == 3) || (bird.stage == 2)) {
      TextureAtlas birdAtlas;
      // Atlases are shared per colors string, so only the first bird with given colors reads its
      // atlas from disk.
      if (birdAtlases.containsKey(bird.colors)) {
        DebugLog.logDebug("birdsTextureAtlases contains key " + bird.colors);
        birdAtlas = birdAtlases.get(bird.colors);
      }
      else
      {
        // Embedded birds load from the internal asset root, others from the external cache. A
        // failure there deletes that colors folder and reports the image size and animation
        // quality.
        if (bird.fromEmbed) {
          birdAtlas = new TextureAtlas(Gdx.files.internal(Paths.assetRoot + Paths.birdImageDir + "/" + bird.colors + "/pack"));
        }
        else {
          try {
            birdAtlas = new TextureAtlas(Gdx.files.external("/Android/data/com.calnoria.android.game.petgame/.cache/" + Paths.birdImageDir + "/" + bird.colors + "/pack"));
          }
          catch (Exception e) {
            e.printStackTrace();
            CageDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.android.game.petgame/.cache/" + Paths.birdImageDir + "/" + bird.colors));
            BirdlandGame.getInstance().showErrorDialogAsync(3, AppUtils.getStackTraceText(e) + " size: " + Paths.size + " anim: " + Paths.animQuality + " ", true);
            return false;
          }
        }
        birdAtlases.put(bird.colors, birdAtlas);
      }
      Array<AtlasRegion> animationRegions = birdAtlas.findRegions(bird.colors);

      TimedResourceActor birdActor = null;
      try
      {
        // A species listed in walkBirdSpecies gets ItemViewActorAlt and takes precedence over the
        // hidden-item case. Only these two actor types are made draggable; the plain
        // TimedResourceActor has dragging off.
        boolean special = false;
        for (int i = 0; i < UserDataManager.getInstance().userData.config.walkBirdSpecies.size(); i++) {
          if (UserDataManager.getInstance().userData.config.walkBirdSpecies.get(i).equals(bird.species)) {
            special = true;
            break;
          }
        }
        // Species 53, 73 and 99 get the hidden-item actor when hidden, or while loading a cage with theme "28".
        boolean hiddenItem = ((bird.hidden) || ((loading) && (GameStage.instance.getCage().theme.equals("28")))) && ((bird.species.equals("53")) || (bird.species.equals("73")) || (bird.species.equals("99")));
        if (special) {
          birdActor = new ItemViewActorAlt(bird, animationRegions);
          birdActor.dragEnabled = special;
        } else if (hiddenItem) {
          birdActor = new ItemViewActor(bird, animationRegions);
          birdActor.dragEnabled = hiddenItem;
        }
        else {
          birdActor = new TimedResourceActor(bird, animationRegions);
          birdActor.dragEnabled = special;
        }
      } catch (Exception e) {
        e.printStackTrace();
        CageDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.android.game.petgame/.cache/" + Paths.birdImageDir + "/" + bird.colors));
        BirdlandGame.getInstance().showErrorDialogAsync(3, AppUtils.getStackTraceText(e), true);
        if (birdActor != null) {
          try {
            birdActor.disposeNeeds();
          }
          catch (Exception disposeError) {
            disposeError.printStackTrace();
          }
        }
        return false;
      }
      // Image quality 1 switches the bird textures to linear filtering.
      if (GamePreferences.getInstance().getImgQuality(1) == 1) {
        birdActor.setTextureFilter(TextureFilter.Linear, TextureFilter.Linear);
      }
      String xml = "";
      try {
        // The animation XML is named after the species and read from internal assets for embedded
        // birds, external storage otherwise. A failure deletes the whole bird XML cache folder,
        // not just this file.
        if (bird.fromEmbed) {
          xml = Paths.assetRoot + Paths.birdXmlDir + "/" + bird.species + ".xml";
          animLoader.loadFrom(xml, birdActor, FileType.Internal);
        }
        else {
          xml = "/Android/data/com.calnoria.android.game.petgame/.cache/" + Paths.birdXmlDir + "/" + bird.species + ".xml";
          animLoader.loadFrom(xml, birdActor, FileType.External);
        }
      } catch (Exception e) {
        e.printStackTrace();
        CageDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.android.game.petgame/.cache/" + Paths.birdXmlDir));
        BirdlandGame.getInstance().showErrorDialogAsync(3, AppUtils.getStackTraceText(e) + " path: " + xml + " size: " + Paths.size + " anim: " + Paths.animQuality, true);
        if (birdActor != null) {
          try {
            birdActor.disposeNeeds();
          }
          catch (Exception ignored) {
          }
        }
        return false;
      }
      try {
        // If the stage rejects the bird with IndexOutOfBoundsException, the bird is removed again,
        // its needs are disposed and the XML cache is cleared.
        stage.addWalkingBird(birdActor);
      }
      catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
        if (birdActor != null) {
          stage.removeBird(birdActor);
        }
        CageDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.android.game.petgame/.cache/" + Paths.birdXmlDir));
        BirdlandGame.getInstance().showErrorDialogAsync(3, AppUtils.getStackTraceText(e), true);
        if (birdActor != null) {
          try {
            birdActor.disposeNeeds();
          }
          catch (Exception ignored) {
          }
        }
        return false;
      }
    } else if (bird.stage == 1) {
      BounceActor actor = new BounceActor(bird, stage.uiAtlas.findRegions("Egg"));
      stage.addEggBird(actor);
    }
    return true;
  }

  public void hide()
  {
    DebugLog.logDebug("gamescreen hide");
    // Hiding disposes the stage, atlases and sounds, and sets both atlas maps to null.
    dispose();
  }

  public void pause()
  {
    DebugLog.logDebug("gamescreen pause");
  }

  public void resume()
  {
  }

  public void dispose()
  {
    DebugLog.logDebug("GameScreen dispose");
    // All releases share one try block, so an exception in an early step skips the rest. The stage
    // goes first, then the bird and pack atlases, then music and sounds.
    try {
      GameStage.instance.dispose();
      for (TextureAtlas atlas : birdAtlases.values())
        atlas.dispose();
      birdAtlases = null;
      for (TextureAtlas atlas : packAtlases.values()) {
        atlas.dispose();
      }
      packAtlases = null;
      if (bgMusic != null)
        bgMusic.dispose();
      if (ambientMusic != null)
        ambientMusic.dispose();
      if (checkSound != null)
        checkSound.dispose();
      if (clickSound != null)
        clickSound.dispose();
      if (coinSound != null)
        coinSound.dispose();
      if (cleanSound != null)
        cleanSound.dispose();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each of these three methods builds an Android dialog on the activity and attaches a listener
   * holding this screen and the dialog.
   */
  public void showRateDialog() {
    ThemedDialog dialog = new ThemedDialog(BirdlandGame.getInstance().activity);
    dialog.setConfirmListener(new BuyItemClickListener(this, dialog));
    dialog.show();
  }

  public void onIdle()
  {
  }

  public void showSecondDialog() {
    SimpleDialog2 dialog = new SimpleDialog2(BirdlandGame.getInstance().activity);
    dialog.setButtonListener(new PurchaseClickListener(this, dialog));
    dialog.show();
  }

  public void showPopup() {
    SimpleDialog dialog = new SimpleDialog(BirdlandGame.getInstance().activity);
    dialog.setActionListener(new ItemClickListener(this, dialog));
    dialog.show();
  }

  /**
   * Handles a server response for a newly obtained item. Progress is hidden, goal events fire with
   * the item's price and numeric id, and the item joins the selected cage before its pack is known
   * to be available.
   */
  public void addItemFromJson(JSONObject response) {
    BirdlandGame.getInstance().activity.hideProgress();
    try {
      CageItem item = new CageItem(response.getJSONObject("item"));
      // itemId must be numeric; a non-numeric id throws NumberFormatException, which the
      // JSONException handler below does not catch.
      GoalManager.getInstance().postGoalEvent(2, item.price, Integer.parseInt(item.itemId));
      GoalManager.getInstance().postGoalValueEvent(12, item.price);
      GoalManager.getInstance().postGoalEvent(4, item.price, Integer.parseInt(item.itemId));
      GoalManager.getInstance().postGoalValueEvent(18, item.price);
      UserDataManager.getInstance().getSelectedCage().items.add(item);
      // A pack already mapped for the cage only needs the save runnable. A new pack is registered
      // first, so later loads can find its atlas.
      if (UserDataManager.getInstance().getSelectedCage().itemPaths.containsKey(item.packId)) {
        BirdlandGame.getInstance().postToGameThread(new CageSaveRunnable(this, item));
      }
      else {
        try {
          ItemAsset asset = new ItemAsset();
          JSONObject imageJson = response.getJSONObject("resources").getJSONObject("item");
          // A from_embed value of 1 marks the pack as bundled; only other packs trigger an image
          // download.
          asset.loaded = (imageJson.optInt("from_embed", 0) == 1);
          if (!asset.loaded) {
            CageDownloader.downloadItemImages(response.getJSONObject("resources"));
          }
          asset.localPath = item.packId;
          String imagePath = imageJson.getJSONArray("images").getString(0);
          // The remote path is the first image's folder: "packs/p1/img.png" gives "packs/p1". A
          // path with no slash makes lastIndexOf return -1, so substring throws and the failure
          // runnable is posted.
          asset.remotePath = imagePath.substring(0, imagePath.lastIndexOf("/"));
          UserDataManager.getInstance().getSelectedCage().itemPaths.put(item.packId, asset);
          BirdlandGame.getInstance().postToGameThread(new LoadAtlasTask(asset, item));
        } catch (Exception e) {
          e.printStackTrace();
          BirdlandGame.getInstance().postToUiThread(new ItemFailedRunnable(this));
        }
      }
      // The Easter-item flag is set even when the pack step failed, because that failure is caught
      // inside.
      GamePreferences.getInstance().setHasEasterItem(true);
    } catch (JSONException e) {
      e.printStackTrace();
      BirdlandGame.getInstance().postToUiThread(new ItemParseErrorRunnable(this));
    }
  }
}
