/*
 * libGDX screen that signs the player in and downloads the selected cage's resources before
 * switching to screen 2. render advances the work one step per frame by testing its boolean flags,
 * while replies arrive through the observer objects made in the constructor. When UserDataManager
 * has no instance, render requests login, first asking the server for saved data if no user id is
 * stored; RestoreCheckObserver and the restore dialog settle that by setting finished. After
 * LoadingDataObserver clears registering, render starts the cage download and ResourcesObserver
 * sets resourcesReady.
 */
package garteto.screens;

import com.calnoria.android.game.petgame.R;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.calnoria.android.game.petgame.BirdlandGame;
import com.socialin.android.DebugLog;

import garteto.animation.ClickableImage;
import garteto.birdland.ResponseListener;
import garteto.breed.GameDialog;
import garteto.download.CageDownloader;
import garteto.download.ProgressListener;
import garteto.reward.FontProvider;
import garteto.reward.GamePreferences;
import garteto.reward.UserDataManager;
import garteto.ui.AppUtils;
import garteto.ui.Paths;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingScreen implements Screen
{
    /**
     * True from the moment login is sent until LoadingDataObserver succeeds; while it is set,
     * render starts no new request.
     */
    boolean registering;
    private Texture likeTexture;
    private Texture likeTexturePressed;
    private ClickableImage likeButton;
    private Stage stage;
    /**
     * Set by ResourcesObserver once resources and item data are ready; render then calls
     * switchScreen(2) on every frame that sees it.
     */
    boolean resourcesReady;
    public boolean ready;
    /**
     * Set by render when UserDataManager.getInstance() returns null, and cleared when login is
     * sent.
     */
    public boolean loadRequested;
    /**
     * Lets fetchUserData run only once per instance; show does not reset it.
     */
    public boolean canRegister;
    /**
     * Set once the saved-data question is settled (status "0", restore chosen, New Game or
     * cancel), letting render send login with no stored user id.
     */
    public boolean finished;
    /**
     * The first render after show only draws, so requests begin one frame later.
     */
    private boolean firstFrame;
    private Texture backgroundTexture;
    private TextureRegion backgroundRegion;
    private boolean shown;
    /**
     * Keeps the cage resource download from being started more than once.
     */
    private boolean loadingData;
    /**
     * Passed to login; set only when the player declines the restore.
     */
    private boolean registrationFailed;
    /**
     * Restore dialog set by RestoreDialogRunnable; onSuccess and handleRegistrationCancel dismiss
     * it, so it must be set before they run.
     */
    GameDialog dialog;
    Label statusLabel;
    /**
     * Stored game user id, null until one is saved; onSuccess replaces it with the restored one.
     */
    private String userId;
    private ProgressListener progressListener;
    private ResponseListener loginObserver;
    private ResponseListener resourcesObserver;
    private ResponseListener restoreObserver;
    
    public LoadingScreen(final int width, final int height) {
        super();
        this.firstFrame = true;
        this.ready = false;
        this.loadRequested = false;
        this.shown = false;
        this.registering = false;
        this.loadingData = false;
        this.resourcesReady = false;
        this.canRegister = true;
        this.finished = false;
        this.registrationFailed = false;
        this.dialog = null;
        this.userId = GamePreferences.getInstance().getBirdlandUserId();
        this.progressListener = new LoadingProgressListener(this);
        this.loginObserver = new LoadingDataObserver(this);
        this.resourcesObserver = new ResourcesObserver(this);
        this.restoreObserver = new RestoreCheckObserver(this);
        DebugLog.logDebug("new loading screen");
    }
    
    /**
     * Draws the stage, then performs at most one step of the sequence, chosen by the first branch
     * that matches; the request branches wait while isNetworkConnected is false.
     */
    @Override
    public void render(final float delta) {
        this.stage.act(delta);
        this.stage.draw();
        if (this.resourcesReady) {
            BirdlandGame.getInstance().switchScreen(2);
        }
        else if (this.firstFrame) {
            this.firstFrame = false;
        }
        else if (BirdlandGame.getInstance().isNetworkConnected() && !this.ready && this.loadRequested && !this.registering) {
            // no stored user yet: ask once whether a saved game exists, then log in
            if (this.userId == null && this.canRegister) {
                UserDataManager.fetchUserData(this.restoreObserver);
                this.canRegister = false;
            }
            else if (this.finished || this.userId != null) {
                // Clearing loadRequested and setting registering together keeps later frames from
                // sending login again before LoadingDataObserver answers.
                UserDataManager.login("-1", this.registrationFailed, this.loginObserver);
                this.loadRequested = false;
                this.registering = true;
            }
        }
        else if (BirdlandGame.getInstance().isNetworkConnected() && !this.ready && !this.loadRequested && !this.registering && !this.loadingData) {
            // A missing UserDataManager instance routes to the login branch above. Otherwise the
            // selected cage's resources download once, reporting text to the status label.
            final UserDataManager userDataManager = UserDataManager.getInstance();
            if (userDataManager == null) {
                this.loadRequested = true;
            }
            else if (userDataManager != null) {
                this.loadingData = true;
                CageDownloader.loadCageResourcesAsync(userDataManager.getSelectedCage(), this.resourcesObserver, this.progressListener);
            }
        }
    }
    
    @Override
    public void resize(final int width, final int height) {
    }
    
    /**
     * Rebuilds the stage, label and textures each time the screen is shown and resets firstFrame
     * and ready, so render again waits one frame before any request; hide releases the textures
     * this loads.
     */
    @Override
    public void show() {
        int screenWidth = 800;
        int screenHeight = 480;
        // the 752 layout stores height first, then width
        if (Paths.screenSize[0] == 752) {
            screenHeight = Paths.screenSize[0];
            screenWidth = Paths.screenSize[1];
        }
        // For screenSize {752, 1280} the stage is 1280x752; any other first value keeps 800x480.
        this.stage = new Stage(new StretchViewport(screenWidth, screenHeight));
        final String loadingText = String.format(BirdlandGame.getInstance().activity.getResources().getString(R.string.loading));
        (this.statusLabel = AppUtils.createLabel(FontProvider.getInstance().getJandaConturFont(), 8)).setText(loadingText);
        this.statusLabel.setX(20.0f);
        this.statusLabel.setY(20.0f);
        this.firstFrame = true;
        this.ready = false;
        if (Paths.screenSize[0] == 752) {
            this.backgroundTexture = new Texture(Gdx.files.getFileHandle("gfx/loader_752_1280.png", Files.FileType.Internal));
        }
        else {
            this.backgroundTexture = new Texture(Gdx.files.getFileHandle("gfx/loader_480_800.png", Files.FileType.Internal));
        }
        this.backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.backgroundTexture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        // Crops the background from its top-left corner to exactly the stage size.
        this.backgroundRegion = new TextureRegion(this.backgroundTexture, 0, 0, screenWidth, screenHeight);
        final Image backgroundImage = new Image(this.backgroundRegion);
        this.likeTexture = new Texture(Gdx.files.getFileHandle("gfx/likeBtn.png", Files.FileType.Internal));
        this.likeTexturePressed = new Texture(Gdx.files.getFileHandle("gfx/likeBtnPressed.png", Files.FileType.Internal));
        this.likeButton = new ClickableImage(new TextureRegion(this.likeTexture), new TextureRegion(this.likeTexturePressed));
        this.likeButton.setX(this.stage.getWidth() - this.likeButton.getWidth() - 10.0f);
        this.likeButton.setY(10.0f);
        this.stage.addActor(backgroundImage);
        this.stage.addActor(this.statusLabel);
        Gdx.input.setInputProcessor(this.stage);
    }
    
    /**
     * Frees the three textures show loaded and detaches input; show must run again before this
     * screen renders, since it reloads them.
     */
    @Override
    public void hide() {
        this.backgroundTexture.dispose();
        this.likeTexture.dispose();
        this.likeTexturePressed.dispose();
        Gdx.input.setInputProcessor(null);
    }
    
    @Override
    public void pause() {
    }
    
    @Override
    public void resume() {
    }
    
    @Override
    public void dispose() {
    }
    
    /**
     * Adopts the saved account from the restore reply: the social id and user_id are stored in
     * GamePreferences, userId is replaced, the name and just-connected flags are set, and
     * postLoadingState(false) is called. A missing user_id throws before any of this is stored and
     * is only printed. In both cases finished is set and the dialog is dismissed, so the next
     * frames send login.
     */
    final void onSuccess(final JSONObject response) {
        try {
            UserDataManager.debugEnabled = false;
            final String gameUserId = response.getString("user_id");
            final String socialId = response.optString("socialin_id");
            GamePreferences.getInstance().setUserId(socialId);
            GamePreferences.getInstance().setBirdlandUserId(gameUserId);
            this.userId = gameUserId;
            GamePreferences.getInstance().setHasName(true);
            GamePreferences.getInstance().setJustConnected(true);
            BirdlandGame.getInstance().postLoadingState(false);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        this.finished = true;
        this.dialog.dismiss();
    }
    
    /**
     * Used for New Game and for cancelling the dialog: finished and registrationFailed let render
     * send login with the failure flag and userId unchanged, after which the dialog is dismissed.
     */
    final void handleRegistrationCancel() {
        this.finished = true;
        this.registrationFailed = true;
        this.dialog.dismiss();
    }
}
