/*
 * Runs the main cage scene as a scene2d stage. It owns the scrolling scene layers, the HUD and
 * toolbar built by buildUi, and the lists of live bird and item actors, each paired with snapshot
 * copies that syncCageToServer diffs against. The constructor computes per-screen cage geometry,
 * creates the groups, scroll controls and timers, registers itself as the static instance and
 * input processor, then builds the UI. cageInfo stays null until setCage installs a cage; setCage
 * also recomputes the geometry, toolbar and HUD. After that, items are placed and clamped against
 * the cage lines by placement type, birds age in updateBirdAges, and touches are routed to
 * dialogs, pets, items and dirt. The remaining methods swap theme textures, music, offers, ads and
 * the language popup in and out, and dispose unregisters the timers and releases textures.
 */
package garteto.data;

import com.calnoria.android.game.petgame.R;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;
import android.util.SparseArray;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.calnoria.android.SocialinApplication;
import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.SinLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import garteto.animation.ActorFactory;
import garteto.animation.AnimatedActor;
import garteto.animation.BlendlessImage;
import garteto.animation.BounceActor;
import garteto.animation.ClickableImage;
import garteto.animation.CollectibleImage;
import garteto.animation.DraggableActor;
import garteto.animation.ItemDef;
import garteto.animation.NameImage;
import garteto.animation.PetActor;
import garteto.animation.SlidingBar;
import garteto.animation.TimedResourceActor;
import garteto.animation.ToggleRegionActor;
import garteto.animation.ValueChangeListener;
import garteto.birdland.BirdlandApi;
import garteto.breed.BirdDialog;
import garteto.breed.EggDialogue;
import garteto.breed.OfferDialog;
import garteto.breed.PanelController;
import garteto.breed.RouletteGroup;
import garteto.download.CageDownloader;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Quad;
import garteto.model.AdData;
import garteto.model.Bird2;
import garteto.model.Cage;
import garteto.model.CageItem;
import garteto.model.GameConfig;
import garteto.model.GameSettings;
import garteto.model.Gift;
import garteto.model.Offer;
import garteto.model.TrackParser;
import garteto.reward.AdRewardManager;
import garteto.reward.AsyncRequester;
import garteto.reward.BreedScene;
import garteto.reward.CollectionsBoard;
import garteto.reward.EffectApplier;
import garteto.reward.FontProvider;
import garteto.reward.GamePreferences;
import garteto.reward.GoalManager;
import garteto.reward.Languages;
import garteto.reward.ShopDataListener;
import garteto.reward.ShopManager;
import garteto.reward.SoundManager;
import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import garteto.ui.ActorUtils;
import garteto.ui.AppUtils;
import garteto.ui.Callback;
import garteto.ui.Paths;
import garteto.ui.TextUtils;
import garteto.ui.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the stage, as a ValueChangeListener whose callback is empty, and as a Callback whose
 * constant tables (LANGUAGES, HALLOWEEN_THEMES, resolutions) it reads directly. Many fields are
 * package-private, and every listener and runnable object built here receives this stage as its
 * first argument.
 */
public class GameStage extends Stage implements ValueChangeListener, Callback
{
    /**
     * Set to the newest stage in the constructor; touchDragged reaches the stage root through it.
     * dispose leaves it set.
     */
    public static GameStage instance;
    /**
     * The cage margins and height are static and shared by every instance. computeLayout
     * overwrites them from screenSize[0]: 10/10/210 for 320, 20/20/300 for 480 and 20/20/460 for
     * 752. Any other value keeps whatever the last layout left.
     */
    public static int cageMarginX = 20;
    public static int cageMarginY = 20;
    public static int cageHeight = 300;
    /**
     * The current tool. The constructor resets it to 1, and so does setCage in mode 2 when item
     * editing was active. touchDown and touchDragged branch on 1 (pet hits, hand cursor) and on 4
     * (cleaning sound, clean cursor, dirt hits).
     */
    public static int toolMode = 1;
    public static String packageName = "com.socialin.android.game.fishadventure";
    public TextureAtlas bubbleAtlas;
    public BitmapFont fallbackFont;
    public BitmapFont secondaryFont;
    public BitmapFont extraFont;
    /**
     * Whichever of the four tool buttons is toggled. buildUi starts it at handButton, and setCage
     * may switch it back there.
     */
    ToggleRegionActor activeTool;
    public Label rouletteCountLabel;
    public ClickableImage fullscreenButton;
    public ClickableImage settingsButton;
    private BlendlessImage backgroundImage;
    private ClickableImage homeButton;
    ClickableImage shopButton;
    private Group uiGroup;
    ToggleRegionActor handButton;
    ToggleRegionActor birdEditButton;
    ToggleRegionActor itemEditButton;
    ToggleRegionActor cleanButton;
    private ClickableImage labButton;
    private ClickableImage cageButton;
    private ClickableImage friendButton;
    private Label cageNameLabel;
    private Image cageNameBg;
    private Image expBarBg;
    private Label friendHintLabel;
    private Label cageNumberLabel;
    private Image starImage;
    ClickableImage goalButton;
    private ClickableImage adButton;
    private ClickableImage fishGuardButton;
    ClickableImage specialOfferButton;
    /**
     * Stays null until buildDirt fills it. addDirtSpot sets it back to null once the cage is
     * clean, and every user checks for null first.
     */
    private ArrayList<CollectibleImage> collectibles;
    private AnimatedActor handActor;
    private AnimatedActor cleanActor;
    private Image blackOverlay;
    private Music themeMusic;
    Group langGroup;
    private Label featherHintLabel;
    private Label coinHintLabel;
    private Image hungerBar;
    private Image happyBar;
    private Label expHintLabel;
    private Image expBar;
    private Label levelHintLabel;
    private Image outerLeftEdge;
    private Button themeButton;
    Label themeLabel;
    private Timer themeTimer;
    Offer themeItem;
    private ClickableImage rouletteButton;
    private Image pencilImage;
    private ParticleEffect bubbleEffect;
    /**
     * Horizontal scroll range in stage units: the texture width minus screenSize[1]. clampScroll
     * keeps sceneGroup.x inside [-maxScrollX, 0]. Example: a 1600-wide texture on an 800-wide
     * screen gives 800.
     */
    float maxScrollX;
    private ClickableImage puppyButton;
    private Image bottomEdge;
    private Image upperEdge;
    private Image outerTopEdge;
    private Image lowerEdge;
    private Image innerLeftEdge;
    private Image innerRightEdge;
    private Image outerRightEdge;
    public Vector2 topLeft;
    public Vector2 topRight;
    public Vector2 innerTopLeft;
    public Vector2 innerTopRight;
    public Vector2 cageBottomLeft;
    public Vector2 cageBottomRight;
    public Vector2 cageTopLeft;
    public Vector2 cageTopRight;
    public Vector2 outerTopLeft;
    public Vector2 cageUpperLeft;
    /**
     * Null until setCage. addItem, removeParrotDef, addDirtSpot and endBreedScene use it without a
     * check; scrollBy and scrollTo test it first.
     */
    public Cage cageInfo;
    public PanelController panelController;
    public TextureAtlas uiAtlas;
    public BitmapFont headerFont;
    public BitmapFont labelFont;
    /**
     * Live bird actors in insertion order. addBird and removeBird keep this list, the birdGroup
     * children and parrotDefs in step.
     */
    ArrayList<PetActor> birds;
    /**
     * Live item actors. layoutItems re-sorts this list by depth, and that order decides which item
     * touchDown grabs first when several overlap.
     */
    public ArrayList<DraggableActor> items;
    private ArrayList<Actor> tmpActors;
    public int spawnCounter;
    /**
     * Copies of food items, taken when each item was added or at the last rebuildCageLists.
     * syncCageToServer compares live values against these to decide what changed.
     */
    private ArrayList<CageItem> itemDefs;
    /**
     * Copies of each bird's data, taken at add time or at the last rebuildCageLists; this is the
     * baseline that syncCageToServer diffs birds against.
     */
    private ArrayList<Bird2> parrotDefs;
    /**
     * Given a name in the constructor so that touchDragged can find it on the stage root by name
     * and add it only once.
     */
    private Group spongeBubbleGroup;
    private PetActor draggedBird;
    public AdData adData;
    /**
     * While true, the touch overrides skip all game handling and only pass the event on to Stage.
     */
    public boolean inputLocked;
    /**
     * Vertical nudge applied to most labels: -1.6% of the viewport height, so -7.68 for a height
     * of 480. It is set after the super call has created the viewport, so labels built later in
     * buildUi and showLanguagePopup see it.
     */
    private float textYOffset;
    ShopDataListener cageListener;
    private Timer feedTimer;
    String themeId;
    private Timer hungerTimer;
    private Timer happinessTimer;
    private Timer breedTimer;
    public Group slotGroup;
    public Image slotImage1;
    public Image slotImage2;
    public Label slotLabel;
    public Image slotImage3;
    /**
     * The goal button's x right after resetGoalButton placed it. checkAdReached compares against
     * it to tell whether the button is still at its home position.
     */
    float goalButtonHomeX;
    public BreedScene spawnHelper;
    private DraggableActor draggedItem;
    /**
     * panelOpen and transitionRunning gate the arrow and slider tweens. showArrows needs both to
     * be false; hideArrows needs panelOpen set and no transition running.
     */
    boolean panelOpen;
    boolean transitionRunning;
    /**
     * Seconds since the last scroll. act adds the frame delta, scrollBy and scrollTo reset it, and
     * hideArrows waits until at least 2 seconds have built up.
     */
    private float idleTime;
    private float touchStartX;
    /**
     * Fling speed in stage units per frame. act applies it while flinging is true and decays it
     * each frame.
     */
    float scrollVelocity;
    boolean flinging;
    /**
     * While dragging is true, scrollBy does nothing and scrollTo is enabled; touchUp clears it.
     */
    boolean dragging;
    /**
     * Seconds built up toward the next bird depth sort in act.
     */
    private float checkTimer;
    private Vector2 scratchVector;
    private Vector2 touchPoint;
    private boolean uiHidden;
    Runnable deferredTask;
    private Skin uiSkin;
    Slider scrollSlider;
    public Group backdropGroup;
    public Group sceneGroup;
    public Group wallItemGroup;
    public Group floorItemGroup;
    public Group birdGroup;
    public Group decorGroup;
    public Group hudGroup;
    public Group toolbarGroup;
    private Button leftArrow;
    private Button rightArrow;
    public TrackParser cageSpec;
    public Group overlayGroup;
    private ParticleEffect shineEffect;
    RouletteGroup pageSource;
    int syncRetries;
    public int instantGrowCount;
    /**
     * Receives the countdown timer when hideThemeItem releases it; getThemeRunnable hands it out.
     */
    private Timer expiredThemeTimer;
    
    /**
     * Builds the stage in a fixed order: field defaults, cage geometry, skin and scroll controls,
     * scene layers, timers, UI, HUD, bounds lines and effects, and last the optional language
     * popup.
     */
    public GameStage(final float width, final float height, final TrackParser trackParser, final boolean flag) {
        // A StretchViewport maps the given world size onto the whole screen whatever the aspect
        // ratio.
        super(new StretchViewport(width, height));
        boolean languageSupported = false;
        // These are initial capacities only; the lists grow past 50 birds and 30 items.
        this.birds = new ArrayList<PetActor>(50);
        this.items = new ArrayList<DraggableActor>(30);
        this.tmpActors = new ArrayList<Actor>(80);
        this.spawnCounter = 0;
        this.itemDefs = new ArrayList<CageItem>();
        this.parrotDefs = new ArrayList<Bird2>();
        this.spongeBubbleGroup = new Group();
        this.draggedBird = null;
        this.adData = null;
        this.inputLocked = false;
        this.textYOffset = -this.getHeight() * 0.016f;
        this.cageListener = new ActionCallback(this);
        // Four timers are created here with listeners bound to this stage. They do nothing until
        // the addUpdateable calls below hand them to the game loop, and dispose removes them
        // again.
        this.feedTimer = new Timer(10.0f, true, true, new CagePositionSaver(this));
        this.themeId = "";
        this.hungerTimer = new Timer(5.0f, true, true, new LayoutUpdateListener(this));
        this.happinessTimer = new Timer(60.0f, true, true, new PeriodicRefreshListener(this));
        this.breedTimer = new Timer(60.0f, true, true, new TimerTickListener(this));
        this.slotGroup = null;
        this.slotImage1 = null;
        this.slotImage2 = null;
        this.slotLabel = null;
        this.slotImage3 = null;
        this.goalButtonHomeX = 0.0f;
        this.spawnHelper = new BreedScene(this);
        this.draggedItem = null;
        this.panelOpen = false;
        this.transitionRunning = false;
        this.idleTime = 0.0f;
        this.touchStartX = 0.0f;
        this.scrollVelocity = 0.0f;
        this.flinging = false;
        this.dragging = false;
        this.checkTimer = 0.0f;
        this.scratchVector = new Vector2();
        this.touchPoint = new Vector2();
        this.uiHidden = false;
        this.deferredTask = new HidePanelRunnable(this);
        // Fills in the cage vectors and maxScrollX. It must come before buildBounds and before any
        // clampScroll, since both read these values.
        this.computeLayout();
        // The skin supplies the slider style and the arrow drawables below, and is loaded from an
        // internal JSON file.
        this.uiSkin = new Skin(Gdx.files.internal("data/myskin.json"));
        // The range 0 to 100 with step 1 matches the percentage that clampScroll writes into the
        // slider.
        this.scrollSlider = new Slider(0.0f, 100.0f, 1.0f, false, this.uiSkin, "horizontal");
        this.backdropGroup = new Group();
        this.sceneGroup = new Group();
        this.wallItemGroup = new Group();
        this.floorItemGroup = new Group();
        this.birdGroup = new Group();
        this.decorGroup = new Group();
        this.hudGroup = new Group();
        this.toolbarGroup = new Group();
        // sceneGroup is the first child of the stage, so it is drawn first. Inside it, the order
        // backdrop, wall items, floor items, birds, decor sets back-to-front drawing. Moving
        // sceneGroup scrolls all five layers together.
        this.addActor(this.sceneGroup);
        this.sceneGroup.addActor(this.backdropGroup);
        this.sceneGroup.addActor(this.wallItemGroup);
        this.sceneGroup.addActor(this.floorItemGroup);
        this.sceneGroup.addActor(this.birdGroup);
        this.sceneGroup.addActor(this.decorGroup);
        // The slider lives in hudGroup, which is added to the stage last in the constructor and
        // made untouchable as a whole.
        this.hudGroup.addActor(this.scrollSlider);
        this.hudGroup.setTouchable(Touchable.disabled);
        this.scrollSlider.setSize(250.0f, 15.0f);
        // Centres the 250-wide slider on screenSize[1]. On an 800-wide screen, x = 400 - 125 =
        // 275.
        this.scrollSlider.setX(Paths.screenSize[1] / 2 - this.scrollSlider.getWidth() / 2.0f);
        // A screenSize[0] of 752 lifts the slider and both arrows to y 100; every other size uses
        // 60.
        if (Paths.screenSize[0] == 752) {
            this.scrollSlider.setY(100.0f);
        }
        else {
            this.scrollSlider.setY(60.0f);
        }
        // The slider starts fully transparent; showArrows and hideArrows tween it between 1 and 0.
        this.scrollSlider.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        this.scrollSlider.addListener(new SliderChangeListener(this));
        this.scrollSlider.addListener(new TouchDownFlagListener(this));
        // The arrow buttons use the skin's normal and pressed drawables and start at alpha 0.3.
        // Their listeners scroll the scene.
        this.leftArrow = new Button(this.uiSkin.newDrawable("left-btn-arrow"), this.uiSkin.newDrawable("left-btn-arrow-pressed"));
        this.addActor(this.leftArrow);
        this.leftArrow.addListener(new TouchDownScrollUpListener(this));
        this.leftArrow.setX(10.0f);
        if (Paths.screenSize[0] == 752) {
            this.leftArrow.setY(100.0f);
        }
        else {
            this.leftArrow.setY(60.0f);
        }
        this.leftArrow.setColor(1.0f, 1.0f, 1.0f, 0.3f);
        this.rightArrow = new Button(this.uiSkin.newDrawable("right-btn-arrow"), this.uiSkin.newDrawable("right-btn-arrow-pressed"));
        this.addActor(this.rightArrow);
        this.rightArrow.addListener(new TouchDownScrollDownListener(this));
        // Right-aligned with the same 10-unit inset as the left arrow.
        this.rightArrow.setX(Paths.screenSize[1] - this.rightArrow.getWidth() - 10.0f);
        if (Paths.screenSize[0] == 752) {
            this.rightArrow.setY(100.0f);
        }
        else {
            this.rightArrow.setY(60.0f);
        }
        this.rightArrow.setColor(1.0f, 1.0f, 1.0f, 0.3f);
        this.getBatch().enableBlending();
        // From here on, any code that reads GameStage.instance sees this stage, including
        // everything that runs inside buildUi.
        GameStage.instance = this;
        this.cageSpec = trackParser;
        // Only three timers are registered here; breedTimer is registered after buildUi.
        BirdlandGame.getInstance().addUpdateable(this.feedTimer);
        BirdlandGame.getInstance().addUpdateable(this.hungerTimer);
        BirdlandGame.getInstance().addUpdateable(this.happinessTimer);
        // The stage itself becomes the input processor, so its touchDown, touchUp and touchDragged
        // overrides see every touch before scene2d dispatches it.
        Gdx.input.setInputProcessor(this);
        // overlayGroup sits above the scene and the arrows but below the UI that buildUi adds. It
        // ignores touches, and removeFlaggedItems clears it.
        this.overlayGroup = new Group();
        this.addActor(this.overlayGroup);
        this.overlayGroup.setTouchable(Touchable.disabled);
        // buildUi loads uiAtlas and the fonts, creates every HUD label and button, and adds
        // toolbarGroup and uiGroup to the stage. It must finish before buildBounds and the label
        // updates below, which read its results. hudGroup is added right after it, so dirt and
        // bounds lines draw over the UI.
        this.buildUi();
        this.addActor(this.hudGroup);
        GameStage.toolMode = 1;
        final GameSettings userData = UserDataManager.getInstance().userData;
        BirdlandGame.getInstance().addUpdateable(this.breedTimer);
        // Clamps the stored values so the leveling lookup stays in range. With level forced to at
        // least 1, levelingTable[level - 1] reads index 0 or higher. Example: a stored level of 0
        // becomes 1 and reads entries 1 and 0.
        if (userData.experience < 0) {
            userData.experience = 0;
        }
        if (userData.level < 1) {
            userData.level = 1;
        }
        // Passes the next level's threshold and then the current level's threshold; updateExpBar
        // shows progress between the two.
        this.updateExpBar(userData.experience, userData.config.levelingTable[userData.level], userData.config.levelingTable[userData.level - 1], userData.level);
        this.coinHintLabel.setText(String.valueOf(userData.coins));
        this.featherHintLabel.setText(String.valueOf(userData.feathers));
        // Builds the invisible cage edge lines into hudGroup; assignItemBounds later hands them to
        // items.
        this.buildBounds();
        // Routes shop events to cageListener; dispose sets the listener back to null.
        ShopManager.getInstance().setListener(this.cageListener);
        this.spongeBubbleGroup.setName("spongeBubbles");
        this.shineEffect = new ParticleEffect();
        // Loaded and started once. In tool mode 4, touchDragged adds it to the screen at the
        // finger, and touchUp removes it.
        this.shineEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/shine", Files.FileType.Internal), Gdx.files.getFileHandle("gfx/breed_anim", Files.FileType.Internal));
        this.shineEffect.start();
        Log.e("language", "gamestage:  DEVICE_LOCALE: " + SocialinApplication.deviceLocale);
        Log.e("language", "gamestage: preference lang before setting: " + GamePreferences.getInstance().getLanguageNewVersion());
        // Checks whether the device locale appears in the supported LANGUAGES table.
        for (int i = 0; i < Callback.LANGUAGES.length; ++i) {
            if (SocialinApplication.deviceLocale.equals(Callback.LANGUAGES[i])) {
                languageSupported = true;
                break;
            }
        }
        // The popup appears only when the locale is supported, differs from the saved language,
        // debug is off and the language toast preference is on.
        if (languageSupported && !SocialinApplication.deviceLocale.equals(GamePreferences.getInstance().getLanguageNewVersion()) && !UserDataManager.debugEnabled && GamePreferences.getInstance().isLanguageToast()) {
            this.showLanguagePopup(SocialinApplication.deviceLocale);
        }
        Log.e("language", "gamestage: preference lang after setting: " + GamePreferences.getInstance().getLanguageNewVersion());
    }
    
