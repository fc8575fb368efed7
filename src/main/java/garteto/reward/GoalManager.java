/*
 * Keeps the player's goal list, decides which goals are active for the current level and cage,
 * records their progress and queues a completion dialog when a goal finishes. Goals come from the
 * local database, or from the server through BirdlandApi when the cached list version differs from
 * the configured one. In that case parseGoals merges the reply into the database and then marks
 * the manager ready. Updates and posted events are ignored until ready is true, and while disabled
 * is true. Game code posts pooled GoalEvent and ProgressEvent objects to the UI thread, where they
 * call applyProgress and triggerGoal on activeGoals. Completed goals pass through dialogQueue, a
 * Handler and the dialog listeners, and achievements are mirrored to the games client when the
 * player is signed in.
 */
package garteto.reward;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.badlogic.gdx.utils.Pool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import garteto.birdland.BirdlandApi;
import garteto.birdland.ResponseListener;
import garteto.breed.GoalDialog;
import garteto.breed.MissionsDialog;
import garteto.data.GameStage;
import garteto.database.GameDatabase;
import garteto.model.Cage;
import garteto.model.Goal;
import garteto.ui.Tracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import com.socialin.android.SinLog;

public class GoalManager implements ResponseListener
{
    private static GoalManager instance = null;

    /**
     * Set by requestSync when achievements cannot be synced yet; read once goals have loaded.
     */
    private static boolean pendingRefresh = false;
    /**
     * When true, the next construction fetches the goal list from the server even if the versions
     * match; it is cleared once the request is sent.
     */
    public static boolean forceReload = false;

    public boolean ready = false;
    public boolean disabled = false;

    Handler handler;
    Runnable dialogRunnable;

    /**
     * Full goal list, loaded from the database or built by parseGoals; updateGoals picks the
     * active subset from it in list order.
     */
    private ArrayList<Goal> goals = null;

    /**
     * Goals currently in play, capped by the configured goal limit; updateGoals rebuilds this list
     * and the event runnables read it.
     */
    ArrayList<Goal> activeGoals = new ArrayList<Goal>(5);
    /**
     * Completed goals waiting for their dialog; they are shown one at a time from the head.
     */
    ArrayList<Goal> dialogQueue = new ArrayList<Goal>();

    /**
     * Server goals the player had already outleveled when first seen. They are held only in memory
     * with status 3, so syncAchievements can still unlock them.
     */
    private ArrayList<Goal> offlineGoals = null;

    private ReadyListener readyListener;

    public GoalDialog goalDialog = null;
    MissionsDialog progressDialog;
    /**
     * True when no goal dialog is scheduled or open; enqueueDialog clears it, and
     * DialogDismissListener sets it again once the queue is empty.
     */
    boolean dialogReady = true;

    /**
     * Indexed by goal type, with one entry per bitmapIds element; filled by loadBitmaps.
     */
    public ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

    // Asset image number per goal type; -1 uses the default drawable
    private int[] bitmapIds = { -1, 10, 12, -1, -1, 5, 6 ,-1 , -1, 9, 10, -1, 12, 13, 14, 15, 16, 17, 18,
    19, 20, 21, 6, -1, 20, 25, 26, 27, 28};

    /**
     * Set by showDialog; the listeners and BitmapLoadTask reset the progress dialog only while
     * this is true.
     */
    public boolean dialogShowing = false;

    /**
     * Guards both event pools. Events are obtained in the post methods and freed at the end of
     * each event's run.
     */
    Object lock = new Object();
    private List<Integer> achievementTypes = new ArrayList<Integer>();

    /**
     * Keeps at most 2 free GoalEvents for reuse, against 15 ProgressEvents below.
     */
    Pool<GoalEvent> eventPool = new EventPool(this, 2, 2);

    Pool<ProgressEvent> progressPool = new ProgressPool(this,15,15);

    private GoalManager()
    {
        dialogShowing = false;

        // When the user config turns goals off, the manager stays not ready and ignores every
        // update and event.
        disabled = !UserDataManager.getInstance().userData.config.showGoals;

        if (disabled)
        {
            ready = false;
        }
        else
        {
            int cachedVersion  = GamePreferences.getInstance().getGoalVersion();
            int currentVersion = UserDataManager.getInstance().userData.config.goalListVersion;

            boolean needRequest = false;

            try {
                goals = GameDatabase.getInstance().getAllGoals();

                // A missing database list, a changed list version or forceReload triggers a server
                // fetch, and onSuccess later parses the reply and marks ready. Otherwise the
                // database copy is used at once.
                if (forceReload || cachedVersion != currentVersion || goals == null)
                {
                    needRequest = true;

                    BirdlandApi.getGoals(this);

                    forceReload = false;
                }
                else
                {
                    markReady();
                }
            }
            catch(RuntimeException e)
            {
                e.printStackTrace();
            }

            loadBitmaps();

            initAchievementTypes();

            // A pending sync runs here only when goals came from the database; after a server
            // request, onSuccess runs it instead.
            if (pendingRefresh && !needRequest)
                syncAchievements();
        }
    }

    /**
     * Creates the single instance on the first call; the constructor loads goals, bitmaps and
     * achievement types.
     */
    public static GoalManager getInstance()
    {
        if (instance == null)
        {
            instance = new GoalManager();
        }

        return instance;
    }

    /**
     * Opens the progress dialog, creating it on first use; later calls do nothing while
     * dialogShowing is true.
     */
    public void showDialog()
    {
        if (!dialogShowing){
            dialogShowing = true;

            if (progressDialog == null){
                progressDialog = new MissionsDialog(BirdlandGame.getInstance().activity, R.style.DialogTheme);
            }

            progressDialog.reset();
            progressDialog.show();

            Tracker.trackDialogShown();
        }


    }

    // goal types whose achievements are incremental
    private void initAchievementTypes(){
        // applyProgress increments achievements by the progress delta, and syncAchievements by the
        // goal count, only for types in this list; other types are only unlocked.
        achievementTypes.add(4);
        achievementTypes.add(6);
        achievementTypes.add(13);
        achievementTypes.add(14);
        achievementTypes.add(15);
        achievementTypes.add(16);
        achievementTypes.add(17);
        achievementTypes.add(18);
        achievementTypes.add(21);
        achievementTypes.add(22);
        achievementTypes.add(27);
        achievementTypes.add(28);
        achievementTypes.add(25);

    }