    public Timer getBreedTimer() {
        return this.breedTimer;
    }
    
    /**
     * Darkens the stage, swaps in the breed track and starts the breed particle effect. The
     * overlay is a new full-stage image made from a single black pixel, added on top and ignoring
     * touches. The theme music is disposed here so that endBreedScene can reload it.
     */
    public void startBreedScene() {
        this.blackOverlay = new Image(this.uiAtlas.findRegion("blackPixel"));
        this.blackOverlay.setWidth(this.getWidth());
        this.blackOverlay.setHeight(this.getHeight());
        this.addActor(this.blackOverlay);
        this.blackOverlay.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        this.blackOverlay.setTouchable(Touchable.disabled);
        if (BirdlandGame.getInstance().tweenManager.containsTarget(this.blackOverlay)) {
            BirdlandGame.getInstance().tweenManager.killTarget(this.blackOverlay);
        }
        this.disposeThemeMusic();
        this.themeMusic = Gdx.audio.newMusic(Gdx.files.getFileHandle("snd/shortbreed.ogg", Files.FileType.Internal));
        this.playMusic(this.themeMusic, true);
        // The sequence runs 0.75 s to 0.43, holds 2.5 s, takes 0.75 s back to 0 and waits 3 s.
        // ReloadCallback then runs, 7 seconds after the start.
        Timeline.createSequence().push(Tween.to(this.blackOverlay, 4, 0.75f).target(0.43f).ease(Quad.OUT)).pushPause(2.5f).push(Tween.to(this.blackOverlay, 4, 0.75f).target(0.0f).ease(Quad.IN)).pushPause(3.0f).setCallback(new ReloadCallback(this)).start(BirdlandGame.getInstance().tweenManager);
        this.bubbleEffect = new ParticleEffect();
        this.bubbleEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/maleFemaleBg", Files.FileType.Internal), Gdx.files.getFileHandle("gfx/breed_anim", Files.FileType.Internal));
        this.bubbleEffect.start();
        // The effect is drawn by the screen, not by this stage; endBreedScene removes it.
        GameScreen.instance.addEffect(this.bubbleEffect);
    }
    
    /**
     * Undoes startBreedScene: drops the overlay, disposes the breed track and brings the theme
     * music back.
     */
    final void endBreedScene() {
        if (this.blackOverlay != null) {
            this.blackOverlay.remove();
            this.blackOverlay = null;
        }
        if (this.themeMusic != null) {
            this.themeMusic.dispose();
        }
        // An empty old id, together with the bg music that startBreedScene disposed, makes
        // updateThemeMusic load and play the track for the current theme again.
        this.updateThemeMusic("", this.getCage().theme);
        GameScreen.instance.removeEffect(this.bubbleEffect);
    }
    
    /**
     * Derives the cage geometry from screenSize[0] and the stage size. Example for 480 with
     * texture width W: cageBottomLeft (20, 60), cageBottomRight (W - 20, 60), cageTopLeft (20,
     * 300), cageTopRight (W - 20, 360), cageUpperLeft (20, 360). It runs in the constructor and
     * again in setCage, so every clamp method reads the latest values.
     */
    private void computeLayout() {
        // The scroll range is the texture width minus screenSize[1]; it is zero when the texture
        // is exactly as wide as the screen.
        this.maxScrollX = AppUtils.getTextureSize() - Paths.screenSize[1];
        if (Paths.screenSize[0] == 320) {
            GameStage.cageMarginX = 10;
            GameStage.cageMarginY = 10;
            GameStage.cageHeight = 210;
        }
        else if (Paths.screenSize[0] == 480) {
            GameStage.cageMarginX = 20;
            GameStage.cageMarginY = 20;
            GameStage.cageHeight = 300;
        }
        else if (Paths.screenSize[0] == 752) {
            GameStage.cageMarginX = 20;
            GameStage.cageMarginY = 20;
            GameStage.cageHeight = 460;
        }
        // innerTopLeft, innerTopRight and outerTopLeft are separate copies of the top corners, not
        // shared references, so changing one vector leaves the others alone.
        this.topLeft = new Vector2(0.0f, this.getHeight());
        this.topRight = new Vector2(this.getWidth(), this.getHeight());
        this.innerTopLeft = new Vector2(this.topLeft.x, this.topLeft.y);
        this.innerTopRight = new Vector2(this.topRight.x, this.topRight.y);
        this.cageBottomLeft = new Vector2(GameStage.cageMarginX, GameStage.cageMarginY * 3);
        this.cageBottomRight = new Vector2(this.getWidth() - GameStage.cageMarginX, GameStage.cageMarginY * 3);
        // cageTopLeft.y is cageHeight itself, while cageTopRight and cageUpperLeft add cageHeight
        // to the bottom y. With the 480 values that is 300 against 360.
        this.cageTopLeft = new Vector2(this.cageBottomLeft.x, GameStage.cageHeight);
        this.cageTopRight = new Vector2(this.cageBottomRight.x, this.cageBottomRight.y + GameStage.cageHeight);
        this.outerTopLeft = new Vector2(this.topLeft.x, this.topLeft.y);
        this.cageUpperLeft = new Vector2(this.cageBottomLeft.x, this.cageBottomLeft.y + GameStage.cageHeight);
    }
    
    /**
     * Returns the theme texture width rather than the viewport width, so every layout and
     * placement calculation spans the whole scrollable texture.
     */
    @Override
    public float getWidth() {
        return AppUtils.getTextureSize();
    }
    
    /**
     * The current scroll offset; clampScroll keeps it between -maxScrollX and 0.
     */
    public float getSceneX() {
        return this.sceneGroup.getX();
    }
    
    /**
     * Re-sorts the birdGroup children with ActorDepthComparator so that draw order follows depth.
     * An IllegalArgumentException from the sort is reported with its stack trace instead of
     * reaching act.
     */
    private void sortBirds() {
        try {
            this.birdGroup.getChildren().sort(new ActorDepthComparator(this));
        }
        catch (IllegalArgumentException ex) {
            BirdlandApi.reportException("Exception in GameStage checkY: " + AppUtils.getStackTraceText(ex), BirdlandGame.getInstance().activity.getApplicationContext());
        }
    }
    
    /**
     * Each frame this advances idle time, may hide the arrows, applies and decays the fling,
     * clamps the scroll, sorts birds every half second, and then lets scene2d run the actor
     * actions.
     */
    @Override
    public void act(final float delta) {
        this.idleTime += delta;
        this.hideArrows();
        if (this.flinging) {
            this.scrollBy(this.scrollVelocity);
            // Velocity shrinks by a factor of 1.1 each frame, and the fling stops once it drops
            // under 0.2. Example: starting at 10, the scene moves 42 times before 10 / 1.1^42 ≈
            // 0.18 ends it.
            this.scrollVelocity /= 1.1f;
            if (Math.abs(this.scrollVelocity) < 0.2f) {
                this.scrollVelocity = 0.0f;
                this.flinging = false;
            }
        }
        // Runs even when no fling is active, so the slider value always mirrors the current
        // offset.
        this.clampScroll();
        this.checkTimer += delta;
        // Bird sorting is throttled to roughly twice a second. checkTimer resets to 0, dropping
        // any time past 0.5.
        if (this.checkTimer > 0.5f) {
            this.sortBirds();
            this.checkTimer = 0.0f;
        }
        // super.act runs after the scroll so that actor actions see this frame's offset.
        super.act(delta);
    }
    
    public ArrayList<DraggableActor> getItems() {
        return this.items;
    }
    
    public ArrayList<PetActor> getBirds() {
        return this.birds;
    }
    
    /**
     * Registers an item and puts it on screen. With animate set outside gardens, the item is added
     * straight to the stage root, clamped, given bounds lines and dropped from y 1000 with a
     * 1-second bounce; ActorLayerCallback runs when the drop ends. Otherwise the item joins a
     * layer group chosen by placement and is then clamped. Food items also get a snapshot copy for
     * the sync diff.
     */
    public void addItem(final DraggableActor draggableActor, final boolean animate) {
        this.items.add(draggableActor);
        if (animate && !this.cageInfo.isGarden) {
            this.addActor(draggableActor);
            // Positions are clamped before the drop, so the tween's target x and y are the final,
            // legal ones.
            this.updateItemPosition(draggableActor, draggableActor.getItemX(), draggableActor.getItemY());
            this.assignItemBounds(draggableActor);
            final float x = draggableActor.getX();
            final float y = draggableActor.getY();
            // Only y is moved up; the tween carries the actor back to the saved x and y.
            draggableActor.setY(1000.0f);
            Tween.to(draggableActor, 1, 1.0f).target(x, y).ease(Bounce.OUT).setCallback(new ActorLayerCallback(this, draggableActor)).start(BirdlandGame.getInstance().tweenManager);
        }
        else {
            // Placement 1 items with zIndex 0 join the floor group. Other placement 1 items join
            // birdGroup, where sortBirds orders them by depth among the birds. Placements 2 and 3
            // share the wall group.
            if (draggableActor.placement == 1) {
                if (draggableActor.item.zIndex == 0) {
                    this.floorItemGroup.addActor(draggableActor);
                }
                else {
                    this.birdGroup.addActor(draggableActor);
                }
            }
            if (draggableActor.placement == 2) {
                this.wallItemGroup.addActor(draggableActor);
            }
            if (draggableActor.placement == 3) {
                this.wallItemGroup.addActor(draggableActor);
            }
            this.updateItemPosition(draggableActor, draggableActor.getItemX(), draggableActor.getItemY());
            this.assignItemBounds(draggableActor);
        }
        // The copy becomes the sync baseline; removeItem drops it again by userItemId.
        if (draggableActor.item.food) {
            this.itemDefs.add(draggableActor.item.copy());
        }
    }
    
    /**
     * Builds an animated popup offering to switch to the given language code. It does so only when
     * uiAtlas has a region named lang plus that code; otherwise nothing is created and langGroup
     * keeps its old value.
     */
    public void showLanguagePopup(final String language) {
        final String regionName = "lang" + language;
        if (this.uiAtlas.findRegion(regionName) != null) {
            this.langGroup = new Group();
            this.addActor(this.langGroup);
            final Image popupBackground = new Image(this.uiAtlas.findRegion("langBg"));
            final Image languageImage = new Image(this.uiAtlas.findRegion(regionName));
            final ClickableImage acceptButton = new ClickableImage(this.uiAtlas.findRegion("langBtn"), this.uiAtlas.findRegion("langBtnPressed"));
            final ClickableImage closeButton = new ClickableImage(this.uiAtlas.findRegion("langCloseBtn"), this.uiAtlas.findRegion("langCloseBtnPressed"));
            final Label hintLabel = AppUtils.createLabelWithRegion(FontProvider.getInstance().getJandaConturFont(), this.uiAtlas.findRegion("langHint"), 1);
            // The hint text comes from an Android string resource filled with the English name of
            // the device locale.
            hintLabel.setText(String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.language_hint, Languages.toEnglishName(SocialinApplication.deviceLocale))));
            hintLabel.moveBy(0.0f, this.textYOffset);
            ActorUtils.place(popupBackground, this.uiAtlas.findRegion("langBg"));
            ActorUtils.place(languageImage, this.uiAtlas.findRegion(regionName));
            ActorUtils.place(acceptButton, this.uiAtlas.findRegion("langBtn"));
            ActorUtils.place(closeButton, this.uiAtlas.findRegion("langCloseBtn"));
            ActorUtils.place(hintLabel, this.uiAtlas.findRegion("langHint"));
            this.langGroup.addActor(popupBackground);
            this.langGroup.addActor(languageImage);
            this.langGroup.addActor(acceptButton);
            this.langGroup.addActor(closeButton);
            this.langGroup.addActor(hintLabel);
            // Starting pose: everything except the hint sits 250 units lower. The background is
            // scaled up by 0.2 horizontally and 0.5 vertically around its centre, the language
            // image is turned 720 degrees, and the hint is transparent.
            popupBackground.setOrigin(popupBackground.getWidth() / 2.0f, popupBackground.getHeight() / 2.0f);
            popupBackground.scaleBy(0.2f, 0.5f);
            popupBackground.setY(popupBackground.getY() - 250.0f);
            languageImage.setY(languageImage.getY() - 250.0f);
            languageImage.setOrigin(languageImage.getWidth() / 2.0f, languageImage.getHeight() / 2.0f);
            languageImage.setRotation(720.0f);
            acceptButton.setY(acceptButton.getY() - 250.0f);
            closeButton.setY(closeButton.getY() - 250.0f);
            hintLabel.setColor(1.0f, 1.0f, 1.0f, 0.0f);
            // Nothing moves for 15 s. Then, in parallel over 0.5 s, the background tweens through
            // 0.8 to 1 and rises 250 through a 275 waypoint. The language image rises and turns
            // back to 0, both buttons rise 250, and the hint's type-4 value goes to 1.
            Timeline.createSequence().pushPause(15.0f).beginParallel().push(Tween.to(popupBackground, 8, 0.5f).target(1.0f, 1.0f).waypoint(0.8f, 0.8f).ease(Quad.OUT)).push(Tween.to(popupBackground, 1, 0.5f).targetRelative(0.0f, 250.0f).waypoint(0.0f, 1.1f * 250.0f).ease(Quad.OUT)).push(Tween.to(languageImage, 1, 0.5f).targetRelative(0.0f, 250.0f).ease(Quad.OUT)).push(Tween.to(languageImage, 2, 0.5f).target(0.0f).ease(Quad.OUT)).push(Tween.to(acceptButton, 1, 0.5f).targetRelative(0.0f, 250.0f).ease(Quad.OUT)).push(Tween.to(closeButton, 1, 0.5f).targetRelative(0.0f, 250.0f).ease(Quad.OUT)).push(Tween.to(hintLabel, 4, 0.5f).target(1.0f).ease(Quad.OUT)).end().start(BirdlandGame.getInstance().tweenManager);
            // Dismissal starts 38 s after the call: a 15 s wait, a 0.5 s entrance, and then about
            // 22.5 s on screen.
            this.slideLangPopup(15.0f + 23.0f);
            // The accept button's listener receives the language code; the close button's listener
            // only needs the stage.
            acceptButton.addListener(new ItemSelectListener(this, language));
            closeButton.addListener(new ToastClickListener(this));
        }
    }
    
    /**
     * After the delay, tweens langGroup's type-4 value to 0 over 0.2 s. DismissCallback runs when
     * that tween finishes.
     */
    private void slideLangPopup(final float delay) {
        Tween.to(this.langGroup, 4, 0.2f).target(0.0f).setCallback(new DismissCallback(this)).delay(delay).start(BirdlandGame.getInstance().tweenManager);
    }
    
    /**
     * Stores the atlas on the definition, builds the actor from the atlas regions named by itemId,
     * and registers it at its stored position without random placement.
     */
    public void addItemFromDef(final CageItem cageItem, final TextureAtlas atlas, final boolean animate) {
        cageItem.atlas = atlas;
        this.addItem(ActorFactory.createActor(cageItem, atlas.findRegions(cageItem.itemId)), animate);
    }
    
    /**
     * Creates the actor the same way as addItemFromDef, but placeItem chooses the position at
     * random.
     */
    public void placeItemFromDef(final CageItem cageItem, final TextureAtlas atlas, final boolean animate) {
        this.placeItem(ActorFactory.createActor(cageItem, atlas.findRegions(cageItem.itemId)), animate);
    }
    
    /**
     * Picks a random legal spot for the item according to its placement, writes it with setItemX
     * and setItemY, and then calls addItem, which clamps again. Any other placement value keeps
     * its existing item position.
     */
    public void placeItem(final DraggableActor draggableActor, final boolean animate) {
        if (draggableActor.placement == 1) {
            // Placement 1: y is drawn from the floor line up to two thirds of cageTopLeft.y, and x
            // is then clamped against the side walls at that height. Example with the 480 layout:
            // y lies in [60, 200] and x ends in [20, W - 20 - width].
            final float maxY = 2.0f * this.cageTopLeft.y / 3.0f;
            final float minY = this.cageBottomLeft.y;
            final float maxX = this.cageBottomRight.x;
            final float x = MathUtils.random(this.cageBottomLeft.x, maxX);
            final float y = MathUtils.random(minY, maxY);
            draggableActor.setItemX(this.clampXOnWall(y, x, draggableActor.getWidth()));
            draggableActor.setItemY(y);
        }
        else if (draggableActor.placement == 2) {
            // Placement 2: y lies between the inner top and the top, each minus the item height. x
            // is clamped along the top edges at the item's upper edge.
            final float maxY = this.topLeft.y - draggableActor.getHeight();
            final float minY = this.innerTopLeft.y - draggableActor.getHeight();
            final float maxX = this.innerTopRight.x;
            final float x = MathUtils.random(this.innerTopLeft.x, maxX);
            final float y = MathUtils.random(minY, maxY);
            draggableActor.setItemX(this.clampXOnFloor(draggableActor.getHeight() + y, x, draggableActor.getWidth()));
            draggableActor.setItemY(y);
        }
        else if (draggableActor.placement == 3) {
            // Placement 3: x and y are drawn so the whole item fits between cageTopLeft.x and
            // cageTopRight.x and between cageUpperLeft.y and the top. Example with the 480 layout
            // and a stage height of 480: y lies in [360, 480 - height].
            final float maxY = this.outerTopLeft.y;
            final float minY = this.cageUpperLeft.y;
            final float maxX = this.cageTopRight.x;
            final float x = MathUtils.random(this.cageTopLeft.x, maxX - draggableActor.getWidth());
            final float y = MathUtils.random(minY, maxY - draggableActor.getHeight());
            draggableActor.setItemX(x);
            draggableActor.setItemY(y);
        }
        else if (draggableActor.placement == 4) {
            // Placement 4: x is drawn between the two left cage x values, and y is then clamped by
            // clampCageY at that x.
            final float maxY = this.topLeft.y - draggableActor.getHeight();
            final float minY = this.cageBottomLeft.y;
            final float maxX = this.cageTopLeft.x;
            final float x = MathUtils.random(this.cageBottomLeft.x, maxX);
            final float y = this.clampCageY(MathUtils.random(minY, maxY), x, draggableActor.getHeight());
            draggableActor.setItemX(x);
            draggableActor.setItemY(y);
        }
        this.addItem(draggableActor, animate);
    }
    
    /**
     * Returns the x of the line from cageBottomLeft to cageTopLeft at height y. With
     * computeLayout's vectors both ends share the same x, so the result is cageBottomLeft.x for
     * any y, which is 20 in the 480 layout.
     */
    public float interpLeftWallX(final float y) {
        return (y - this.cageBottomLeft.y) * (this.cageTopLeft.x - this.cageBottomLeft.x) / (this.cageTopLeft.y - this.cageBottomLeft.y) + this.cageBottomLeft.x;
    }
    
    /**
     * The same interpolation on the right side, from cageBottomRight to cageTopRight. Both ends
     * share W - cageMarginX, so that value comes back for any y.
     */
    public float interpRightWallX(final float y) {
        return (y - this.cageBottomRight.y) * (this.cageTopRight.x - this.cageBottomRight.x) / (this.cageTopRight.y - this.cageBottomRight.y) + this.cageBottomRight.x;
    }
    
    /**
     * Keeps an item of the given width between the two side lines at height y. Example with the
     * 480 layout, W = 800 and width 100: minX is 20 and maxX is 680, so x = 5 gives 20 and x = 700
     * gives 680.
     */
    public float clampXOnWall(final float y, float x, final float width) {
        final float minX = this.interpLeftWallX(y);
        final float maxX = this.interpRightWallX(y) - width;
        if (x < minX) {
            x = minX;
        }
        else if (x > maxX) {
            x = maxX;
        }
        return x;
    }
    
    /**
     * Clamps y into [cageBottomLeft.y, maxY], testing the upper bound first. Example with the
     * floor at 60 and maxY 220: 250 gives 220, 40 gives 60, and 100 stays 100.
     */
    public float clampYAboveFloor(final float y, float maxY) {
        final float minY = this.cageBottomLeft.y;
        if (!(y > maxY)) {
            if (y < minY) {
                maxY = minY;
            }
            else {
                maxY = y;
            }
        }
        return maxY;
    }
    
    /**
     * Returns the x coordinate, on the line through innerTopLeft and topLeft, at height y.
     */
    public float interpBottomLeftY(final float y) {
        return (y - this.innerTopLeft.y) * (this.topLeft.x - this.innerTopLeft.x) / (this.topLeft.y - this.innerTopLeft.y) + this.innerTopLeft.x;
    }
    
    /**
     * The right-hand counterpart, on the line through innerTopRight and topRight.
     */
    public float interpBottomRightY(final float y) {
        return (y - this.innerTopRight.y) * (this.topRight.x - this.innerTopRight.x) / (this.topRight.y - this.innerTopRight.y) + this.innerTopRight.x;
    }
    
    /**
     * Keeps an item between those two top lines at height y. Placement 2 callers pass the item's
     * upper edge as y.
     */
    public float clampXOnFloor(final float y, float x, final float width) {
        final float minX = this.interpBottomLeftY(y);
        final float maxX = this.interpBottomRightY(y) - width;
        if (x < minX) {
            x = minX;
        }
        else if (x > maxX) {
            x = maxX;
        }
        return x;
    }
    
    /**
     * The allowed range is [innerTopLeft.y - height, topLeft.y - height]. Because computeLayout
     * makes the two tops equal, y ends at the top minus the height; for a 480 stage and height 60
     * that is 420.
     */
    public float clampYOnTop(float y, final float height) {
        final float maxY = this.topLeft.y - height;
        final float minY = this.innerTopLeft.y - height;
        if (y > maxY) {
            y = maxY;
        }
        else if (y < minY) {
            y = minY;
        }
        return y;
    }
    
    /**
     * Clamps x between cageBottomLeft.x and cageTopLeft.x, which are both 20 in the 480 layout.
     */
    public float clampCageX(float x) {
        if (this.cageBottomLeft.x > x) {
            x = this.cageBottomLeft.x;
        }
        else if (this.cageTopLeft.x < x) {
            x = this.cageTopLeft.x;
        }
        return x;
    }
    
    /**
     * Returns y on the line through innerTopLeft and topLeft at x; clampCageY uses it as the upper
     * bound.
     */
    public float topLeftSlopeY(final float x) {
        return (this.topLeft.y - this.innerTopLeft.y) / (this.topLeft.x - this.innerTopLeft.x) * (x - this.innerTopLeft.x) + this.innerTopLeft.y;
    }
    
    /**
     * Returns y on the left wall line from cageBottomLeft to cageTopLeft at x; clampCageY uses it
     * as the lower bound.
     */
    public float leftSlopeY(final float x) {
        return (this.cageTopLeft.y - this.cageBottomLeft.y) / (this.cageTopLeft.x - this.cageBottomLeft.x) * (x - this.cageBottomLeft.x) + this.cageBottomLeft.y;
    }
    
    /**
     * Fits an item between the left wall line and the top-left line at column x, testing the lower
     * bound first.
     */
    public float clampCageY(float y, final float x, final float height) {
        final float maxY = this.topLeftSlopeY(x) - height;
        final float minY = this.leftSlopeY(x);
        if (y < minY) {
            y = minY;
        }
        else if (y > maxY) {
            y = maxY;
        }
        return y;
    }
    
    /**
     * Keeps the item's right edge between cageTopRight.x and cageBottomRight.x by clamping x
     * against each of them minus the width. The upper bound is tested first.
     */
    public float clampRightX(float x, final float width) {
        if (this.cageBottomRight.x - width < x) {
            x = this.cageBottomRight.x - width;
        }
        else if (this.cageTopRight.x - width > x) {
            x = this.cageTopRight.x - width;
        }
        return x;
    }
    
    /**
     * Returns y on the line through innerTopRight and topRight at x.
     */
    public float topRightSlopeY(final float x) {
        return (this.topRight.y - this.innerTopRight.y) / (this.topRight.x - this.innerTopRight.x) * (x - this.innerTopRight.x) + this.innerTopRight.y;
    }
    
    /**
     * Returns y on the right wall line from cageBottomRight to cageTopRight at x.
     */
    public float rightSlopeY(final float x) {
        return (this.cageTopRight.y - this.cageBottomRight.y) / (this.cageTopRight.x - this.cageBottomRight.x) * (x - this.cageBottomRight.x) + this.cageBottomRight.y;
    }
    
    /**
     * Works like clampCageY for the right side, but samples the lines at the item's right edge, x
     * + width.
     */
    public float clampYInScreen(float y, final float x, final float height, final float width) {
        final float maxY = this.topRightSlopeY(x + width) - height;
        final float minY = this.rightSlopeY(x + width);
        if (y < minY) {
            y = minY;
        }
        else if (y > maxY) {
            y = maxY;
        }
        return y;
    }
    
    /**
     * Example with the 480 layout, W = 800 and width 100: x lands in [20, 680].
     */
    public float clampXInCage(float x, final float width) {
        if (x < this.cageTopLeft.x) {
            x = this.cageTopLeft.x;
        }
        else if (x > this.cageTopRight.x - width) {
            x = this.cageTopRight.x - width;
        }
        return x;
    }
    
    /**
     * Keeps the item between cageTopLeft.y and innerTopLeft.y minus its height. With the 480
     * layout on a 480 stage, y lands in [300, 480 - height].
     */
    public float clampYInCage(float y, final float height) {
        if (y < this.cageTopLeft.y) {
            y = this.cageTopLeft.y;
        }
        else if (y > this.innerTopLeft.y - height) {
            y = this.innerTopLeft.y - height;
        }
        return y;
    }
    
    /**
     * Moves an item being dragged or placed to (x, y) after clamping it for its placement, and
     * refreshes its depth where the placement has one. layoutItems repeats the same clamps, so a
     * change to one set of branches needs the same change in the other.
     */
    public void updateItemPosition(final DraggableActor draggableActor, final float x, final float y) {
        final int placement = draggableActor.placement;
        // A z index larger than the child count moves the actor to the end of its parent's
        // children, so it draws above its siblings while it is being moved.
        draggableActor.setZIndex(10000);
        if (placement == 3) {
            final float clampedY = this.clampYInCage(y, draggableActor.getHeight());
            draggableActor.setItemX(this.clampXInCage(x, draggableActor.getWidth()));
            draggableActor.setItemY(clampedY);
            this.findTopItem();
        }
        else {
            if (placement == 1) {
                float clampedY;
                // Items with a footHeight use it instead of their full height for the upper limit,
                // so their top may rise above cageTopLeft.y.
                if (draggableActor.footHeight != 0.0f) {
                    clampedY = this.clampYAboveFloor(y, this.cageTopLeft.y - draggableActor.footHeight);
                }
                else {
                    clampedY = this.clampYAboveFloor(y, this.cageTopLeft.y - draggableActor.getHeight());
                }
                draggableActor.setItemX(this.clampXOnWall(clampedY, x, draggableActor.getWidth()));
                draggableActor.setItemY(clampedY);
                // Depth is the fraction of the floor band below the item: (y - floor) / (top -
                // floor). Example with the 480 layout: y = 180 gives (180 - 60) / 240 = 0.5.
                draggableActor.depth = (clampedY - this.cageBottomLeft.y) / (this.cageTopLeft.y - this.cageBottomLeft.y);
            }
            else if (placement == 2) {
                final float clampedY = this.clampYOnTop(y, draggableActor.getHeight());
                final float clampedX = this.clampXOnFloor(draggableActor.getHeight() + clampedY, x, draggableActor.getWidth());
                // For placement 2, depth is measured from the item's upper edge relative to the
                // inner top line.
                draggableActor.depth = (draggableActor.getHeight() + clampedY - this.innerTopLeft.y) / (this.topLeft.y - (draggableActor.getHeight() + this.innerTopLeft.y));
                draggableActor.setItemX(clampedX);
                draggableActor.setItemY(clampedY);
            }
            else if (placement == 4) {
                // Crossing the middle of the texture width flips the item to the other side and
                // swaps its bound lines. Example with W = 800: a flipped item at x 300 unflips and
                // takes the left lines, and an unflipped one at x 500 flips and takes the right
                // lines.
                if (draggableActor.isFlipped() && x < this.getWidth() * 0.5f) {
                    draggableActor.setFlipped(false);
                    draggableActor.setBoundLines(this.outerLeftEdge, this.innerLeftEdge, null, null);
                }
                else if (!draggableActor.isFlipped() && x > this.getWidth() * 0.5f) {
                    draggableActor.setFlipped(true);
                    draggableActor.setBoundLines(this.outerRightEdge, this.innerRightEdge, null, null);
                }
                float clampedX;
                float clampedY;
                if (draggableActor.isFlipped()) {
                    clampedX = this.clampRightX(x, draggableActor.getWidth());
                    clampedY = this.clampYInScreen(y, clampedX, draggableActor.getHeight(), draggableActor.getWidth());
                    // Flipped items measure depth from their right edge (x + width) along the
                    // right wall; unflipped ones measure it from x along the left wall.
                    draggableActor.depth = (draggableActor.getWidth() + clampedX - this.cageBottomRight.x) / (this.cageTopRight.x - this.cageBottomRight.x);
                }
                else {
                    clampedX = this.clampCageX(x);
                    clampedY = this.clampCageY(y, clampedX, draggableActor.getHeight());
                    draggableActor.depth = (clampedX - this.cageBottomLeft.x) / (this.cageTopLeft.x - this.cageBottomLeft.x);
                }
                draggableActor.setItemY(clampedY);
                draggableActor.setItemX(clampedX);
            }
            // the depth values computed here are not used
            for (int i = 0; i < this.items.size(); ++i) {
                final DraggableActor other = this.items.get(i);
                if (other.item.placement == 1) {
                    final float depth = (other.getY() - this.cageBottomLeft.y) / (this.cageTopLeft.y - this.cageBottomLeft.y);
                }
                else if (other.item.placement == 2) {
                    final float depth = (other.getHeight() + other.getY() - this.innerTopLeft.y) / (this.topLeft.y - (other.getHeight() + this.innerTopLeft.y));
                }
                else if (other.item.placement == 4) {
                    if (other.isFlipped()) {
                        final float itemX = other.getItemX();
                        final float depth = (other.getWidth() + itemX - this.cageBottomRight.x) / (this.cageTopRight.x - this.cageBottomRight.x);
                    }
                    else {
                        final float depth = (other.getItemX() - this.cageBottomLeft.x) / (this.cageTopLeft.x - this.cageBottomLeft.x);
                    }
                }
                else if (other.item.placement == 3) {}
            }
        }
    }
    
    public void countTimers() {
        if (this.birds.size() <= 0) {
            return;
        }
        for (int i = 0; i < this.birds.size(); ++i) {
            final PetActor petActor = this.birds.get(i);
            if (petActor.bird.happiness < petActor.bird.maxValue * 0.9f) {
                final int age = petActor.bird.age;
            }
        }
    }
    
    /**
     * Adds amount only to birds below 90% of their maxValue, and the result is not capped. Example
     * with maxValue 100: happiness 89 plus 5 becomes 94, while a bird at 90 stays at 90.
     */
    public void advanceHappiness(final float amount) {
        if (this.birds.size() <= 0) {
            return;
        }
        for (int i = 0; i < this.birds.size(); ++i) {
            final PetActor petActor = this.birds.get(i);
            if (petActor.bird.happiness < petActor.bird.maxValue * 0.9f) {
                petActor.bird.happiness += amount;
            }
        }
    }
    
    public void scanBirdAges() {
        if (this.birds.size() <= 0) {
            return;
        }
        for (int i = 0; i < this.birds.size(); ++i) {
            final int age = this.birds.get(i).bird.age;
        }
    }
    
    /**
     * Stops the animation of every animated or bubbler item and empties overlayGroup; the items
     * themselves stay in the list.
     */
    public void removeFlaggedItems() {
        for (int i = 0; i < this.items.size(); ++i) {
            if (this.items.get(i).item.animated || this.items.get(i).item.bubbler) {
                this.items.get(i).stopAnimation();
            }
        }
        this.overlayGroup.clear();
    }
    
    /**
     * Re-clamps every item at its stored position using the current geometry. It sets depth (0 for
     * placement 3), flips placement 4 items across the middle, and then sorts the list with
     * DepthOrderComparator. Unlike updateItemPosition it leaves z index and bound lines unchanged.
     */
    public void layoutItems() {
        for (int i = 0; i < this.items.size(); ++i) {
            final DraggableActor draggableActor = this.items.get(i);
            final float itemX = draggableActor.getItemX();
            final float itemY = draggableActor.getItemY();
            if (draggableActor.placement == 3) {
                final float clampedY = this.clampYInCage(itemY, draggableActor.getHeight());
                draggableActor.setItemX(this.clampXInCage(itemX, draggableActor.getWidth()));
                draggableActor.setItemY(clampedY);
                draggableActor.depth = 0.0f;
            }
            else if (draggableActor.placement == 1) {
                float clampedY;
                if (draggableActor.footHeight != 0.0f) {
                    clampedY = this.clampYAboveFloor(itemY, this.cageTopLeft.y - draggableActor.footHeight);
                }
                else {
                    clampedY = this.clampYAboveFloor(itemY, this.cageTopLeft.y - draggableActor.getHeight());
                }
                draggableActor.setItemX(this.clampXOnWall(clampedY, itemX, draggableActor.getWidth()));
                draggableActor.setItemY(clampedY);
                draggableActor.depth = (clampedY - this.cageBottomLeft.y) / (this.cageTopLeft.y - this.cageBottomLeft.y);
            }
            else if (draggableActor.placement == 2) {
                final float clampedY = this.clampYOnTop(itemY, draggableActor.getHeight());
                final float clampedX = this.clampXOnFloor(draggableActor.getHeight() + clampedY, itemX, draggableActor.getWidth());
                draggableActor.depth = (draggableActor.getHeight() + clampedY - this.innerTopLeft.y) / (this.topLeft.y - (draggableActor.getHeight() + this.innerTopLeft.y));
                draggableActor.setItemX(clampedX);
                draggableActor.setItemY(clampedY);
            }
            else if (draggableActor.placement == 4) {
                if (draggableActor.isFlipped() && itemX < this.getWidth() * 0.5f) {
                    draggableActor.setFlipped(false);
                }
                else if (!draggableActor.isFlipped() && itemX > this.getWidth() * 0.5f) {
                    draggableActor.setFlipped(true);
                }
                float clampedX;
                float clampedY;
                if (draggableActor.isFlipped()) {
                    clampedX = this.clampRightX(itemX, draggableActor.getWidth());
                    clampedY = this.clampYInScreen(itemY, clampedX, draggableActor.getHeight(), draggableActor.getWidth());
                    draggableActor.depth = (clampedX - this.cageBottomRight.x) / (this.cageTopRight.x - this.cageBottomRight.x);
                }
                else {
                    clampedX = this.clampCageX(itemX);
                    clampedY = this.clampCageY(itemY, clampedX, draggableActor.getHeight());
                    draggableActor.depth = (clampedX - this.cageBottomLeft.x) / (this.cageTopLeft.x - this.cageBottomLeft.x);
                }
                draggableActor.setItemY(clampedY);
                draggableActor.setItemX(clampedX);
            }
        }
        // The sort changes the order in which touchDown scans items when looking for the touched
        // one.
        Collections.sort(this.items, new DepthOrderComparator(this));
    }
    
    public void relayoutItems() {
        this.layoutItems();
    }
    
    /**
     * Returns a uniformly random ready producer item, or null if there is none. A first pass
     * counts the candidates; a single one is returned directly. Otherwise a random index is drawn,
     * and a second pass returns the ready producer at that index. Example: with ready producers at
     * list positions 2, 5 and 9 and a draw of 1, the one at position 5 is returned.
     */
    public DraggableActor pickRandomReadyItem() {
        DraggableActor result = null;
        DraggableActor lastReady = null;
        int readyCount = 0;
        for (int i = 0; i < this.items.size(); ++i) {
            final DraggableActor draggableActor = this.items.get(i);
            if (draggableActor.item.producer && draggableActor.isReady()) {
                ++readyCount;
                lastReady = draggableActor;
            }
        }
        if (readyCount != 0) {
            if (readyCount == 1) {
                result = lastReady;
            }
            else {
                final int random = MathUtils.random(0, readyCount - 1);
                int index = 0;
                for (int j = 0; j < this.items.size(); ++j) {
                    final DraggableActor draggableActor = this.items.get(j);
                    if (draggableActor.item.producer && draggableActor.isReady()) {
                        if (index == random) {
                            return draggableActor;
                        }
                        ++index;
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Uses the same two-pass draw for food items whose positionType is bottom (case ignored),
     * whose currentValue is above 0 and that hold fewer than 4 occupants. The filter is written
     * twice, and both copies must match, or the second pass can miss the drawn index and return
     * null.
     */
    public DraggableActor pickRandomBottomItem() {
        DraggableActor lastMatch = null;
        int count = 0;
        for (final DraggableActor actor : this.items) {
            if (actor.item.food && actor.item.positionType.equalsIgnoreCase("bottom") && actor.item.currentValue > 0.0f && actor.getOccupants().size() < 4) {
                lastMatch = actor;
                ++count;
            }
        }
        if (count == 0) {
            return null;
        }
        if (count == 1) {
            return lastMatch;
        }
        final int random = MathUtils.random(0, count - 1);
        int index = 0;
        for (final DraggableActor actor2 : this.items) {
            if (actor2.item.food && actor2.item.positionType.equalsIgnoreCase("bottom") && actor2.item.currentValue > 0.0f && actor2.getOccupants().size() < 4) {
                if (index == random) {
                    return actor2;
                }
                ++index;
            }
        }
        return null;
    }
    
    /**
     * Returns the placement 3 item with the highest index among sceneGroup's own children, which
     * is the one drawn last. indexOf returns -1 for an item that is not a direct child of
     * sceneGroup, so such items never count, and the method returns null when no placement 3 item
     * is found there.
     */
    public DraggableActor findTopItem() {
        final SnapshotArray<Actor> children = this.sceneGroup.getChildren();
        final int size = this.items.size();
        int topIndex = -1;
        for (int i = 0; i < size; ++i) {
            final DraggableActor draggableActor = this.items.get(i);
            if (draggableActor.placement == 3) {
                final int index = children.indexOf(draggableActor, false);
                if (index > topIndex) {
                    topIndex = index;
                }
            }
        }
        if (topIndex == -1) {
            return null;
        }
        return (DraggableActor) children.get(topIndex);
    }
    
    /**
     * Takes the item off the list and off its parent, drops the first food snapshot with a
     * matching userItemId, and calls onRelease for bubblers.
     */
    public void removeItem(final DraggableActor draggableActor) {
        this.items.remove(draggableActor);
        draggableActor.remove();
        if (draggableActor.item.food) {
            for (int i = 0; i < this.itemDefs.size(); ++i) {
                final CageItem cageItem = this.itemDefs.get(i);
                if (cageItem.userItemId.equals(draggableActor.item.userItemId)) {
                    this.itemDefs.remove(cageItem);
                    break;
                }
            }
        }
        if (draggableActor.item.bubbler) {
            draggableActor.onRelease();
        }
    }
    
    /**
     * Registers a bird in the list and in birdGroup, updates the count label, and stores a copy of
     * its data as the sync baseline. onAdded is called last, so it sees the actor already on the
     * stage.
     */
    public void addBird(final PetActor petActor) {
        this.birds.add(petActor);
        this.birdGroup.addActor(petActor);
        this.updateBirdCountLabel();
        this.parrotDefs.add(petActor.bird.copy());
        petActor.onAdded();
    }
    
    /**
     * Places an egg-stage bird at spawnHelper's position when one is set; otherwise at a random
     * point inset 50 from the floor edges. It then shifts the bird left by half its first frame's
     * packed width so it is centred on that point. Example: position x 300 and packed width 64
     * give x 268.
     */
    public void addEggBird(final BounceActor bounceActor) {
        if (this.spawnHelper.position != null) {
            bounceActor.setX(this.spawnHelper.position.x);
            bounceActor.setY(this.spawnHelper.position.y);
        }
        else {
            bounceActor.setX(MathUtils.random(this.cageBottomLeft.x + 50.0f, this.cageBottomRight.x - 50.0f));
            bounceActor.setY(MathUtils.random(this.cageBottomLeft.y + 50.0f, this.cageTopLeft.y - 50.0f));
        }
        bounceActor.setX(bounceActor.getX() - bounceActor.animator.firstRegion.packedWidth / 2);
        this.addBird(bounceActor);
    }
    
    /**
     * Drops a walking bird at a random x across the whole texture width and a random y in the
     * floor band, and resets its behaviour once it is registered.
     */
    public void addWalkingBird(final TimedResourceActor timedResourceActor) {
        timedResourceActor.setX(MathUtils.random(0, AppUtils.getTextureSize()));
        timedResourceActor.setY(MathUtils.random(this.cageBottomLeft.y, this.cageTopLeft.y));
        this.addBird(timedResourceActor);
        timedResourceActor.resetBehavior();
    }
    
    /**
     * Reverses addBird: the list, the parent, the bird's needs, the count label, and every
     * parrotDefs entry with the same userParrotId.
     */
    public void removeBird(final PetActor petActor) {
        this.birds.remove(petActor);
        petActor.remove();
        petActor.disposeNeeds();
        this.updateBirdCountLabel();
        final Bird2 bird = petActor.bird;
        for (int i = 0; i < this.parrotDefs.size(); ++i) {
            final Bird2 bird2 = this.parrotDefs.get(i);
            if (bird2.userParrotId.equals(bird.userParrotId)) {
                this.parrotDefs.remove(bird2);
            }
        }
    }
    
    /**
     * Returns right after the removal, so the for-each never advances over the modified list.
     * Returns null when no bird has the id.
     */
    public PetActor removeBirdById(final String id) {
        for (final PetActor petActor : this.birds) {
            if (petActor.bird.userParrotId.equals(id)) {
                this.removeBird(petActor);
                return petActor;
            }
        }
        return null;
    }
    
    /**
     * Removes the first entry with this id from the cage's parrot list. The break matters because
     * size was read once before the loop and the list shrinks.
     */
    public void removeParrotDef(final String id) {
        final int size = this.cageInfo.parrots.size();
        for (int i = 0; i < size; ++i) {
            if (this.cageInfo.parrots.get(i).userParrotId.equals(id)) {
                this.cageInfo.parrots.remove(i);
                break;
            }
        }
    }
    
    /**
     * Follows the same pattern as removeBirdById for items, returning immediately after the
     * removal.
     */
    public DraggableActor removeItemById(final String id) {
        for (final DraggableActor draggableActor : this.items) {
            if (draggableActor.item.userItemId.equals(id)) {
                this.removeItem(draggableActor);
                return draggableActor;
            }
        }
        return null;
    }
    
    public DraggableActor findItemById(final String id) {
        for (final DraggableActor draggableActor : this.items) {
            if (draggableActor.item.userItemId.equals(id)) {
                return draggableActor;
            }
        }
        return null;
    }
    
    public PetActor findBirdById(final String id) {
        for (final PetActor petActor : this.birds) {
            if (petActor.bird.userParrotId.equals(id)) {
                return petActor;
            }
        }
        return null;
    }
    
    /**
     * The first argument is compared with bird.gender and variant with bird.species, and only
     * breedable stage 3 birds qualify. Each candidate has a one-in-three chance of being returned
     * on the spot. If none wins, the last candidate is returned, and null when there are no
     * candidates.
     */
    public PetActor findBirdBySpecies(final int speciesId, final String variant) {
        PetActor petActor = null;
        for (final PetActor petActor2 : this.birds) {
            if (petActor2.bird.gender != speciesId || petActor2.bird.stage != 3 || !petActor2.bird.species.equals(variant) || !petActor2.bird.canBreed) {
                continue;
            }
            if (MathUtils.random(0, 2) == 1) {
                return petActor2;
            }
            petActor = petActor2;
        }
        return petActor;
    }
    
    /**
     * Like findBirdBySpecies, but it ignores canBreed and returns on the first match.
     */
    public boolean hasAdultBird(final int speciesId, final String variant) {
        for (final PetActor petActor : this.birds) {
            if (petActor.bird.gender == speciesId && petActor.bird.stage == 3 && petActor.bird.species.equals(variant)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Counts birds that are TimedResourceActor instances, subclasses included.
     */
    public int countWalkingBirds() {
        int count = 0;
        for (int i = 0; i < this.birds.size(); ++i) {
            if (this.birds.get(i) instanceof TimedResourceActor) {
                ++count;
            }
        }
        return count;
    }
    
    /**
     * Advances a bird out of stage 1 or stage 2, and returns false only when the stage 1 rebuild
     * fails. From stage 1, the actor is removed and a fresh one is built from a copy through the
     * screen, placed where the old one stood, and has its behaviour reset. From stage 2, the same
     * actor becomes breedable and large. Other stages, or a newAge equal to the current stage,
     * return true with no change.
     */
    public boolean changeBirdAge(final PetActor petActor, final int newAge) {
        SinLog.debug(new StringBuilder().append("changeBirdAge  oldAge:").append(petActor.bird.age).append(" newAge:").append(newAge));
        if (petActor.bird.stage == 1 && newAge != 1) {
            petActor.bird.stage = newAge;
            BirdDialog.getInstance().hide(false);
            this.removeBird(petActor);
            final Bird2 copy = petActor.bird.copy();
            if (!GameScreen.instance.addBird(copy)) {
                return false;
            }
            // Grow time for the new stage is the teen period in whole seconds, with a minimum of
            // 1. Example: 90500 ms gives 90, and 500 ms gives 0 and therefore 1.
            copy.growSeconds = (int) (petActor.bird.teenPeriodMillis / 1000L);
            if (copy.growSeconds <= 0) {
                copy.growSeconds = 1;
            }
            // Looks the new actor up by id, because the screen's addBird returns only a boolean.
            final PetActor birdById = this.findBirdById(copy.userParrotId);
            birdById.setX(petActor.getX());
            birdById.setY(petActor.getY());
            birdById.resetBehavior();
            // Follow-up work for the old actor is posted to the Android UI thread.
            BirdlandGame.getInstance().postToUiThread(new BirdIdBundleRunnable(this, petActor));
        }
        else if (petActor.bird.stage == 2 && newAge != 2) {
            petActor.bird.stage = newAge;
            petActor.bird.canBreed = true;
            petActor.setScale(petActor.scaleBig);
            petActor.resetBehavior();
            // An open bird dialog is refreshed only if it is showing this bird.
            if (BirdDialog.getInstance().isShown()) {
                BirdDialog.getInstance().refreshIfCurrent(petActor);
            }
        }
        return true;
    }
    
    /**
     * Switches the cage background. It updates the theme music, downloads the file when it is not
     * embedded, loads it as a texture, and swaps it in as the backdrop. The loop makes at most two
     * attempts; success sets attempt to 2 to leave the loop.
     */
    public void loadThemeTexture(final String themeFile, final boolean embedded, final String oldThemeId, final String newThemeId) {
        this.updateThemeMusic(oldThemeId, newThemeId);
        int attempt = 0;
        while (attempt < 2) {
            try {
                if (!embedded) {
                    CageDownloader.downloadResource(themeFile);
                }
                this.cageInfo.themeFile = themeFile;
                this.cageInfo.themeEmbedded = embedded;
                Texture texture;
                // Embedded themes load from the internal asset root; downloaded ones load from the
                // app's cache folder on external storage.
                if (embedded) {
                    SinLog.debug(new StringBuilder().append("theme from embed: path: ").append(Paths.assetRoot).append(this.cageInfo.themeFile));
                    texture = new Texture(Gdx.files.internal(new StringBuilder(String.valueOf(Paths.assetRoot)).append(this.cageInfo.themeFile).toString()));
                }
                else {
                    texture = new Texture(Gdx.files.external("/Android/data/com.calnoria.android.game.petgame/.cache/" + this.cageInfo.themeFile));
                }
                texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
                texture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
                // The region is the texture width by screenSize[0]. Above 480, the height is fixed
                // at 480, and a width equal to screenSize[1] becomes 800. Example: 752 with
                // texture width 1280 and screenSize[1] 1280 gives an 800 x 480 region.
                int regionWidth = AppUtils.getTextureSize();
                int regionHeight = Paths.screenSize[0];
                if (Paths.screenSize[0] > 480) {
                    if (regionWidth == Paths.screenSize[1]) {
                        regionWidth = 800;
                    }
                    regionHeight = 480;
                }
                final BlendlessImage actor = new BlendlessImage(new TextureRegion(texture, 0, 0, regionWidth, regionHeight));
                // The old backdrop's texture is disposed after the image is removed, since each
                // theme load creates a new Texture.
                if (this.backgroundImage != null) {
                    this.backdropGroup.removeActor(this.backgroundImage);
                    ((TextureRegionDrawable) this.backgroundImage.getDrawable()).getRegion().getTexture().dispose();
                }
                this.backdropGroup.addActor(actor);
                this.backgroundImage = actor;
                attempt = 2;
            }
            catch (Exception ex) {
                // A failed attempt deletes the cached file so that the next attempt downloads it
                // again. The second failure posts an error report to the UI thread.
                ex.printStackTrace();
                ++attempt;
                new File(Environment.getExternalStorageDirectory() + "/Android/data/com.calnoria.android.game.petgame/.cache/" + this.cageInfo.themeFile).delete();
                if (attempt == 2) {
                    BirdlandGame.getInstance().postToUiThread(new ErrorReportRunnable(this, ex));
                }
            }
        }
    }
    
    /**
     * Chooses between the Halloween track and the normal track. Nothing happens unless there is no
     * bg music yet or the theme id changes into or out of HALLOWEEN_THEMES. Entering a Halloween
     * theme from a normal one disposes the current track and loads the Halloween one; leaving one,
     * or starting from an empty old id, loads the normal track. Playback follows the musicOn
     * preference.
     */
    public void updateThemeMusic(final String oldThemeId, final String newThemeId) {
        SinLog.debug(new StringBuilder().append(" setThemeMusic , oldId ").append(oldThemeId).append(" newId ").append(newThemeId));
        final List<String> halloweenThemes = Callback.HALLOWEEN_THEMES;
        if (GameScreen.instance.bgMusic == null || !newThemeId.equals(oldThemeId) && (halloweenThemes.contains(newThemeId) || halloweenThemes.contains(oldThemeId))) {
            // With no music at all, a track for the new theme is loaded first; the branches below
            // may dispose and reload it.
            if (GameScreen.instance.bgMusic == null) {
                if (halloweenThemes.contains(newThemeId)) {
                    this.loadMusic("snd/HalloweenTheme.ogg");
                }
                else {
                    this.loadMusic("snd/normalsoundtrack.ogg");
                }
            }
            if (halloweenThemes.contains(newThemeId) && !halloweenThemes.contains(oldThemeId) || GameScreen.instance.bgMusic == null && halloweenThemes.contains(newThemeId)) {
                this.disposeThemeMusic();
                this.loadMusic("snd/HalloweenTheme.ogg");
            }
            else if (!halloweenThemes.contains(newThemeId) && (halloweenThemes.contains(oldThemeId) || oldThemeId.equals(""))) {
                this.disposeThemeMusic();
                this.loadMusic("snd/normalsoundtrack.ogg");
            }
            // Logs when bg music is null and the new theme is not Halloween. Every other case
            // calls playMusic, which returns at once on null.
            if (GameScreen.instance.bgMusic == null && (GameScreen.instance.bgMusic != null || !halloweenThemes.contains(newThemeId))) {
                SinLog.info("music is null");
            }
            else {
                this.playMusic(GameScreen.instance.bgMusic, GamePreferences.getInstance().musicOn);
            }
        }
    }
    
    /**
     * Stops the track but keeps it, so resumeThemeMusic can play it again.
     */
    public void stopThemeMusic() {
        if (GameScreen.instance.bgMusic != null) {
            GameScreen.instance.bgMusic.stop();
        }
    }
    
    public void resumeThemeMusic() {
        if (GameScreen.instance.bgMusic != null) {
            this.playMusic(GameScreen.instance.bgMusic, GamePreferences.getInstance().musicOn);
        }
    }
    
    /**
     * Ambient music is disposed only when bg music exists. In that case both fields end up null,
     * so the next load starts fresh.
     */
    public void disposeThemeMusic() {
        if (GameScreen.instance.bgMusic != null) {
            GameScreen.instance.bgMusic.dispose();
            if (GameScreen.instance.ambientMusic != null) {
                GameScreen.instance.ambientMusic.dispose();
            }
            GameScreen.instance.bgMusic = null;
            GameScreen.instance.ambientMusic = null;
        }
    }
    
    /**
     * Replaces the screen's bg music field without disposing the previous track; callers dispose
     * first where they need to.
     */
    public void loadMusic(final String path) {
        GameScreen.instance.bgMusic = Gdx.audio.newMusic(Gdx.files.getFileHandle(path, Files.FileType.Internal));
    }
    
    /**
     * Sets looping, then plays or pauses. A null track is ignored, and any exception from the
     * audio backend is printed and swallowed.
     */
    public void playMusic(final Music music, final boolean play) {
        if (music == null) {
            return;
        }
        try {
            music.setLooping(true);
            if (play) {
                music.play();
                return;
            }
            music.pause();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Empties the cage. It clears both sync snapshots, removes every bird and item through the
     * normal removal paths, clears the dirt, and hides the offer button without releasing its
     * timer. The while loops end because each removal call takes index 0 out of the list.
     */
    public void clearCage() {
        this.itemDefs.clear();
        this.parrotDefs.clear();
        while (this.birds.size() != 0) {
            this.removeBird(this.birds.get(0));
        }
        while (this.items.size() != 0) {
            this.removeItem(this.items.get(0));
        }
        this.clearDirt();
        this.hideThemeItem(false);
    }
    
    /**
     * Resets the scroll to 0. The arrows and slider are shown and touchable only for gardens;
     * otherwise they are hidden with touches disabled.
     */
    private void updateToolbarVisibility() {
        this.sceneGroup.setX(0.0f);
        if (!this.cageInfo.isGarden) {
            this.leftArrow.setVisible(false);
            this.leftArrow.setTouchable(Touchable.disabled);
            this.rightArrow.setVisible(false);
            this.rightArrow.setTouchable(Touchable.disabled);
            this.scrollSlider.setVisible(false);
            this.scrollSlider.setTouchable(Touchable.disabled);
        }
        else {
            this.leftArrow.setVisible(true);
            this.leftArrow.setTouchable(Touchable.enabled);
            this.rightArrow.setVisible(true);
            this.rightArrow.setTouchable(Touchable.enabled);
            this.scrollSlider.setVisible(true);
            this.scrollSlider.setTouchable(Touchable.enabled);
        }
    }
    
    /**
     * Installs a cage and adapts the scene and HUD to it. It recomputes geometry, scroll controls
     * and dirt, switches between the home and shop buttons by mode, publishes the owner and cage
     * ids to the API, shows the cage name, and refreshes the lab button and bird ages.
     */
    public void setCage(final Cage cage) {
        this.cageInfo = cage;
        this.computeLayout();
        this.updateToolbarVisibility();
        // Dirt is built only for a dirty cage; clearing the previous cage's dirt is left to
        // clearCage.
        if (this.cageInfo.dirty) {
            this.buildDirt();
        }
        // In mode 2, the offer button is hidden, the shop button is swapped for the home button,
        // and item editing is switched back to the hand tool with toolMode 1.
        if (Paths.mode == 2) {
            if (this.specialOfferButton != null) {
                this.specialOfferButton.setVisible(false);
                this.specialOfferButton.setTouchable(Touchable.disabled);
            }
            if (this.uiGroup.getChildren().contains(this.shopButton, false)) {
                this.uiGroup.removeActor(this.shopButton);
            }
            if (!this.uiGroup.getChildren().contains(this.homeButton, false)) {
                this.uiGroup.addActor(this.homeButton);
            }
            if (this.activeTool == this.itemEditButton) {
                GameStage.toolMode = 1;
                this.activeTool.toggled = false;
                this.activeTool = this.handButton;
                this.handButton.toggled = true;
            }
        }
        else {
            if (this.specialOfferButton != null) {
                this.specialOfferButton.setVisible(false);
                this.specialOfferButton.setTouchable(Touchable.disabled);
            }
            if (this.uiGroup.getChildren().contains(this.homeButton, false)) {
                this.uiGroup.removeActor(this.homeButton);
            }
            if (!this.uiGroup.getChildren().contains(this.shopButton, false) && ShopManager.loaded) {
                this.uiGroup.addActor(this.shopButton);
            }
        }
        // These static API fields are set here, so later requests target this cage's owner and id.
        BirdlandApi.cageOwnerId = this.cageInfo.userId;
        BirdlandApi.syncUserCageId = this.cageInfo.cageId;
        this.showCageName(cage.name);
        UserDataManager.getInstance().userData.currentTheme = cage.theme;
        if (Paths.mode == 2) {
            // In mode 2, the friend label shows the profile's first name, cut to 10 characters on
            // an 800-wide screen and to 8 elsewhere. Other modes make the label transparent.
            this.friendHintLabel.getColor().a = 1.0f;
            this.friendHintLabel.setText(TextUtils.ellipsize(UserDataManager.getInstance().userData.currentProfile.firstName, (Paths.screenSize[1] == 800) ? 10 : 8, "..."));
        }
        else {
            this.friendHintLabel.getColor().a = 0.0f;
        }
        this.updateLabButton();
        // Ages the birds by the time since their last update, so later reads of stage and grow
        // timers see current values.
        this.updateBirdAges();
    }
    
    /**
     * The lab button shows only outside mode 2, when cross breeding is set to 1 and the player's
     * level is 5 or more.
     */
    public void updateLabButton() {
        if (this.labButton != null && Paths.mode != 2 && UserDataManager.getInstance().userData.config.enableCrossBreeding == 1 && UserDataManager.getInstance().userData.level >= 5) {
            this.labButton.setVisible(true);
            this.labButton.setTouchable(Touchable.enabled);
        }
        else {
            this.labButton.setVisible(false);
            this.labButton.setTouchable(Touchable.disabled);
        }
    }
    
    /**
     * Cuts the name to 13 characters and places the pencil 10 units right of the text, at the
     * label centre plus half the preferred width. Example: label x 100, width 200 and preferred
     * width 120 give 100 + 100 + 60 + 10 = 270. Exceptions are swallowed.
     */
    public void showCageName(final String name) {
        try {
            this.cageNameLabel.setText(TextUtils.ellipsize(name, 13, "..."));
            this.pencilImage.setX(this.cageNameLabel.getX() + this.cageNameLabel.getWidth() / 2.0f + this.cageNameLabel.getPrefWidth() / 2.0f + 10.0f);
        }
        catch (Exception ex) {}
    }
    
    /**
     * The count label follows the size of the birds list; addBird and removeBird refresh it.
     */
    public void updateBirdCountLabel() {
        this.cageNumberLabel.setText(String.valueOf(this.birds.size()));
    }
    
    /**
     * Handles three commands while no tween targets uiGroup. ui_toggle flips between hidden and
     * shown; ui_visible and ui_invisible force a state and also set the toolbar's type-4 value and
     * touchability. Hiding tweens uiGroup's type-8 value to 3 around the centre origin set in
     * buildUi; showing tweens it back to 1. The toggle moves the toolbar by half its height, the
     * forced states by its full height. Unknown commands do nothing.
     */
    public void animateUiToggle(final String command) {
        if (BirdlandGame.getInstance().tweenManager.containsTarget(this.uiGroup)) {
            return;
        }
        if (command.equals("ui_toggle")) {
            if (!this.uiHidden) {
                Tween.to(this.uiGroup, 8, 0.3f).target(3.0f, 3.0f).ease(Quad.IN).start(BirdlandGame.getInstance().tweenManager);
                Tween.to(this.toolbarGroup, 1, 0.3f).targetRelative(0.0f, this.toolbarGroup.getHeight() / 2.0f).ease(Quad.INOUT).start(BirdlandGame.getInstance().tweenManager);
                this.uiHidden = true;
            }
            else {
                Tween.to(this.uiGroup, 8, 0.3f).target(1.0f, 1.0f).ease(Quad.OUT).start(BirdlandGame.getInstance().tweenManager);
                Tween.to(this.toolbarGroup, 1, 0.3f).targetRelative(0.0f, -this.toolbarGroup.getHeight() / 2.0f).ease(Quad.INOUT).start(BirdlandGame.getInstance().tweenManager);
                this.uiHidden = false;
            }
        }
        else if (command.equals("ui_visible")) {
            Timeline.createParallel().push(Tween.to(this.uiGroup, 8, 0.3f).target(1.0f, 1.0f).ease(Quad.IN)).push(Tween.to(this.toolbarGroup, 1, 0.3f).targetRelative(0.0f, -this.toolbarGroup.getHeight()).ease(Quad.INOUT)).push(Tween.to(this.toolbarGroup, 4, 0.3f).target(1.0f).ease(Quad.INOUT)).start(BirdlandGame.getInstance().tweenManager);
            this.uiHidden = false;
            this.toolbarGroup.setTouchable(Touchable.enabled);
        }
        else if (command.equals("ui_invisible")) {
            Timeline.createParallel().push(Tween.to(this.uiGroup, 8, 0.3f).target(3.0f, 3.0f).ease(Quad.IN)).push(Tween.to(this.toolbarGroup, 1, 0.3f).targetRelative(0.0f, this.toolbarGroup.getHeight()).ease(Quad.INOUT)).push(Tween.to(this.toolbarGroup, 4, 0.3f).target(0.0f).ease(Quad.INOUT)).start(BirdlandGame.getInstance().tweenManager);
            this.uiHidden = true;
            this.toolbarGroup.setTouchable(Touchable.disabled);
        }
    }
    
    /**
     * Loads the resolution-specific fonts and atlases and builds every HUD actor. The order in
     * which actors join uiGroup at the end sets their drawing order. Actors behind config flags
     * (roulette, offer, fish guard, goal) are created and added only when their flag is set, so
     * those fields stay null otherwise.
     */
    private void buildUi() {
        this.uiGroup = new Group();
        // Putting the origin at the stage centre makes the scaling in animateUiToggle work from
        // the middle of the UI.
        this.uiGroup.setOriginX(this.getWidth() / 2.0f);
        this.uiGroup.setOriginY(this.getHeight() / 2.0f);
        // A screenSize[0] of 320 uses the small fonts and atlas. 480 and 752 share the larger
        // fonts, and 752 has its own atlas.
        if (Paths.screenSize[0] == 320) {
            this.headerFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/impressbt.fnt"), Gdx.files.internal("gfx/font_320_480/impressbt.png"), false);
            this.labelFont = new BitmapFont(Gdx.files.internal("gfx/font_320_480/cooperstd.fnt"), Gdx.files.internal("gfx/font_320_480/cooperstd.png"), false);
            this.uiAtlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/ui_pack_320_480/pack.atlas", Files.FileType.Internal));
        }
        else if (Paths.screenSize[0] == 480) {
            this.headerFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/impressbt.fnt"), Gdx.files.internal("gfx/font_480_800/impressbt.png"), false);
            this.labelFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/cooperstd.fnt"), Gdx.files.internal("gfx/font_480_800/cooperstd.png"), false);
            this.uiAtlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/ui_pack_480_800/pack.atlas", Files.FileType.Internal));
        }
        else if (Paths.screenSize[0] == 752) {
            this.headerFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/impressbt.fnt"), Gdx.files.internal("gfx/font_480_800/impressbt.png"), false);
            this.labelFont = new BitmapFont(Gdx.files.internal("gfx/font_480_800/cooperstd.fnt"), Gdx.files.internal("gfx/font_480_800/cooperstd.png"), false);
            this.uiAtlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/ui_pack_752_1280/pack.atlas", Files.FileType.Internal));
        }
        // The font for the exp and friend labels: the ultra small font at 752 and the default font
        // elsewhere.
        BitmapFont bitmapFont;
        if (Paths.screenSize[0] == 752) {
            bitmapFont = FontProvider.getInstance().getJandaUltraSmallFont();
        }
        else {
            bitmapFont = FontProvider.getInstance().getDefaultFont();
        }
        this.bubbleAtlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/bubble_anim/pack", Files.FileType.Internal));
        // buildFonts reads headerFont, so it must follow the font selection above.
        this.buildFonts();
        bitmapFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.labelFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.uiAtlas.findRegion("foto");
        final AtlasRegion statusRegion = this.uiAtlas.findRegion("hungerhappyBG");
        final Image statusImage = new Image(statusRegion);
        statusImage.setTouchable(Touchable.disabled);
        ActorUtils.place(statusImage, statusRegion);
        final AtlasRegion pencilRegion = this.uiAtlas.findRegion("pencil");
        this.pencilImage = new Image(pencilRegion);
        this.pencilImage.setTouchable(Touchable.disabled);
        ActorUtils.place(this.pencilImage, pencilRegion);
        final AtlasRegion topRegion = this.uiAtlas.findRegion("topBg");
        final Image topImage = new Image(topRegion);
        topImage.setTouchable(Touchable.disabled);
        ActorUtils.place(topImage, topRegion);
        final AtlasRegion bottomRegion = this.uiAtlas.findRegion("botBg");
        final Image bottomImage = new Image(bottomRegion);
        bottomImage.setTouchable(Touchable.disabled);
        ActorUtils.place(bottomImage, bottomRegion);
        final AtlasRegion petsRegion = this.uiAtlas.findRegion("pets");
        final Image petsImage = new Image(petsRegion);
        petsImage.setTouchable(Touchable.disabled);
        ActorUtils.place(petsImage, petsRegion);
        final AtlasRegion expBarBgRegion = this.uiAtlas.findRegion("expBarBg");
        this.expBarBg = new Image(expBarBgRegion);
        this.expBarBg.setTouchable(Touchable.disabled);
        ActorUtils.place(this.expBarBg, expBarBgRegion);
        // The 752 layout uses a different font for the level number and shifts it 4 more units
        // down.
        if (Paths.screenSize[0] == 752) {
            this.levelHintLabel = AppUtils.createLabelWithRegion(FontProvider.getInstance().getLuckyFont(), this.uiAtlas.findRegion("levelHint"), 1);
            this.levelHintLabel.moveBy(0.0f, -4.0f + this.textYOffset);
        }
        else {
            this.levelHintLabel = AppUtils.createLabelWithRegion(FontProvider.getInstance().getLuckySmallBrownFont(), this.uiAtlas.findRegion("levelHint"), 1);
            this.levelHintLabel.moveBy(0.0f, this.textYOffset);
        }
        final AtlasRegion featherRegion = this.uiAtlas.findRegion("featherBg");
        final ClickableImage featherButton = new ClickableImage(featherRegion, this.uiAtlas.findRegion("featherBgPressed"));
        ActorUtils.place(featherButton, featherRegion);
        featherButton.callback = new ShowInfoDialogCallback(this);
        if (Paths.screenSize[0] == 752) {
            this.featherHintLabel = AppUtils.createLabelWithRegion(FontProvider.getInstance().getJandaUltraSmallFont(), this.uiAtlas.findRegion("featherHint"), 1);
            this.featherHintLabel.moveBy(0.0f, this.textYOffset);
        }
        else {
            this.featherHintLabel = AppUtils.createLabelWithRegion(FontProvider.getInstance().getJandaSmallestFont(), this.uiAtlas.findRegion("featherHint"), 1);
            this.featherHintLabel.moveBy(0.0f, this.textYOffset);
        }
        final AtlasRegion coinRegion = this.uiAtlas.findRegion("coinBg");
        final ClickableImage coinButton = new ClickableImage(coinRegion, this.uiAtlas.findRegion("coinBgPressed"));
        ActorUtils.place(coinButton, coinRegion);
        coinButton.callback = new ShowWarningDialogCallback(this);
        if (Paths.screenSize[0] == 752) {
            this.coinHintLabel = AppUtils.createLabelWithRegion(FontProvider.getInstance().getJandaUltraSmallFont(), this.uiAtlas.findRegion("coinHint"), 1);
            this.coinHintLabel.moveBy(0.0f, this.textYOffset);
        }
        else {
            this.coinHintLabel = AppUtils.createLabelWithRegion(FontProvider.getInstance().getJandaSmallestFont(), this.uiAtlas.findRegion("coinHint"), 1);
            this.coinHintLabel.moveBy(0.0f, this.textYOffset);
        }
        final AtlasRegion cageNameRegion = this.uiAtlas.findRegion("cageNameHint");
        this.cageNameBg = new NameImage(cageNameRegion);
        ActorUtils.place(this.cageNameBg, cageNameRegion);
        this.cageNameLabel = AppUtils.createLabelWithRegion(FontProvider.getInstance().getLuckySmallDarkBrownFont(), cageNameRegion, 1);
        this.cageNameLabel.moveBy(0.0f, this.textYOffset);
        this.cageNameBg.setWidth(cageNameRegion.packedWidth);
        this.cageNameBg.setHeight(this.cageNameLabel.getHeight());
        if (Paths.screenSize[0] == 752) {
            this.cageNumberLabel = AppUtils.createLabelWithRegion(FontProvider.getInstance().getJandaUltraSmallFont(), this.uiAtlas.findRegion("CageNumberHint"), 1);
            this.cageNumberLabel.moveBy(0.0f, this.textYOffset);
        }
        else {
            this.cageNumberLabel = AppUtils.createLabelWithRegion(FontProvider.getInstance().getJandaSmallestFont(), this.uiAtlas.findRegion("CageNumberHint"), 1);
            this.cageNumberLabel.moveBy(0.0f, this.textYOffset);
        }
        this.fullscreenButton = new ClickableImage(this.uiAtlas.findRegion("fullscreenBtn"), this.uiAtlas.findRegion("fullscreenBtnPressed"));
        this.fullscreenButton.callback = new UiToggleCallback(this);
        final AtlasRegion settingsRegion = this.uiAtlas.findRegion("settingsBtn");
        this.settingsButton = new ClickableImage(settingsRegion, this.uiAtlas.findRegion("settingsBtnPressed"));
        // The settings button starts one button height plus 10 below the fullscreen button inside
        // toolbarGroup.
        this.settingsButton.moveBy(0.0f, -this.settingsButton.getHeight() - 10.0f);
        this.settingsButton.callback = new ToppanelRefreshCallback(this);
        // toolbarGroup spans both buttons. Example with the fullscreen button at y 0 and height
        // 50: settings moves to -60, and the height becomes 0 - (-60) + 50 = 110.
        this.toolbarGroup.setWidth(this.fullscreenButton.getWidth());
        this.toolbarGroup.setHeight(this.fullscreenButton.getY() - this.settingsButton.getY() + this.fullscreenButton.getHeight());
        ActorUtils.place(this.toolbarGroup, this.uiAtlas.findRegion("fullscreenBtn"));
        final AtlasRegion expBarFrameRegion = this.uiAtlas.findRegion("expBarBg");
        final Image expBarFrame = new Image(expBarFrameRegion);
        expBarFrame.setTouchable(Touchable.disabled);
        ActorUtils.place(expBarFrame, expBarFrameRegion);
        final AtlasRegion expBarRegion = this.uiAtlas.findRegion("expBar");
        this.expBar = new Image(expBarRegion);
        this.expBar.setTouchable(Touchable.disabled);
        // The bars are anchored at their lower-left origin, so the scale tweens in updateExpBar,
        // updateHungerBar and animateHappyBar work from the left edge.
        this.expBar.setOriginX(0.0f);
        this.expBar.setOriginY(0.0f);
        ActorUtils.place(this.expBar, expBarRegion);
        final AtlasRegion starRegion = this.uiAtlas.findRegion("star");
        this.starImage = new Image(starRegion);
        this.starImage.setTouchable(Touchable.disabled);
        ActorUtils.place(this.starImage, starRegion);
        this.expHintLabel = AppUtils.createLabelWithRegion(bitmapFont, this.uiAtlas.findRegion("expHint"), 1);
        this.expHintLabel.moveBy(0.0f, this.textYOffset);
        final AtlasRegion hungerBarRegion = this.uiAtlas.findRegion("hungerBar");
        this.hungerBar = new Image(hungerBarRegion);
        this.hungerBar.setTouchable(Touchable.disabled);
        this.hungerBar.setOriginX(0.0f);
        this.hungerBar.setOriginY(0.0f);
        ActorUtils.place(this.hungerBar, hungerBarRegion);
        final AtlasRegion happyBarRegion = this.uiAtlas.findRegion("happyBar");
        this.happyBar = new Image(this.uiAtlas.findRegion("happyBar"));
        this.happyBar.setTouchable(Touchable.disabled);
        this.happyBar.setOriginX(0.0f);
        this.happyBar.setOriginY(0.0f);
        ActorUtils.place(this.happyBar, happyBarRegion);
        final AtlasRegion handRegion = this.uiAtlas.findRegion("handBtn");
        this.handButton = new ToggleRegionActor("interactionButton", handRegion, this.uiAtlas.findRegion("handBtnPressed"));
        ActorUtils.place(this.handButton, handRegion);
        this.handButton.listener = new TabOneSelectListener(this);
        final AtlasRegion rouletteRegion = this.uiAtlas.findRegion("rouletteBtn");
        this.rouletteButton = new ClickableImage(rouletteRegion, this.uiAtlas.findRegion("rouletteBtnPressed"));
        // The roulette UI is built only when the config enables it; rouletteCountLabel stays null
        // otherwise.
        if (UserDataManager.getInstance().userData.config.showRoulette) {
            this.rouletteCountLabel = new Label("5", new Label.LabelStyle(this.labelFont, Color.WHITE));
            rouletteRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            ActorUtils.place(this.rouletteButton, rouletteRegion);
            this.rouletteButton.callback = new ShowTutorialListener(this);
            final String lastDate = GamePreferences.getInstance().getRouletteSpinDate();
            final Time time = new Time();
            time.setToNow();
            // Builds today's key as year-month-day from android.text.format.Time, whose month
            // counts from 0. When compareDates(stored, today) returns 1, the stored date is
            // replaced and the spin count is reset to 0.
            final String today = new StringBuilder(String.valueOf(time.year)).append("-").append(time.month).append("-").append(time.monthDay).toString();
            if (AppUtils.compareDates(lastDate, today) == 1) {
                GamePreferences.getInstance().setRouletteSpinDate(today);
                GamePreferences.getInstance().setRouletteSpinsCount(0);
            }
            // The count badge sits right of the button centre by a seventeenth of the pressed
            // region's width and below the middle by a tenth of its height, in integer math.
            // Example: an 85 x 80 region gives x + 42 + 5 and y + 40 - 8.
            this.rouletteCountLabel.setX(this.rouletteButton.getX() + this.rouletteButton.pressedRegion.getRegionWidth() / 2 + this.rouletteButton.pressedRegion.getRegionWidth() / 17);
            this.rouletteCountLabel.setY(this.rouletteButton.getY() + this.rouletteButton.pressedRegion.getRegionHeight() / 2 - this.rouletteButton.pressedRegion.getRegionHeight() / 10);
            this.rouletteCountLabel.setAlignment(Align.center);
            // Shows the free spins left: 5 free and 2 used give 3.
            this.rouletteCountLabel.setText(new StringBuilder(String.valueOf(UserDataManager.getInstance().userData.config.rouletteFreeSpins - GamePreferences.getInstance().getRouletteSpinsCount())).toString());
        }
        final AtlasRegion birdRegion = this.uiAtlas.findRegion("birdBtn");
        this.birdEditButton = new ToggleRegionActor("birdEditButton", birdRegion, this.uiAtlas.findRegion("birdBtnPressed"));
        ActorUtils.place(this.birdEditButton, birdRegion);
        this.birdEditButton.listener = new TabTwoSelectListener(this);
        final AtlasRegion itemRegion = this.uiAtlas.findRegion("itemBtn");
        this.itemEditButton = new ToggleRegionActor("itmEditButton", itemRegion, this.uiAtlas.findRegion("itemBtnPressed"));
        ActorUtils.place(this.itemEditButton, itemRegion);
        this.itemEditButton.listener = new TabThreeSelectListener(this);
        final AtlasRegion cleanRegion = this.uiAtlas.findRegion("cleanBtn");
        this.cleanButton = new ToggleRegionActor("cleanCageButton", cleanRegion, this.uiAtlas.findRegion("cleanBtnPressed"));
        ActorUtils.place(this.cleanButton, cleanRegion);
        this.cleanButton.listener = new TabFourSelectListener(this);
        PackageInfo packageInfo = null;
        // When the config promotes another package, the PackageManager lookup throws
        // NameNotFoundException if that package is not installed, leaving packageInfo null. Only
        // then is the promo icon requested.
        if (UserDataManager.getInstance().userData.config.showNewgameAnimatedPlayButton) {
            try {
                packageInfo = BirdlandGame.getInstance().activity.getApplication().getPackageManager().getPackageInfo(UserDataManager.getInstance().userData.config.newgameAnimatedPlayButtonPackage, 0);
            }
            catch (PackageManager.NameNotFoundException ex) {}
            if (packageInfo == null) {
                new AsyncRequester().request("http://cdn.example/apps/game/images/ad_icon/" + UserDataManager.getInstance().userData.config.newgameAnimatedPlayButtonIcon);
            }
        }
        // The offer button exists only when the package dialog is enabled outside mode 2. It
        // starts half transparent while the shop is still loading.
        if (GameConfig.enablePackageDialog && Paths.mode != 2) {
            final AtlasRegion specialOfferRegion = this.uiAtlas.findRegion("specialOfferBtn");
            this.specialOfferButton = new ClickableImage(specialOfferRegion, this.uiAtlas.findRegion("specialOfferBtnPressed"));
            ActorUtils.place(this.specialOfferButton, specialOfferRegion);
            if (!ShopManager.loaded) {
                this.specialOfferButton.getColor().a = 0.5f;
            }
            this.specialOfferButton.callback = new AlphaCheckListener(this);
        }
        final AtlasRegion shopRegion = this.uiAtlas.findRegion("shopBtn");
        this.shopButton = new ClickableImage(shopRegion, this.uiAtlas.findRegion("shopBtnPressed"));
        // The shop button is also half transparent until the shop has loaded.
        if (!ShopManager.loaded) {
            this.shopButton.getColor().a = 0.5f;
        }
        ActorUtils.place(this.shopButton, shopRegion);
        this.shopButton.callback = new ConfirmListener(this);
        final AtlasRegion homeRegion = this.uiAtlas.findRegion("homeBtn");
        this.homeButton = new ClickableImage(homeRegion, this.uiAtlas.findRegion("homeBtnPressed"));
        ActorUtils.place(this.homeButton, homeRegion);
        this.homeButton.callback = new StartLevelListener(this);
        final AtlasRegion cageRegion = this.uiAtlas.findRegion("cageBtn");
        this.cageButton = new ClickableImage(cageRegion, this.uiAtlas.findRegion("cageBtnPressed"));
        ActorUtils.place(this.cageButton, cageRegion);
        this.cageButton.callback = new ShowDialog19Listener(this);
        final AtlasRegion labRegion = this.uiAtlas.findRegion("labBtn");
        this.labButton = new ClickableImage(labRegion, this.uiAtlas.findRegion("labBtnPressed"));
        ActorUtils.place(this.labButton, labRegion);
        this.labButton.callback = new ShowDialog26Listener(this);
        final AtlasRegion friendRegion = this.uiAtlas.findRegion("friendBtn");
        this.friendButton = new ClickableImage(friendRegion, this.uiAtlas.findRegion("friendBtnPressed"));
        ActorUtils.place(this.friendButton, friendRegion);
        this.friendButton.callback = new ShowRatingDialogListener(this);
        if (UserDataManager.getInstance().userData.config.enableChristmas) {
            final AtlasRegion fishGuardRegion = this.uiAtlas.findRegion("fishGuardBtn");
            this.fishGuardButton = new ClickableImage(fishGuardRegion, this.uiAtlas.findRegion("fishGuardBtnPressed"));
            ActorUtils.place(this.fishGuardButton, fishGuardRegion);
            this.fishGuardButton.callback = new ShowDialog14Listener(this);
        }
        // The goal button is built only when goals are enabled. resetGoalButton places it, and its
        // x becomes the home position that checkAdReached compares against.
        if (!GoalManager.getInstance().disabled) {
            final AtlasRegion goalRegion = this.uiAtlas.findRegion("goalBtn");
            goalRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            this.goalButton = new ClickableImage(goalRegion, this.uiAtlas.findRegion("goalBtnPressed"));
            this.resetGoalButton();
            this.goalButtonHomeX = this.goalButton.getX();
            this.goalButton.callback = new ClearCacheListener(this);
        }
        // An ad is chosen only for a positive result from pickAdId, which also serves as the index
        // into getAds. Its bitmap starts loading, and the config may show it right away.
        final int adIndex = AdRewardManager.getInstance().pickAdId();
        if (adIndex > 0) {
            this.adData = AdRewardManager.getInstance().getAds().get(adIndex);
            AdRewardManager.getInstance().loadAdBitmap(this.adData);
            if (UserDataManager.getInstance().userData.config.autoShowAd) {
                AdRewardManager.getInstance().showAd(this.adData);
            }
        }
        this.uiAtlas.findRegion("friendCageBg");
        this.friendHintLabel = AppUtils.createLabelWithRegion(bitmapFont, this.uiAtlas.findRegion("friendHint"), 1);
        this.friendHintLabel.moveBy(0.0f, this.textYOffset);
        this.friendHintLabel.setTouchable(Touchable.disabled);
        // Actors are added back to front: status background, happy and hunger bars, top and bottom
        // backgrounds, pets, shop, exp bar parts, then labels and buttons. Later actors draw over
        // earlier ones.
        this.uiGroup.addActor(statusImage);
        this.uiGroup.addActor(this.happyBar);
        this.uiGroup.addActor(this.hungerBar);
        this.uiGroup.addActor(topImage);
        this.uiGroup.addActor(bottomImage);
        this.uiGroup.addActor(petsImage);
        this.uiGroup.addActor(this.shopButton);
        this.uiGroup.addActor(this.expBarBg);
        this.uiGroup.addActor(expBarFrame);
        this.uiGroup.addActor(this.expBar);
        this.uiGroup.addActor(this.starImage);
        this.uiGroup.addActor(this.expHintLabel);
        this.uiGroup.addActor(this.levelHintLabel);
        this.uiGroup.addActor(coinButton);
        this.uiGroup.addActor(this.coinHintLabel);
        this.uiGroup.addActor(this.cageNameBg);
        this.uiGroup.addActor(this.cageNameLabel);
        this.uiGroup.addActor(this.cageNumberLabel);
        this.uiGroup.addActor(featherButton);
        this.uiGroup.addActor(this.featherHintLabel);
        this.uiGroup.addActor(this.handButton);
        this.uiGroup.addActor(this.birdEditButton);
        this.uiGroup.addActor(this.itemEditButton);
        this.uiGroup.addActor(this.cleanButton);
        this.uiGroup.addActor(this.cageButton);
        this.uiGroup.addActor(this.pencilImage);
        this.uiGroup.addActor(this.labButton);
        // updateLabButton runs after labButton exists and before any cage is known; it uses only
        // mode, config and level.
        this.updateLabButton();
        // toolbarGroup is added to the stage before uiGroup, so uiGroup draws over it.
        this.addActor(this.toolbarGroup);
        this.toolbarGroup.addActor(this.fullscreenButton);
        this.toolbarGroup.addActor(this.settingsButton);
        if (GameConfig.enablePackageDialog && Paths.mode != 2) {
            this.uiGroup.addActor(this.specialOfferButton);
        }
        this.uiGroup.addActor(this.friendButton);
        this.uiGroup.addActor(this.friendHintLabel);
        if (UserDataManager.getInstance().userData.config.enableChristmas) {
            this.uiGroup.addActor(this.fishGuardButton);
        }
        if (UserDataManager.getInstance().userData.config.showRoulette) {
            this.uiGroup.addActor(this.rouletteButton);
            this.uiGroup.addActor(this.rouletteCountLabel);
        }
        if (!GoalManager.getInstance().disabled) {
            this.uiGroup.addActor(this.goalButton);
        }
        this.uiGroup.setX(0.0f);
        this.uiGroup.setY(0.0f);
        // The hand tool starts toggled, matching the toolMode 1 set by the constructor.
        this.activeTool = this.handButton;
        this.activeTool.toggled = true;
        this.addActor(this.uiGroup);
    }
    
    /**
     * Sends every walking bird except the two given ones and bounce actors to a point 200 units
     * past the right edge of the texture, at the bird's own height. Each bird's current action is
     * cleared first, and then action 13 is started.
     */
    public void sendOtherBirdsAway(final PetActor first, final PetActor second) {
        for (int i = 0; i < this.birds.size(); ++i) {
            final PetActor petActor = this.birds.get(i);
            if (!petActor.equals(first) && !petActor.equals(second) && !(petActor instanceof BounceActor) && petActor instanceof TimedResourceActor) {
                final TimedResourceActor timedResourceActor = (TimedResourceActor) petActor;
                final Vector2 vector2 = new Vector2();
                vector2.x = this.getWidth() + 200.0f;
                vector2.y = timedResourceActor.getY();
                timedResourceActor.currentAction = null;
                timedResourceActor.setWalkTarget(vector2);
                timedResourceActor.startAction(13);
            }
        }
    }
    
    /**
     * Clears the actions on every bird. Walking birds are made idle and active, have their tween
     * released, and start action 15.
     */
    public void resetBirds() {
        for (int i = 0; i < this.birds.size(); ++i) {
            final PetActor petActor = this.birds.get(i);
            petActor.clearActions();
            if (petActor instanceof TimedResourceActor) {
                final TimedResourceActor timedResourceActor = (TimedResourceActor) petActor;
                timedResourceActor.setIdle(true);
                timedResourceActor.setActive(true);
                timedResourceActor.releaseTween();
                timedResourceActor.startAction(15);
            }
        }
    }
    
    /**
     * Posts the goal button's move-left runnable to the game thread only while the button is at or
     * right of its home x.
     */
    public void checkAdReached() {
        if (this.goalButton != null && !(this.goalButton.getX() < this.goalButtonHomeX)) {
            BirdlandGame.getInstance().postToGameThread(new MoveLeftRunnable(this));
        }
    }
    
    /**
     * Posts the move-back runnable only while the button sits left of x 0.
     */
    public void checkAdLeft() {
        if (this.goalButton != null && !(this.goalButton.getX() >= 0.0f)) {
            BirdlandGame.getInstance().postToGameThread(new MoveToTargetRunnable(this));
        }
    }
    
    /**
     * Tweens the happy bar's type-8 value to (scale, 1) over 0.2 s.
     */
    public void animateHappyBar(final float scale) {
        Tween.to(this.happyBar, 8, 0.2f).target(scale, 1.0f).start(BirdlandGame.getInstance().tweenManager);
    }
    
    /**
     * Restores scale and rotation and centres the origin, kills any running tween on the button,
     * and re-places it from the goalBtn region. A null button is ignored.
     */
    final void resetGoalButton() {
        if (this.goalButton == null) {
            return;
        }
        this.goalButton.setScaleX(1.0f);
        this.goalButton.setScaleY(1.0f);
        this.goalButton.setRotation(0.0f);
        this.goalButton.setOriginX(this.goalButton.getWidth() / 2.0f);
        this.goalButton.setOriginY(this.goalButton.getHeight() / 2.0f);
        if (BirdlandGame.getInstance().tweenManager.containsTarget(this.goalButton)) {
            BirdlandGame.getInstance().tweenManager.killTarget(this.goalButton);
        }
        ActorUtils.place(this.goalButton, this.uiAtlas.findRegion("goalBtn"));
    }
    
    /**
     * Posts the goal animation to the game thread; an exception from posting is reported with its
     * stack trace.
     */
    public void openGoal() {
        if (this.goalButton != null) {
            try {
                BirdlandGame.getInstance().postToGameThread(new AnimateSequenceRunnable(this));
            }
            catch (Exception ex) {
                BirdlandApi.reportException(AppUtils.getStackTraceText(ex), BirdlandGame.getInstance().activity);
            }
        }
    }
    
    /**
     * Sets the final scale at once and also starts a 0.2 s tween to the same target.
     */
    public void updateHungerBar(final float scale) {
        Tween.to(this.hungerBar, 8, 0.2f).target(scale, 1.0f).start(BirdlandGame.getInstance().tweenManager);
        this.hungerBar.setScaleX(scale);
    }
    
    /**
     * Shows experience as current/next and tweens the bar to the progress fraction between the two
     * thresholds over 0.6 s. Example: experience 150 with thresholds 100 and 300 gives (150 - 100)
     * / (300 - 100) = 0.25.
     */
    public void updateExpBar(final int experience, final int nextLevelExp, final int levelExp, final int level) {
        this.expHintLabel.setText(experience + "/" + nextLevelExp);
        Tween.to(this.expBar, 8, 0.6f).target((float) (experience - levelExp) / (nextLevelExp - levelExp), 1.0f).start(BirdlandGame.getInstance().tweenManager);
        this.levelHintLabel.setText(String.valueOf(level));
    }
    
    /**
     * The centre of the exp bar in stage coordinates, adding uiGroup's offset; uiGroup's scale is
     * not applied.
     */
    public float getExpBarX() {
        return this.uiGroup.getX() + this.expBar.getX() + this.expBar.getWidth() * 0.5f;
    }
    
    public float getExpBarY() {
        return this.uiGroup.getY() + this.expBar.getY() + this.expBar.getHeight() * 0.5f;
    }
    
    /**
     * The same centre calculation for the coin label.
     */
    public float getCoinHintX() {
        return this.uiGroup.getX() + this.coinHintLabel.getX() + this.coinHintLabel.getWidth() * 0.5f;
    }
    
    public float getCoinHintY() {
        return this.uiGroup.getY() + this.coinHintLabel.getY() + this.coinHintLabel.getHeight() * 0.5f;
    }
    
    /**
     * The left edge, not the centre, of the feather label in stage coordinates.
     */
    public float getFeatherHintX() {
        return this.uiGroup.getX() + this.featherHintLabel.getX();
    }
    
    /**
     * The null check allows calls before buildUi has created the label.
     */
    public void setCoinText(final int coins) {
        if (this.coinHintLabel != null) {
            this.coinHintLabel.setText(String.valueOf(coins));
        }
    }
    
    public void setFeatherText(final int feathers) {
        if (this.featherHintLabel != null) {
            this.featherHintLabel.setText(String.valueOf(feathers));
        }
    }
    
    /**
     * Required by ValueChangeListener; value changes are ignored.
     */
    @Override
    public void onValueChanged(final SlidingBar slidingBar, final float value, final float oldValue) {
    }
    
    /**
     * Moves the scene by amount in garden cages while no drag is in progress. It then clamps the
     * offset, resets the idle time and brings the arrows back.
     */
    private void scrollBy(final float amount) {
        if (this.cageInfo != null && this.cageInfo.isGarden && !this.dragging) {
            this.sceneGroup.moveBy(amount, 0.0f);
            this.clampScroll();
            this.idleTime = 0.0f;
            this.showArrows();
        }
    }
    
    /**
     * Sets an absolute offset, but only while dragging is true in a garden cage; the result is
     * clamped as in scrollBy.
     */
    final void scrollTo(final float x) {
        if (this.cageInfo != null && this.cageInfo.isGarden && this.dragging) {
            this.sceneGroup.setX(x);
            this.clampScroll();
            this.idleTime = 0.0f;
            this.showArrows();
        }
    }
    
    /**
     * Keeps the offset in [-maxScrollX, 0] and mirrors it as a percentage on the slider. Example:
     * maxScrollX 800 and x -200 give 25.
     */
    private void clampScroll() {
        if (this.sceneGroup.getX() > 0.0f) {
            this.sceneGroup.setX(0.0f);
        }
        if (this.sceneGroup.getX() < -this.maxScrollX) {
            this.sceneGroup.setX(-this.maxScrollX);
        }
        this.scrollSlider.setValue(100.0f * Math.abs(this.sceneGroup.getX() / -this.maxScrollX));
    }
    
    /**
     * Tweens both arrows' type-4 value to 0.7 and the slider's to 1 when no transition runs and
     * panelOpen is false. transitionRunning is set here, so repeat calls are ignored until
     * something clears it.
     */
    private void showArrows() {
        if (!this.transitionRunning && !this.panelOpen) {
            Timeline.createParallel().push(Tween.to(this.leftArrow, 4, 0.3f).target(0.7f)).push(Tween.to(this.rightArrow, 4, 0.3f).target(0.7f)).push(Tween.to(this.scrollSlider, 4, 0.3f).target(1.0f)).setCallback(new EnableTouchListener(this)).start(BirdlandGame.getInstance().tweenManager);
            this.transitionRunning = true;
        }
    }
    
    /**
     * Tweens the arrows to 0.3 and the slider to 0 once at least 2 s of idle time have passed,
     * with panelOpen set and no transition running. Slider touches are turned off at once, and
     * idle time restarts.
     */
    private void hideArrows() {
        if (!this.transitionRunning && this.panelOpen && !(this.idleTime < 2.0f)) {
            this.idleTime = 0.0f;
            Timeline.createParallel().push(Tween.to(this.leftArrow, 4, 0.3f).target(0.3f)).push(Tween.to(this.rightArrow, 4, 0.3f).target(0.3f)).push(Tween.to(this.scrollSlider, 4, 0.3f).target(0.0f)).setCallback(new DisableTouchListener(this)).start(BirdlandGame.getInstance().tweenManager);
            this.scrollSlider.setTouchable(Touchable.disabled);
            this.transitionRunning = true;
        }
    }
    
    /**
     * Handles game touches before scene2d. It closes the collections board, converts the point to
     * stage coordinates, dismisses dialogs on an outside touch, grabs pets in tool mode 1 and the
     * touched item, and then always passes the event on to Stage.
     */
    @Override
    public boolean touchDown(final int screenX, final int screenY, final int pointer, final int button) {
        int i = 0;
        if (!this.inputLocked) {
            CollectionsBoard.getInstance().board.closeAnimated(null);
            this.screenToStageCoordinates(this.touchPoint.set(screenX, screenY));
            this.touchStartX = this.touchPoint.x;
            // Only one of these runs per touch: the egg dialog check first, then the bird dialog
            // check, then the tool 4 cleaning sound. The sound branch also mutes ambient music
            // until touchUp.
            if (EggDialogue.getInstance().visible) {
                if (EggDialogue.getInstance().findActorAt(this.touchPoint.x, this.touchPoint.y) == null) {
                    EggDialogue.getInstance().hide();
                }
            }
            else if (BirdDialog.getInstance().isShown()) {
                if (BirdDialog.getInstance().hitActor(this.touchPoint.x, this.touchPoint.y) == null) {
                    BirdDialog.getInstance().hide(true);
                }
            }
            else if (GameStage.toolMode == 4) {
                SoundManager.getInstance().playSound(GameScreen.instance.cleanSound);
                if (GameScreen.instance.ambientMusic != null) {
                    GameScreen.instance.ambientMusic.setVolume(0.0f);
                }
            }
            // Every pettable bird under the finger gets its last touch time. Those not in an
            // action with zOrder 6 stop walking and queue the finger pose. draggedBird ends up as
            // the last such bird in list order.
            if (GameStage.toolMode == 1) {
                for (int j = 0; j < this.birds.size(); ++j) {
                    final PetActor petActor = (PetActor) this.birds.get(j).hitPet(this.touchPoint.x, this.touchPoint.y);
                    if (petActor != null && petActor.isPettable()) {
                        this.draggedBird = petActor;
                        petActor.setLastTouch(System.currentTimeMillis());
                        if (petActor.currentAction.zOrder != 6) {
                            petActor.setWalking(false);
                            petActor.queueStandFinger();
                        }
                    }
                }
            }
            // Items are scanned in list order, and the loop stops at the first hit. An item
            // already held from an earlier touch keeps the role of draggedItem and receives this
            // touch instead.
            while (i < this.items.size()) {
                final DraggableActor draggableActor = (DraggableActor) this.items.get(i).hitItem(this.touchPoint.x, this.touchPoint.y);
                if (draggableActor != null) {
                    if (this.draggedItem == null) {
                        this.draggedItem = draggableActor;
                    }
                    this.draggedItem.onTouchDown(this.touchPoint.x, this.touchPoint.y, pointer, button);
                    break;
                }
                ++i;
            }
            return super.touchDown(screenX, screenY, pointer, button);
        }
        return super.touchDown(screenX, screenY, pointer, button);
    }
    
    /**
     * Ends a touch. It restores ambient volume, removes the hand and clean cursors, releases the
     * dragged item with raw screen coordinates, clears dragging and takes the shine effect off the
     * screen.
     */
    @Override
    public boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
        if (this.inputLocked) {
            return super.touchUp(screenX, screenY, pointer, button);
        }
        if (GameScreen.instance.ambientMusic != null) {
            GameScreen.instance.ambientMusic.setVolume(1.0f);
        }
        if (this.handActor != null) {
            this.handActor.remove();
            this.handActor = null;
        }
        if (this.cleanActor != null) {
            this.cleanActor.remove();
            this.cleanActor = null;
        }
        if (this.draggedItem != null) {
            this.draggedItem.onTouchUp(screenX, screenY, pointer);
            this.draggedItem = null;
        }
        this.dragging = false;
        GameScreen.instance.removeEffect(this.shineEffect);
        return super.touchUp(screenX, screenY, pointer, button);
    }
    
    /**
     * Moves the dragged item and then drives the tool cursors. Each over flag is a strict
     * rectangle test, so a finger exactly on a button edge counts as outside.
     */
    @Override
    public boolean touchDragged(final int screenX, final int screenY, final int pointer) {
        if (this.inputLocked) {
            return super.touchDragged(screenX, screenY, pointer);
        }
        this.screenToStageCoordinates(this.touchPoint.set(screenX, screenY));
        if (this.draggedItem != null) {
            this.draggedItem.onTouchDragged(this.touchPoint.x, this.touchPoint.y, pointer);
        }
        final boolean overShop = this.touchPoint.x > this.shopButton.getX() && this.touchPoint.y > this.shopButton.getY() && this.touchPoint.x < this.shopButton.getX() + this.shopButton.getWidth() && this.touchPoint.y < this.shopButton.getY() + this.shopButton.getHeight();
        final boolean overHome = this.touchPoint.x > this.homeButton.getX() && this.touchPoint.y > this.homeButton.getY() && this.touchPoint.x < this.homeButton.getX() + this.homeButton.getWidth() && this.touchPoint.y < this.homeButton.getY() + this.homeButton.getHeight();
        final boolean overCage = this.touchPoint.x > this.cageButton.getX() && this.touchPoint.y > this.cageButton.getY() && this.touchPoint.x < this.cageButton.getX() + this.cageButton.getWidth() && this.touchPoint.y < this.cageButton.getY() + this.cageButton.getHeight();
        final boolean overFriend = this.touchPoint.x > this.friendButton.getX() && this.touchPoint.y > this.friendButton.getY() && this.touchPoint.x < this.friendButton.getX() + this.friendButton.getWidth() && this.touchPoint.y < this.friendButton.getY() + this.friendButton.getHeight();
        final boolean overLab = this.touchPoint.x > this.labButton.getX() && this.touchPoint.y > this.labButton.getY() && this.touchPoint.x < this.labButton.getX() + this.labButton.getWidth() && this.touchPoint.y < this.labButton.getY() + this.labButton.getHeight();
        if (GameStage.toolMode == 1) {
            // Adds the sponge bubble group once, found by name on the root.
            if (GameStage.instance.getRoot().findActor(this.spongeBubbleGroup.getName()) == null) {
                GameStage.instance.addActor(this.spongeBubbleGroup);
            }
            if (!overShop && !overHome && !overCage && !overFriend && !overLab) {
                // The first drag event creates the hand cursor off screen at (-100, -100). Later
                // events place it left of the finger by its own width. Over any of the five
                // buttons, the cursor is removed.
                if (this.handActor == null) {
                    this.handActor = new AnimatedActor(this.uiAtlas.findRegions("handActor"));
                    this.handActor.play();
                    this.handActor.setX(-100.0f);
                    this.handActor.setY(-100.0f);
                    this.handActor.setScaleX(1.4f);
                    this.handActor.setScaleY(1.4f);
                    this.addActor(this.handActor);
                }
                else {
                    this.handActor.setX(this.touchPoint.x - this.handActor.getWidth());
                    this.handActor.setY(this.touchPoint.y);
                }
            }
            else if (this.handActor != null) {
                this.handActor.remove();
                this.handActor = null;
            }
            for (int i = 0; i < this.birds.size(); ++i) {
                final PetActor petActor = (PetActor) this.birds.get(i).hitPet(this.touchPoint.x, this.touchPoint.y);
                if (petActor != null && petActor.isPettable()) {
                    petActor.setLastTouch(System.currentTimeMillis());
                    if (petActor.currentAction.zOrder != 6 && petActor.isPettable()) {
                        petActor.queueStandFinger();
                        petActor.setWalking(false);
                    }
                    // A drag over a pettable bird returns true right away, so Stage never sees
                    // this drag event.
                    return true;
                }
            }
        }
        if (GameStage.toolMode == 4) {
            if (!overShop && !overHome && !overCage && !overFriend && !overLab) {
                if (this.cleanActor == null) {
                    this.cleanActor = new AnimatedActor(this.uiAtlas.findRegions("cleanActor"));
                    this.cleanActor.play();
                    this.cleanActor.setTouchable(Touchable.disabled);
                    this.cleanActor.setScaleX(1.4f);
                    this.cleanActor.setScaleY(1.4f);
                    this.cleanActor.setX(-100.0f);
                    this.cleanActor.setY(-100.0f);
                    this.addActor(this.cleanActor);
                }
                else {
                    // The clean cursor sits 50 further left and 50 lower than the finger. The
                    // shine effect follows the finger, and each dirt piece under it starts its
                    // intro animation.
                    this.cleanActor.setX(this.touchPoint.x - this.cleanActor.getWidth() - 50.0f);
                    this.cleanActor.setY(this.touchPoint.y - 50.0f);
                }
                this.shineEffect.setPosition(this.touchPoint.x, this.touchPoint.y);
                GameScreen.instance.addEffect(this.shineEffect);
                if (this.collectibles != null) {
                    for (int j = 0; j < this.collectibles.size(); ++j) {
                        final CollectibleImage hit = this.collectibles.get(j).hitAt(this.touchPoint.x, this.touchPoint.y);
                        if (hit != null) {
                            hit.playIntro();
                        }
                    }
                }
            }
            else if (this.cleanActor != null) {
                this.cleanActor.remove();
                this.cleanActor = null;
            }
        }
        return super.touchDragged(screenX, screenY, pointer);
    }
    
    /**
     * Covers the view with one web at the top-left and 50 dirt spots, each picked at random from
     * two regions. All of them go into hudGroup and are tracked in collectibles. Example with
     * screenSize[1] 800 and a 40-wide spot: x falls in [50, 730].
     */
    public void buildDirt() {
        this.collectibles = new ArrayList<CollectibleImage>(25);
        final AtlasRegion webRegion = this.uiAtlas.findRegion("dirtweb");
        final AtlasRegion dirtRegion1 = this.uiAtlas.findRegion("dirt1");
        final AtlasRegion dirtRegion2 = this.uiAtlas.findRegion("dirt2");
        final CollectibleImage collectibleImage = new CollectibleImage(webRegion);
        collectibleImage.setX(0.0f);
        collectibleImage.setY(this.getHeight() - collectibleImage.getHeight());
        this.hudGroup.addActor(collectibleImage);
        this.collectibles.add(collectibleImage);
        for (int i = 0; i < 50; ++i) {
            final CollectibleImage collectibleImage2 = new CollectibleImage((MathUtils.random(0, 1) == 0) ? dirtRegion1 : dirtRegion2);
            collectibleImage2.setX(MathUtils.random(50.0f, Paths.screenSize[1] - collectibleImage2.getWidth() - 30.0f));
            collectibleImage2.setY(MathUtils.random(50.0f, this.getHeight() - collectibleImage2.getHeight() - 30.0f));
            this.hudGroup.addActor(collectibleImage2);
            this.collectibles.add(collectibleImage2);
        }
    }
    
    /**
     * Removes a cleaned piece from the list. When 5 or fewer pieces remain, the rest are cleared,
     * effect 9 is applied, the list is set to null and the cage is marked clean. A bundle with the
     * cage id is then posted to the UI thread. Example: 51 pieces need 46 removals.
     */
    public void addDirtSpot(final CollectibleImage collectibleImage) {
        if (this.collectibles == null) {
            return;
        }
        this.collectibles.remove(collectibleImage);
        if (this.collectibles.size() <= 5) {
            this.clearDirt();
            EffectApplier.getInstance().applyEffect(9, true);
            this.collectibles = null;
            final Bundle bundle = new Bundle();
            bundle.putString("user.cage.id", this.cageInfo.cageId);
            this.cageInfo.dirty = false;
            BirdlandGame.getInstance().postToUiThread(new SendBundleRunnable(this, bundle));
        }
    }
    
    /**
     * Removes every piece from hudGroup and empties the list, which stays non-null; only a null
     * list means there is no dirt.
     */
    public void clearDirt() {
        if (this.collectibles == null) {
            return;
        }
        while (this.collectibles.size() > 0) {
            this.hudGroup.removeActor(this.collectibles.remove(0));
        }
    }
    
    /**
     * Releases what this stage set up: the shop listener, the backdrop texture, the four timers
     * and the theme timer when present, uiAtlas, the input processor, the dialogs, the bird needs,
     * and then Stage's own resources. Any exception is printed, and the steps after it are
     * skipped.
     */
    @Override
    public void dispose() {
        try {
            ShopManager.getInstance().setListener(null);
            try {
                ((TextureRegionDrawable) this.backgroundImage.getDrawable()).getRegion().getTexture().dispose();
                this.backgroundImage = null;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            BirdlandGame.getInstance().removeUpdateable(this.feedTimer);
            BirdlandGame.getInstance().removeUpdateable(this.hungerTimer);
            BirdlandGame.getInstance().removeUpdateable(this.happinessTimer);
            BirdlandGame.getInstance().removeUpdateable(this.breedTimer);
            if (this.themeTimer != null) {
                BirdlandGame.getInstance().removeUpdateable(this.themeTimer);
            }
            this.uiAtlas.dispose();
            Gdx.input.setInputProcessor(null);
            BirdDialog.getInstance().dispose();
            EggDialogue.getInstance().dispose();
            for (final PetActor petActor : this.birds) {
                petActor.disposeNeeds();
            }
            CollectionsBoard.getInstance().reset();
            super.dispose();
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
    
    /**
     * Gives each placement its invisible edge lines. Placement 3 gets inner-left, outer-right,
     * lower and upper; 1 gets upper and bottom; 4 gets the outer and inner lines of its current
     * side; 2 gets outer top and lower.
     */
    private void assignItemBounds(final DraggableActor draggableActor) {
        if (draggableActor.item.placement == 3) {
            draggableActor.setBoundLines(this.innerLeftEdge, this.outerRightEdge, this.lowerEdge, this.upperEdge);
        }
        else if (draggableActor.item.placement == 1) {
            draggableActor.setBoundLines(null, null, this.upperEdge, this.bottomEdge);
        }
        else if (draggableActor.item.placement == 4) {
            if (draggableActor.isFlipped()) {
                draggableActor.setBoundLines(this.outerRightEdge, this.innerRightEdge, null, null);
            }
            else {
                draggableActor.setBoundLines(this.outerLeftEdge, this.innerLeftEdge, null, null);
            }
        }
        else if (draggableActor.item.placement == 2) {
            draggableActor.setBoundLines(null, null, this.outerTopEdge, this.lowerEdge);
        }
    }
    
    /**
     * Creates eight thin images from the boundsline region along the cage geometry and adds them
     * to hudGroup with alpha 0. They mark edges that items take through assignItemBounds. They use
     * the geometry at construction time; setCage recomputes the vectors but does not rebuild these
     * lines.
     */
    public void buildBounds() {
        final AtlasRegion atlasRegion = this.uiAtlas.findRegion("boundsline");
        this.bottomEdge = new Image(atlasRegion);
        this.bottomEdge.setX(this.cageBottomLeft.x);
        this.bottomEdge.setY(this.cageBottomLeft.y);
        this.bottomEdge.setWidth(this.cageBottomRight.x - this.cageBottomLeft.x);
        this.hudGroup.addActor(this.bottomEdge);
        this.bottomEdge.getColor().a = 0.0f;
        this.upperEdge = new Image(atlasRegion);
        this.upperEdge.setX(this.cageTopLeft.x);
        this.upperEdge.setY(this.cageTopLeft.y);
        this.upperEdge.setWidth(this.cageTopRight.x - this.cageTopLeft.x);
        this.hudGroup.addActor(this.upperEdge);
        this.upperEdge.getColor().a = 0.0f;
        this.outerTopEdge = new Image(atlasRegion);
        this.outerTopEdge.setX(this.topLeft.x);
        this.outerTopEdge.setY(this.topLeft.y);
        this.outerTopEdge.setWidth(this.topRight.x - this.topLeft.x);
        this.hudGroup.addActor(this.outerTopEdge);
        this.outerTopEdge.getColor().a = 0.0f;
        this.lowerEdge = new Image(atlasRegion);
        this.lowerEdge.setX(this.innerTopLeft.x);
        this.lowerEdge.setY(this.innerTopLeft.y);
        this.lowerEdge.setWidth(this.innerTopRight.x - this.innerTopLeft.x);
        this.hudGroup.addActor(this.lowerEdge);
        this.lowerEdge.getColor().a = 0.0f;
        this.outerLeftEdge = new Image(atlasRegion);
        this.outerLeftEdge.setX(this.cageBottomLeft.x);
        this.outerLeftEdge.setY(this.cageBottomLeft.y);
        this.outerLeftEdge.setHeight(this.topLeft.y - this.cageBottomLeft.y);
        this.hudGroup.addActor(this.outerLeftEdge);
        this.outerLeftEdge.getColor().a = 0.0f;
        this.innerLeftEdge = new Image(atlasRegion);
        this.innerLeftEdge.setX(this.cageTopLeft.x);
        this.innerLeftEdge.setY(this.cageTopLeft.y);
        this.innerLeftEdge.setHeight(this.innerTopLeft.y - this.cageTopLeft.y);
        this.hudGroup.addActor(this.innerLeftEdge);
        this.innerLeftEdge.getColor().a = 0.0f;
        this.innerRightEdge = new Image(atlasRegion);
        this.innerRightEdge.setX(this.cageBottomRight.x);
        this.innerRightEdge.setY(this.cageBottomRight.y);
        this.innerRightEdge.setHeight(this.topRight.y - this.cageBottomRight.y);
        this.hudGroup.addActor(this.innerRightEdge);
        this.innerRightEdge.getColor().a = 0.0f;
        this.outerRightEdge = new Image(atlasRegion);
        this.outerRightEdge.setX(this.cageTopRight.x);
        this.outerRightEdge.setY(this.cageTopRight.y);
        this.outerRightEdge.setHeight(this.innerTopRight.y - this.cageTopRight.y);
        this.hudGroup.addActor(this.outerRightEdge);
        this.outerRightEdge.getColor().a = 0.0f;
    }
    
    /**
     * Resets every bird whose targetPlatform is this item, except the one sharing petActor's bird
     * object.
     */
    public void refreshPetsForItem(final DraggableActor draggableActor, final PetActor petActor) {
        for (final PetActor petActor2 : this.birds) {
            if (petActor2.targetPlatform == draggableActor && petActor2.bird != petActor.bird) {
                petActor2.resetBehavior();
            }
        }
    }
    
    /**
     * Sends the changes since the last snapshot to the server. Food items are reported when their
     * value moved more than 5. Birds are reported when breedability or age changed or when
     * happiness or hunger moved 5 or more. Gifts with status 0 are listed by id. With nothing to
     * send it returns early; otherwise it calls the API, rebuilds the snapshots and zeroes the
     * reward deltas without waiting for the reply.
     */
    public void syncCageToServer() {
        JSONArray giftIds = null;
        SinLog.info("callSyncCage");
        try {
            JSONArray itemChanges = null;
            for (int i = 0; i < this.items.size(); ++i) {
                final JSONObject jsonObject = new JSONObject();
                final CageItem item = this.items.get(i).item;
                if (item.food) {
                    final CageItem savedItem = this.findItemByUserId(item.userItemId);
                    // Example: a snapshot value of 40 is reported at 45.5 but not at 45.
                    if (savedItem != null && Math.abs(savedItem.currentValue - item.currentValue) > 5.0f) {
                        jsonObject.put("user_item_id", savedItem.userItemId);
                        jsonObject.put("value", item.currentValue);
                        if (itemChanges == null) {
                            itemChanges = new JSONArray();
                        }
                        itemChanges.put(jsonObject);
                    }
                }
            }
            JSONArray birdChanges = null;
            for (int j = 0; j < this.birds.size(); ++j) {
                final JSONObject jsonObject2 = new JSONObject();
                final Bird2 bird = this.birds.get(j).bird;
                final Bird2 savedBird = this.findParrotDefByName(bird.userParrotId);
                // A bird without a snapshot is never reported. Example: snapshot happiness 40 is
                // reported at 45 but not at 44.9.
                if (savedBird != null && (savedBird == null || savedBird.canBreed != bird.canBreed || !(Math.abs(savedBird.happiness - bird.happiness) < 5.0f) || !(Math.abs(savedBird.hunger - bird.hunger) < 5.0f) || bird.age != savedBird.age)) {
                    jsonObject2.put("user_parrot_id", bird.userParrotId);
                    jsonObject2.put("happiness", bird.happiness);
                    jsonObject2.put("hunger", bird.hunger);
                    jsonObject2.put("stage", bird.getStageName());
                    jsonObject2.put("can_breed", bird.canBreed ? 1 : 0);
                    if (birdChanges == null) {
                        birdChanges = new JSONArray();
                    }
                    birdChanges.put(jsonObject2);
                }
            }
            if (birdChanges != null) {
                SinLog.debugTagged("GameStage", birdChanges.toString());
            }
            if (UserDataManager.getInstance().userData.gifts != null) {
                final SparseArray<ArrayList<Gift>> gifts = UserDataManager.getInstance().userData.gifts;
                for (int k = 0; k < gifts.size(); ++k) {
                    final ArrayList<Gift> list = gifts.get(gifts.keyAt(k));
                    for (int l = 0; l < list.size(); ++l) {
                        if (list.get(l).status == 0) {
                            if (giftIds == null) {
                                giftIds = new JSONArray();
                            }
                            giftIds.put(list.get(l).id);
                        }
                    }
                }
            }
            // The early return keeps the deltas and snapshots, so changes keep adding up until the
            // next call.
            if (itemChanges == null && birdChanges == null && EffectApplier.getInstance().coinDelta == 0 && EffectApplier.getInstance().featherDelta == 0 && EffectApplier.getInstance().expDelta == 0 && giftIds == null) {
                return;
            }
            BirdlandApi.syncCage(EffectApplier.getInstance().coinDelta, EffectApplier.getInstance().expDelta, EffectApplier.getInstance().featherDelta, itemChanges, birdChanges, giftIds, new SyncSuccessCallback(this));
            // Snapshots and deltas reset right after the request is issued, so the next call
            // reports only later changes. A JSONException before this point leaves them untouched
            // for the next try.
            this.rebuildCageLists();
            EffectApplier.getInstance().coinDelta = 0;
            EffectApplier.getInstance().expDelta = 0;
            EffectApplier.getInstance().featherDelta = 0;
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * A linear lookup in the food snapshots; returns null when the id is absent.
     */
    public CageItem findItemByUserId(final String id) {
        for (int i = 0; i < this.itemDefs.size(); ++i) {
            final CageItem cageItem = this.itemDefs.get(i);
            if (cageItem.userItemId.equals(id)) {
                return cageItem;
            }
        }
        return null;
    }
    
    /**
     * A linear lookup in the bird snapshots by userParrotId.
     */
    public Bird2 findParrotDefByName(final String id) {
        for (int i = 0; i < this.parrotDefs.size(); ++i) {
            final Bird2 bird2 = this.parrotDefs.get(i);
            if (bird2.userParrotId.equals(id)) {
                return bird2;
            }
        }
        return null;
    }
    
    /**
     * Replaces both snapshots with fresh copies of the live birds and the live food items.
     */
    public void rebuildCageLists() {
        this.parrotDefs.clear();
        this.itemDefs.clear();
        for (int i = 0; i < this.birds.size(); ++i) {
            this.parrotDefs.add(this.birds.get(i).bird.copy());
        }
        for (int j = 0; j < this.items.size(); ++j) {
            final CageItem item = this.items.get(j).item;
            if (item.food) {
                this.itemDefs.add(item.copy());
            }
        }
    }
    
    /**
     * 2 selects nearest filtering and 1 linear filtering for both fonts. Whatever the value, it is
     * saved to the preferences.
     */
    public void setGraphicsQuality(final int quality) {
        if (quality == 2) {
            this.headerFont.getRegion().getTexture().bind();
            this.headerFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            this.labelFont.getRegion().getTexture().bind();
            this.labelFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        }
        else if (quality == 1) {
            this.headerFont.getRegion().getTexture().bind();
            this.headerFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            this.labelFont.getRegion().getTexture().bind();
            this.labelFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        GamePreferences.getInstance().setTxtQuality(quality);
    }
    
    /**
     * Saves the image quality and applies the matching filter pair to every item and bird. It then
     * passes the value to setGraphicsQuality for the fonts: 1 means linear, 2 means nearest.
     */
    public void applyImageQuality(final int quality) {
        Texture.TextureFilter minFilter;
        Texture.TextureFilter magFilter;
        GamePreferences.getInstance().setImgQuality(quality);
        if (quality == 1) {
            SinLog.info("imgQuality == QUALITY_HIGH");
            minFilter = Texture.TextureFilter.Linear;
            magFilter = Texture.TextureFilter.Linear;
        }
        else if (quality == 2) {
            SinLog.info("imgQuality == QUALITY_LOW");
            minFilter = Texture.TextureFilter.Nearest;
            magFilter = Texture.TextureFilter.Nearest;
        }
        else {
            magFilter = null;
            minFilter = null;
        }
        for (int i = 0; i < this.items.size(); ++i) {
            this.items.get(i).setFilter(minFilter, magFilter);
        }
        for (int j = 0; j < this.birds.size(); ++j) {
            this.birds.get(j).setFilter(minFilter, magFilter);
        }
        this.setGraphicsQuality(quality);
    }
    
    /**
     * Pauses both walkers before the breed scene helper takes them over and starts.
     */
    public void swapWalkers(final TimedResourceActor first, final TimedResourceActor second) {
        first.onPause();
        second.onPause();
        this.spawnHelper.setActors(first, second);
        this.spawnHelper.start();
    }
    
    public void onAdChanged() {
        this.hungerTimer.setTime(this.hungerTimer.interval);
    }
    
    public Cage getCage() {
        return this.cageInfo;
    }
    
    /**
     * Catches every bird up on the time elapsed since its lastUpdate. Non-adults count down
     * growSeconds and advance a stage when it reaches 0; adults that cannot breed count down
     * remainBreedMillis. The loop runs over a copy of the list because changeBirdAge removes and
     * adds birds.
     */
    public void updateBirdAges() {
        final long currentTimeMillis = System.currentTimeMillis();
        final ArrayList<PetActor> birdSnapshot = new ArrayList<PetActor>(this.birds);
        for (int i = 0; i < birdSnapshot.size(); ++i) {
            final PetActor petActor = birdSnapshot.get(i);
            Bird2 bird = petActor.bird;
            final long elapsed = currentTimeMillis - bird.lastUpdate;
            if (bird.stage != 3) {
                // Elapsed time is cut to whole seconds. Example: growSeconds 120 with 150000 ms
                // elapsed gives -30, which is set to 0 and triggers the next stage.
                bird.growSeconds = (int) (bird.growSeconds - elapsed / 1000L);
                if (bird.growSeconds <= 0) {
                    bird.growSeconds = 0;
                    // On success the bird is looked up again, because a stage 1 change replaces
                    // the actor and its data. If changeBirdAge returns false, the stage is
                    // advanced on the data directly.
                    if (this.changeBirdAge(petActor, bird.stage == 1 ? 2 : 3)) {
                        bird = this.findBirdById(bird.userParrotId).bird;
                    }
                    else {
                        bird.stage = bird.stage == 1 ? 2 : 3;
                        if (bird.stage == 3) {
                            bird.canBreed = true;
                        }
                        else {
                            bird.growSeconds = (int) (bird.teenPeriodMillis / 1000L);
                        }
                    }
                }
            }
            if (!bird.canBreed && bird.stage == 3) {
                // Example: 30000 ms left and 45000 ms elapsed give -15000, so the bird can breed
                // again.
                bird.remainBreedMillis -= elapsed;
                if (bird.remainBreedMillis <= 0L) {
                    bird.canBreed = true;
                }
            }
            // Storing the current time means the next call counts only the time after this one.
            bird.lastUpdate = currentTimeMillis;
        }
        if (BirdDialog.getInstance().isShown()) {
            BirdDialog.getInstance().hide(true);
        }
    }
    
    public void buildSmallFont() {
        this.extraFont = new BitmapFont();
    }
    
    /**
     * Sets linear filtering on headerFont's texture and creates two default fonts. It must run
     * after headerFont is loaded.
     */
    public void buildFonts() {
        this.headerFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.fallbackFont = new BitmapFont();
        this.secondaryFont = new BitmapFont();
    }
    
    /**
     * Shows the cached ad icon as a square button one eleventh of the stage width, placed at the
     * goal button spot and then moved down by its height plus 10. Example: a width of 800 gives
     * about 72.7 units. A 3-second timer is registered only when the ad's package is not installed
     * and AdRewardManager does not already contain the ad id.
     */
    public void showAdBanner(final AdData ad) {
        final String path = "/Android/data/com.calnoria.android.game.petgame/.cache/.adcache/" + AppUtils.getFileName(ad.iconUrl);
        final TextureRegion region = new TextureRegion(new Texture(Gdx.files.external(path)));
        region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.adButton = new ClickableImage(region);
        this.adButton.setSize(this.getWidth() / 11.0f, this.getWidth() / 11.0f);
        ActorUtils.place(this.adButton, this.uiAtlas.findRegion("goalBtn"));
        this.adButton.moveBy(0.0f, -(10.0f + this.adButton.getHeight()));
        this.adButton.callback = new ShowAdListener(this, ad);
        this.uiGroup.addActor(this.adButton);
        final boolean installed = BirdlandGame.getInstance().activity.isPackageInstalled(ad.packageName);
        final boolean rewarded = AdRewardManager.getInstance().containsAdId(ad.id);
        if (!installed && !rewarded) {
            final Timer timer = new Timer(3.0f, new PeriodicUpdateListener(this));
            BirdlandGame.getInstance().addUpdateable(timer);
        }
    }
    
    public void removeAdButton() {
        if (this.adButton != null) {
            this.adButton.remove();
        }
    }
    
    /**
     * Visibility and touchability switch together; without a button there is no effect.
     */
    public void setAdVisible(final boolean visible) {
        if (this.adButton != null) {
            this.adButton.setVisible(visible);
            if (visible) {
                this.adButton.setTouchable(Touchable.enabled);
            }
            else {
                this.adButton.setTouchable(Touchable.disabled);
            }
        }
    }
    
    /**
     * Adds a button from the puppyBtn region with an animated icon from the given atlas over it.
     * The icon loops, runs ScheduleRandomAnimationAction on its last frame, and is scaled to 0.6
     * or 0.8 when screenSize[0] matches the first or second resolutions entry. The button and the
     * icon share one OpenUrlRunnable, so either of them opens the same target.
     */
    public void showPuppyButton(final TextureAtlas textureAtlas) {
        final AtlasRegion atlasRegion = this.uiAtlas.findRegion("puppyBtn");
        this.puppyButton = new ClickableImage(atlasRegion);
        final AnimatedActor animatedActor = new AnimatedActor(textureAtlas.findRegions("icon"));
        animatedActor.addFrameEvent(new ItemDef(animatedActor.getFrameCount() - 1, "", new ScheduleRandomAnimationAction(this)));
        animatedActor.play();
        animatedActor.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ActorUtils.place(animatedActor, this.uiAtlas.findRegion("puppyBtn"));
        ActorUtils.place(this.puppyButton, this.uiAtlas.findRegion("puppyBtn"));
        // The icon's x is the button x minus the first frame's offsetX, plus half the button
        // width, minus 10; the icon also moves 20 down.
        animatedActor.setX(this.puppyButton.getX() - textureAtlas.findRegions("icon").get(0).offsetX + this.puppyButton.getWidth() / 2.0f - 10.0f);
        animatedActor.moveBy(0.0f, -20.0f);
        animatedActor.looping = true;
        if (Paths.screenSize[0] == Callback.resolutions[0][0]) {
            animatedActor.setScaleX(0.6f);
            animatedActor.setScaleY(0.6f);
        }
        else if (Paths.screenSize[0] == Callback.resolutions[1][0]) {
            animatedActor.setScaleX(0.8f);
            animatedActor.setScaleY(0.8f);
        }
        this.uiGroup.addActor(this.puppyButton);
        this.uiGroup.addActor(animatedActor);
        final OpenUrlRunnable openUrlRunnable = new OpenUrlRunnable(this);
        this.puppyButton.callback = new ConditionalRunListener(this, openUrlRunnable);
        animatedActor.addListener(new TouchDownListener(this, openUrlRunnable));
    }
    
    /**
     * Posts the reward prompt to the UI thread only when an ad was chosen, outside debug, and
     * while its interstitial count is below maxShows.
     */
    public void checkPuppyOffer() {
        if (this.adData != null && !UserDataManager.debugEnabled) {
            final int shownCount = GamePreferences.getInstance().getInterstitialAdCount(this.adData.id);
            if (shownCount < this.adData.maxShows) {
                BirdlandGame.getInstance().postToUiThread(new ShowRewardRunnable(this, shownCount));
            }
        }
    }
    
    public Offer getThemeItem() {
        return this.themeItem;
    }
    
    public Label getThemeLabel() {
        return this.themeLabel;
    }
    
    public Timer getThemeTimer() {
        return this.themeTimer;
    }
    
    /**
     * Returns the countdown timer kept when hideThemeItem released it, typed as a Runnable.
     */
    public Runnable getThemeRunnable() {
        return this.expiredThemeTimer;
    }
    
    /**
     * Shows the first offer as an icon with a countdown label, replacing any previous button,
     * label and timer. Nothing happens when there are no offers.
     */
    public void showThemeItem() {
        if (UserDataManager.getInstance().userData.offers.size > 0) {
            this.themeItem = UserDataManager.getInstance().userData.offers.get(0);
            if (this.themeTimer != null) {
                BirdlandGame.getInstance().removeUpdateable(this.themeTimer);
            }
            if (this.themeButton != null) {
                this.themeButton.remove();
            }
            if (this.themeLabel != null) {
                this.themeLabel.remove();
            }
            this.themeButton = OfferDialog.createIconButton();
            // The button width is 10% of the stage width, and the height keeps the icon's aspect
            // ratio. Example: a width of 800 and a 120 x 90 icon give 80 x 60.
            final float buttonWidth = this.getWidth() * 0.1f;
            final float buttonHeight = buttonWidth / this.themeButton.getWidth() * this.themeButton.getHeight();
            this.themeButton.setSize(buttonWidth, buttonHeight);
            // The button is placed 1.6% of the width in from the left, at a height of stage height
            // / 2.8, so at (12.8, about 171.4) on an 800 x 480 stage.
            this.themeButton.setPosition(this.getWidth() * 0.016f, this.getHeight() / 2.8f);
            this.addActor(this.themeButton);
            this.themeButton.addListener(new OpenPanelClickListener(this));
            this.themeButton.addListener(new EventStopListener(this));
            this.themeLabel = new Label(AppUtils.formatDuration(this.themeItem.remainingSeconds), new Label.LabelStyle(FontProvider.getInstance().getDefaultFont(), Color.WHITE));
            this.themeLabel.setFontScale(OfferDialog.getFontScale());
            this.themeLabel.setTouchable(Touchable.disabled);
            this.themeLabel.setAlignment(Align.center);
            // The label is centred on the button's centre x, at 1.05 times the button's y.
            this.themeLabel.setPosition(this.themeButton.getX(1), this.themeButton.getY() * 1.05f, 1);
            this.addActor(this.themeLabel);
            // A 1-second timer drives the countdown. It is registered with the game loop and
            // removed again by hideThemeItem or dispose.
            this.themeTimer = new Timer(1.0f, true, true, new CountdownTimerListener(this));
            BirdlandGame.getInstance().addUpdateable(this.themeTimer);
        }
    }
    
    /**
     * Takes the offer button and label off the stage and returns true, or returns false if either
     * is missing. With release set, the timer is unregistered and kept as expiredThemeTimer, and
     * the three fields are set to null. Without release they stay, so restoreThemeItem can re-add
     * the same actors.
     */
    public boolean hideThemeItem(final boolean release) {
        if (this.themeButton == null || this.themeLabel == null) {
            return false;
        }
        this.themeButton.remove();
        this.themeLabel.remove();
        if (release && this.themeTimer != null) {
            BirdlandGame.getInstance().removeUpdateable(this.themeTimer);
            this.expiredThemeTimer = this.themeTimer;
            this.themeButton = null;
            this.themeLabel = null;
            this.themeTimer = null;
        }
        return true;
    }
    
    /**
     * Re-adds the kept button and label, or builds new ones from the first offer.
     */
    public void restoreThemeItem() {
        if (this.themeButton != null && this.themeLabel != null) {
            this.addActor(this.themeButton);
            this.addActor(this.themeLabel);
            return;
        }
        this.showThemeItem();
    }
}