    /**
     * Builds one bitmap per goal type so that the list index equals the goal type. An id n loads
     * the asset gfx/n.png, and -1 uses the default goal drawable.
     */
    public void loadBitmaps()
    {
        for (int i = 0; i < bitmapIds.length; i++)
        {
            if (bitmapIds[i] != -1)
            {
                try
                {
                    Bitmap bmp = BitmapFactory.decodeStream(BirdlandGame.getInstance().activity.getAssets().open("gfx/" + bitmapIds[i] +".png"));
                    bitmaps.add(i, bmp);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                Bitmap bmp = ((BitmapDrawable)BirdlandGame.getInstance().activity.getResources().getDrawable(R.drawable.goal_default)).getBitmap();
                bitmaps.add(i, bmp);
            }
        }
    }

    /**
     * Returns the bitmap for a goal type. An index outside the list falls back to the last entry:
     * with 29 entries, type 40 gives index 28.
     */
    public Bitmap getBitmap2(int type)
    {
        Bitmap bitmap2;
        try {
            bitmap2 = bitmaps.get(type);
        } catch(Exception e) {
            bitmap2 = bitmaps.get(bitmapIds.length-1);
        }
        return bitmap2;
    }

    /**
     * Rebuilds the active list when asked or when it is empty, then returns the live list itself.
     */
    public ArrayList<Goal> getActiveGoals(boolean update)
    {
        if (activeGoals.size() == 0 || update) updateGoals(null);

        return activeGoals;
    }

    /**
     * Selects the active goals for the player's level. It then recomputes cage-based progress for
     * the given cage, or for the selected cage when cage is null.
     */
    public void updateGoals(Cage cage)
    {
        if (disabled || !ready) return;

        int currentLevel = UserDataManager.getInstance().userData.level;
        int maxActive = UserDataManager.getInstance().userData.config.goalLimit;

        activeGoals.clear();

        if (goals != null && goals.size() > 0)
        {
            for (int i = 0; i < goals.size(); i++)
            {
                Goal goal = goals.get(i);

                int min = goal.minLevel;
                int max = goal.maxLevel;

                // status 3 is archived; a new goal (0) becomes active (2) once in level range
                if (currentLevel >= min && currentLevel < max && goal.status != 3)
                {
                    if (goal.status == 0)
                    {
                        goal.status = 2;
                    }

                    activeGoals.add(goal);

                    // For type 4 goals this may start a background image download through
                    // getGoalBitmap.
                    goal.setBitmap(getGoalBitmap(goal));

                    if(goal.achievementId != null && !goal.achievementId.equals("")){
                        String id = goal.achievementId;
                        // Revealing needs a signed-in player and a connected games client;
                        // otherwise it is skipped, and each later updateGoals tries again.
                        if (BirdlandGame.getInstance().activity.signedIn && BirdlandGame.getInstance().activity.getGamesClient().isConnected())
                            BirdlandGame.getInstance().activity.getGamesClient().revealAchievement(id);
                    }

                    // The limit is checked after adding, so the list stops growing once it reaches
                    // goalLimit.
                    if (activeGoals.size() >= maxActive) break;
                }
            }
        }


        if (cage != null)
        {
            applyGoalState(cage);
        }
        else
        {
            if (UserDataManager.getInstance() != null && UserDataManager.getInstance().getSelectedCage() != null)
            {
                applyGoalState(UserDataManager.getInstance().getSelectedCage());
            }
            else
            {
                //here cage is null!
                applyGoalState(null);
            }
        }
    }

    public void refresh()
    {
        updateGoals(null);
    }

    /**
     * Recounts progress from game state. Goals bound to this cage take counts from the cage, and
     * goals with cage 0 take global counts. applyProgress ignores any count that has not changed.
     */
    public void applyGoalState(Cage cage)
    {
        if (disabled || !ready) return;

        if(activeGoals == null || activeGoals.size() == 0){
            if (GameStage.instance != null)
                GameStage.instance.checkAdLeft();
        }
        else{
            if (GameStage.instance != null)
                GameStage.instance.checkAdReached();
        }

        for (int i = 0; i < activeGoals.size(); i++)
        {
            Goal goal = activeGoals.get(i);
            int type = goal.goalType;

           // A goal's cage is the cage index plus one, with 0 meaning it is not bound to a cage.
           if  (cage != null && goal.cage != 0 && goal.cage == cage.index + 1)
            {
                switch (type)
                {
                    case 1: { applyProgress(goal, cage.countBirdsByName(String.valueOf(goal.value))); break; }
                    case 2: { applyProgress(goal, cage.countBirdsBySpecies(goal.value)); break; }
                    case 10: { applyProgress(goal, cage.countItemsOfType(goal.value)); break;  }
                    case 12: { applyProgress(goal, cage.getItemCount()); break; }
                }
            }
            else if (cage == null || goal.cage == 0)
            {
                switch(type)
                {
                    case 5: { if (UserDataManager.getInstance().getSelectedCage() != null) applyProgress(goal, UserDataManager.getInstance().getSelectedCage().parrots.size()); break; }
                    // Counts every cage but one, so 3 cages give progress 2.
                    case 25: { applyProgress(goal, (UserDataManager.getInstance().userData.cages.size()-1)); break; }

                    default:break;
                }
            }
        }
    }

    /**
     * Sets ready and notifies the listener, if one is registered.
     */
    private void markReady()
    {
        ready = true;

        if (readyListener != null)
        {
            readyListener.onReady();
        }
    }

    @SuppressWarnings("boxing")
    private void parseGoals(JSONObject response)
    {
        try
        {
            goals = new ArrayList<Goal>(100);

            JSONArray goalsArray = response.getJSONArray("values");

            int currentLevel = UserDataManager.getInstance().userData.level;

            // Server goals are matched to database goals by goalId; each match is updated through
            // copyFrom and saved again.
            ArrayList<Goal> goalList = GameDatabase.getInstance().getAllGoalsOrdered();

            for (int i = 0; i < goalsArray.length(); i++)
            {
                Goal goal = new Goal(goalsArray.getJSONObject(i));

                boolean found = false;

                if (goalList != null && goalList.size() > 0)
                {
                    for (int j = 0; j < goalList.size(); j++)
                    {
                        Goal dbGoal = goalList.get(j);

                        if (dbGoal.goalId == goal.goalId)
                        {
                            dbGoal.copyFrom(goal);
                            GameDatabase.getInstance().insertGoal(dbGoal);

                            // An archived match is dropped from the list. Right after connecting,
                            // however, every match is kept, and the claimed-id pass below decides
                            // what to remove.
                            if(dbGoal.status != 3 && !GamePreferences.getInstance().isJustConnected()) {
                                goals.add(dbGoal);
                                } else if (GamePreferences.getInstance().isJustConnected()){
                                    goals.add(dbGoal);
                            }

                            found = true;
                            break;
                        }
                    }
                }

                if (!found)
                {
                    // A new goal the player has not outleveled is saved and used; otherwise it is
                    // archived in memory only.
                    if (goal.maxLevel > currentLevel)
                    {
                        GameDatabase.getInstance().insertGoal(goal);
                        goals.add(goal);
                    }
                    else
                    {
                        if (offlineGoals == null)
                        {
                            offlineGoals = new ArrayList<Goal>();
                        }
                        goal.status = 3;
                        offlineGoals.add(goal);
                    }
                }
            }

            long[] claimedGoals = UserDataManager.getInstance().userData.claimedGoalIds;

            // After connecting, goals listed in claimedGoalIds are archived, saved and removed
            // from the list.
            if (GamePreferences.getInstance().isJustConnected()){
                SinLog.logDebug("is just connected: ");
                if (claimedGoals != null && claimedGoals.length != 0){
                    int i = 0;
                    // Example with goals [A, B] and claimed [B]: A matches nothing, so i moves to
                    // 1 when j reaches the last index. B then matches and is removed, i stays at
                    // 1, and the loop ends because the list size is now 1.
                    while (i < goals.size()){
                        Goal tmpGoal = goals.get(i);
                        for (int j = 0; j < claimedGoals.length; j++){
                            if(tmpGoal.goalId == claimedGoals[j]){
                                tmpGoal.status = 3;
                                GameDatabase.getInstance().insertGoal(tmpGoal);
                                goals.remove(tmpGoal);
                                break;

                            }
                            // advance only past goals that were kept; a removal shifts the list
                            if (j == claimedGoals.length -1){
                                i++;
                            }
                        }
                    }
                }

                GamePreferences.getInstance().setJustConnected(false);

            }


            // ready is set before the refresh is posted, so updateGoals on the UI thread does not
            // return early.
            markReady();

            BirdlandGame.getInstance().postToUiThread(new RefreshTask(this));


        }
        catch (Exception e)
        {
            // Any failure resets the cached version to -1 and posts ToastTask to the UI thread to
            // show its dialog.
            GamePreferences.getInstance().setGoalVersion(-1);
            BirdlandGame.getInstance().currentActivity.runOnUiThread(
                    new ToastTask(this));
            e.printStackTrace();
        }
    }

    /**
     * Syncs achievements now if the manager exists and is ready; otherwise it records the request
     * for the constructor or onSuccess to handle.
     */
    public static void requestSync()
    {
        if (instance != null && instance.ready)
        {
            instance.syncAchievements();
        }
        else
        {
            pendingRefresh = true;
        }
    }

    /**
     * Unlocks the achievement of every completed (status 1) or archived (status 3) goal, from the
     * database and from offlineGoals. Incremental types are first incremented by the goal's full
     * count. Afterwards it shows the achievements button if the progress dialog exists.
     */
    public void syncAchievements()
    {
        ArrayList<Goal> goalsToSync = null;
        try {
            goalsToSync = GameDatabase.getInstance().getAllGoalsOrdered();
            if (goalsToSync == null)
            {
                goalsToSync = new ArrayList<Goal>();
            }

            if (offlineGoals != null)
            {
                goalsToSync.addAll(offlineGoals);


            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        if (goalsToSync != null && goalsToSync.size() > 0)
        {
            for (int i = 0; i < goalsToSync.size(); i++)
            {
                Goal goal = goalsToSync.get(i);

                if (goal.status == 3 || goal.status == 1)
                {
                    String id = goal.achievementId;
                    if(id != null && !id.equals(""))
                    {
                        if (BirdlandGame.getInstance().activity.signedIn && BirdlandGame.getInstance().activity.getGamesClient().isConnected()){
                            if (achievementTypes.contains(goal.goalType))
                                BirdlandGame.getInstance().activity.getGamesClient().incrementAchievement(id, goal.count);
                            BirdlandGame.getInstance().activity.getGamesClient().unlockAchievement(id);
                        }
                    }
                }
            }
        }
        if (progressDialog != null)
            progressDialog.showAchievementsButton();
    }

    public void hideDialog(){
        if (progressDialog != null)
            progressDialog.hideAchievementsButton();
    }

    /**
     * Deletes a goal by id from the in-memory list (first match only) and from the database; any
     * exception is swallowed.
     */
    public void removeGoal(long goalId)
    {
        try
        {
            for (int i = 0; i < goals.size(); i++)
            {
                Goal nextGoal = goals.get(i);

                if (nextGoal.goalId == goalId )
                {
                    goals.remove(nextGoal);
                    break;
                }
            }

            GameDatabase.getInstance().deleteGoal(goalId);
        }
        catch (Exception e) { }
    }

    /**
     * Adds a completed goal to the dialog queue. When no dialog is pending, it schedules the first
     * show after 10000 ms for goal types 22 and 6, or 2000 ms otherwise. Later goals are scheduled
     * by DialogDismissListener.
     */
    private void enqueueDialog(Goal goal)
    {
        if (goalDialog == null)
        {
            // The dialog, Handler and runnable are created on first use; new Handler() binds to
            // the calling thread's looper.
            initDialog();
        }

        dialogQueue.add(goal);

        if (dialogReady)
        {
            dialogReady = false;

            int sleepOffset = 2000;

            if (goal.goalType == 22 || goal.goalType == 6)
            {
                sleepOffset = 10000;
            }

            handler.postDelayed(dialogRunnable, sleepOffset);
        }
    }

    /**
     * Wires the dismiss listener, which chains queued dialogs, and the button listener, which
     * archives the shown goal.
     */
    private void initDialog()
    {
        goalDialog = new GoalDialog(BirdlandGame.getInstance().activity);

        handler = new Handler();
        dialogRunnable = new DialogShowTask(this);

        goalDialog.setOnDismissListener(new DialogDismissListener(this));
        goalDialog.findViewById(R.id.dialog_dismiss).setOnClickListener(new DialogButtonListener(this));
    }

    /**
     * Completes a level goal when the player's level equals its value exactly; completed or
     * archived goals are left alone. For example, value 10 completes only while the level is 10.
     */
    final void triggerGoal(Goal goal)
    {
        if (goal.status != 3 && goal.status != 1)
        {
            if (UserDataManager.getInstance().userData.level == goal.value)
            {
                goal.status = 1;

                enqueueDialog(goal);

                GameDatabase.getInstance().insertGoal(goal);
            }
        }
    }


    /**
     * Queues a goal event for the UI thread, but only when ready and enabled; the event's run
     * applies it and then frees it back to the pool.
     */
    public void postGoalEvent(int type, int amount, int id)
    {
        SinLog.logDebug("handleGoal cur type : "+type+" isInitialized: "+ ready + " iddesabled: "+ disabled);
        if (ready && !disabled)
        {
            GoalEvent event = null;
            synchronized (lock) {
                event = eventPool.obtain();
            }
            if (event != null) {
                event.amount = amount;
                event.type = type;
                event.targetId = id;

                BirdlandGame.getInstance().postToUiThread(event);
            }
        }
    }

    /**
     * Posts an event with no amount and no target, for types that count one step per event.
     */
    public void postSimpleGoal(int type)
    {
        postGoalEvent(type, 0, 0);
    }

    public void postGoalValueEvent(int type, int value)
    {
        postGoalEvent(type, value, 0);
    }

    /**
     * Stores the configured list version first, so later constructions can use the database;
     * parseGoals resets it to -1 if parsing fails.
     */
    @Override
    public void onSuccess(JSONObject response)
    {
        GamePreferences.getInstance().setGoalVersion(UserDataManager.getInstance().userData.config.goalListVersion);

        parseGoals(response);

        if (pendingRefresh)
        {
            syncAchievements();
        }
    }

    @Override
    public void onError(String message, Exception e) { }


    /**
     * Sets a goal's progress to an absolute count and returns true when that changed it. Completed
     * (1) or archived (3) goals, and unchanged counts, return false. For example, with count 5,
     * curCount 3 and totalCount 7, the achievement is incremented by 4, curCount is clamped to 5,
     * status becomes 1, and the dialog is queued before the goal is saved.
     */
    boolean applyProgress(Goal goal, int totalCount)
    {
        if (totalCount != goal.curCount && goal.status != 3 && goal.status != 1)
        {
            // The increment uses the unclamped difference, computed before curCount is updated.
            if (achievementTypes.contains(goal.goalType))
            {
                if(goal.achievementId != null && !goal.achievementId.equals("")){
                    if (BirdlandGame.getInstance().activity.signedIn && BirdlandGame.getInstance().activity.getGamesClient().isConnected())
                        BirdlandGame.getInstance().activity.getGamesClient().incrementAchievement(goal.achievementId, totalCount - goal.curCount);
                }
            }
            goal.curCount = totalCount;

            if (goal.curCount > goal.count)
                goal.curCount = goal.count;

            if (goal.curCount >= goal.count)
            {
                goal.status = 1;

                enqueueDialog(goal);

                if (goal.achievementId != null && !goal.achievementId.equals(""))
                {
                    if (BirdlandGame.getInstance().activity.signedIn && BirdlandGame.getInstance().activity.getGamesClient().isConnected())
                        BirdlandGame.getInstance().activity.getGamesClient().unlockAchievement(goal.achievementId);
                }
            }

            GameDatabase.getInstance().insertGoal(goal);

            return true;
        }

        return false;
    }

    /**
     * Works like postGoalEvent but for absolute counts: ProgressEvent passes amount to
     * applyProgress as the new total.
     */
    public void postProgressEvent(int type, int amount, int targetId, int level, Object payload)
    {
        if (!disabled && ready)
        {
            ProgressEvent event = null;
            synchronized (lock) {
                event = progressPool.obtain();
            }
            if (event != null) {
                event.type = type;
                event.amount = amount;
                event.targetId = targetId;
                event.level = level;
                event.payload = payload;

                BirdlandGame.getInstance().postToUiThread(event);
            }
        }
    }

    // Reloads all goals from the database and rebuilds the active list
    public void reloadGoals()
    {
        if (disabled || !ready) return;

        try {
            goals = GameDatabase.getInstance().getAllGoals();
            updateGoals(null);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recreates the goal table and sets the cached version to -1. The next constructor check then
     * requests the list again, unless the configured version is also -1.
     */
    public void flushStorage()
    {
        if (disabled || !ready) return;

        GameDatabase.getInstance().recreateGoalsTable();
        GamePreferences.getInstance().setGoalVersion(-1);
    }

    /**
     * Other types use the per-type bitmap. For type 4, the first call starts an ImageLoadTask and
     * returns the still-empty bitmap; BitmapLoadTask later sets the image and clears completed.
     */
    public Bitmap getGoalBitmap(Goal goal)
    {
        if (goal.goalType != 4)
            return getBitmap2(goal.goalType);

        // type 4 images come from the shop and are loaded once in the background
        if (goal.completed || goal.getBitmap() != null)
        {
            return goal.getBitmap();
        }

        // completed marks a download in progress, so repeated updates do not start another one.
        goal.completed = true;

        BirdlandGame.getInstance().postToUiThread(new ImageLoadTask(this, goal));

        return goal.getBitmap();
    }
}
