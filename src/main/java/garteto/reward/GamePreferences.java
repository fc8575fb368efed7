/*
 * Wraps one SharedPreferences file that holds audio switches, resource counters, ids, data
 * versions, feature flags and ad counters, exposed as a lazily created singleton. load must run
 * before any other method, because prefs and editor stay null until then. Every write goes through
 * the single Editor made in load, and a commit writes whatever edits that editor still holds.
 * musicOn and soundOn are in-memory copies: load fills them when asked, and the toggles update
 * memory, storage and SoundManager together.
 */
package garteto.reward;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.audio.Music;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.model.GameSettings;
import garteto.ui.Callback;

public class GamePreferences
{
    /**
     * Created on the first getInstance call and then kept.
     */
    private static GamePreferences instance;
    /**
     * Null until load runs; every getter reads through it.
     */
    private SharedPreferences prefs;
    /**
     * Mirror of the stored music flag, refreshed by load and toggleMusic.
     */
    public boolean musicOn;
    public boolean soundOn;
    /**
     * Shared editor reused by all setters; puts stay pending in it until the next commit from any
     * method.
     */
    private SharedPreferences.Editor editor;
    
    /**
     * Lazily builds the single instance with an unsynchronized null check.
     */
    public static GamePreferences getInstance() {
        if (GamePreferences.instance == null) {
            GamePreferences.instance = new GamePreferences();
        }
        return GamePreferences.instance;
    }
    
    /**
     * Opens the preferences file in mode 0 (Context.MODE_PRIVATE) and creates the shared editor.
     * Passing readAudioSettings as false leaves musicOn and soundOn as they were, which is false
     * on a fresh instance.
     */
    public void load(final Context context, final boolean readAudioSettings) {
        this.prefs = context.getSharedPreferences("activity.MainActivity", 0);
        this.editor = this.prefs.edit();
        if (readAudioSettings) {
            // Both audio flags default to on when no value has been stored.
            this.musicOn = this.prefs.getBoolean("preference.music", true);
            this.soundOn = this.prefs.getBoolean("preference.sound", true);
            // Keeps the sound manager's switch equal to the stored flag.
            SoundManager.getInstance().soundEnabled = this.soundOn;
        }
    }
    
    /**
     * Sets musicOn to the opposite of the player's current state, stores it and applies it. A
     * playing track gives false, which is saved and then the track is paused; a stopped track
     * gives true and then plays. A null music changes nothing and writes nothing.
     */
    public void toggleMusic(final Music music) {
        if (music != null) {
            this.musicOn = music.isPlaying();
            this.musicOn = !this.musicOn;
            this.editor.putBoolean("preference.music", this.musicOn).commit();
            if (this.musicOn) {
                music.play();
            }
            else {
                music.pause();
            }
        }
    }
    
    public void toggleSound() {
        // Flips the field inside the put call, so the stored value and the field match, then
        // mirrors the new value into SoundManager.
        this.editor.putBoolean("preference.sound", this.soundOn = !this.soundOn).commit();
        SoundManager.getInstance().soundEnabled = this.soundOn;
    }
    
    /**
     * Reads storage, not the soundOn field; the two agree after load with readAudioSettings true
     * or after toggleSound.
     */
    public boolean isSoundOn() {
        return this.prefs.getBoolean("preference.sound", true);
    }
    
    /**
     * -1 means nothing has been saved, the same value resetResources writes; getFeathers and
     * getExperience follow the same rule.
     */
    public int getCoins() {
        return this.prefs.getInt("preference.coins", -1);
    }
    
    public int getFeathers() {
        return this.prefs.getInt("preference.feather", -1);
    }
    
    public int getExperience() {
        return this.prefs.getInt("preference.experience", -1);
    }
    
    public void setTxtQuality(final int quality) {
        this.editor.putInt("preference.txt.quality", quality).commit();
    }
    
    /**
     * The quality getters return the caller's default until a setter has stored a value.
     */
    public int getImgQuality(final int defaultQuality) {
        return this.prefs.getInt("preference.img.quality", defaultQuality);
    }
    
    public void setImgQuality(final int quality) {
        this.editor.putInt("preference.img.quality", quality).commit();
    }
    
    public int getAnimQuality(final int defaultQuality) {
        return this.prefs.getInt("preference.anim.quality", defaultQuality);
    }
    
    public void setAnimQuality(final int quality) {
        this.editor.putInt("preference.anim.quality", quality).commit();
    }
    
    /**
     * Stores -1 in the three counters in one commit, so the counter getters answer as if nothing
     * had been saved.
     */
    public void resetResources() {
        this.editor.putInt("preference.coins", -1);
        this.editor.putInt("preference.feather", -1);
        this.editor.putInt("preference.experience", -1);
        this.editor.commit();
    }
    
    /**
     * Returns the string "-1" when unset, while getBirdlandUserId returns null when unset.
     */
    public String getUserId() {
        return this.prefs.getString("preference.user.id", "-1");
    }
    
    public void setUserId(final String userId) {
        this.editor.putString("preference.user.id", userId);
    }
    
    public String getBirdlandUserId() {
        return this.prefs.getString("preference.birdland.user.id", (String)null);
    }
    
    public void setBirdlandUserId(final String userId) {
        this.editor.putString("preference.birdland.user.id", userId).commit();
    }
    
    /**
     * Returns an empty string when no token is stored; no method in this class writes this key.
     */
    public String getSessionToken() {
        return this.prefs.getString("preference.session.token", "");
    }
    
    /**
     * Copies coins, feathers, experience and user id from UserDataManager's userData into storage
     * and stamps the current time in milliseconds as the last-in time, all in one commit. It
     * returns without writing if either singleton accessor gives null. The same userId fills both
     * the user id key and the key read by getBirdlandUserId.
     */
    public void saveProgress() {
        if (UserDataManager.getInstance() == null || BirdlandGame.getInstance() == null) {
            return;
        }
        final GameSettings userData = UserDataManager.getInstance().userData;
        this.editor.putInt("preference.coins", userData.coins);
        this.editor.putInt("preference.feather", userData.feathers);
        this.editor.putInt("preference.experience", userData.experience);
        this.editor.putString("preference.user.id", userData.userId);
        this.editor.putString("preference.birdland.user.id", userData.userId);
        this.editor.putLong("preference.last.in", System.currentTimeMillis());
        this.editor.commit();
    }
    
    /**
     * Returns -1 when neither saveProgress nor setLastInTime has run.
     */
    public long getLastInTime() {
        return this.prefs.getLong("preference.last.in", -1L);
    }
    
    public void setLastInTime(final long time) {
        this.editor.putLong("preference.last.in", time);
        this.editor.commit();
    }
    
    /**
     * The notification switches default to on.
     */
    public boolean isNotificationsOn() {
        return this.prefs.getBoolean("preference.notificatins.on", true);
    }
    
    public void setNotificationsOn(final boolean on) {
        this.editor.putBoolean("preference.notificatins.on", on);
        this.editor.commit();
    }
    
    public boolean isSendNotifications() {
        return this.prefs.getBoolean("preference.send.notifications", true);
    }
    
    public void setSendNotifications(final boolean send) {
        this.editor.putBoolean("preference.send.notifications", send);
        this.editor.commit();
    }
    
    /**
     * Defaults to true, so a fresh install counts as a first run until setFirstTime(false) is
     * stored.
     */
    public boolean isFirstTime() {
        return this.prefs.getBoolean("preference.is.first.time", true);
    }
    
    public void setFirstTime(final boolean firstTime) {
        this.editor.putBoolean("preference.is.first.time", firstTime);
        this.editor.commit();
    }
    
    public int getShopItemsVersion() {
        return this.prefs.getInt("preference.shop.items.version", -1);
    }
    
    public void setShopItemsVersion(final int version) {
        this.editor.putInt("preference.shop.items.version", version).commit();
    }
    
    public int getGoalVersion() {
        return this.prefs.getInt("preference.goal.version", -1);
    }
    
    public void setGoalVersion(final int version) {
        this.editor.putInt("preference.goal.version", version).commit();
    }
    
    /**
     * Writes -1 to the goal and shop-item versions, the same as their unset defaults; each setter
     * commits on its own, so this makes two commits.
     */
    public void resetVersions() {
        this.setGoalVersion(-1);
        this.setShopItemsVersion(-1);
    }
    
    /**
     * Defaults to true until the flag is stored as false.
     */
    public boolean shouldShowTooManyBirdTypesDialog() {
        return this.prefs.getBoolean("preference.show.too.many.bird.types.dialog", true);
    }
    
    public void setShowTooManyBirdTypesDialog(final boolean show) {
        this.editor.putBoolean("preference.show.too.many.bird.types.dialog", show).commit();
    }
    
    /**
     * Defaults to 0; this class only reads this key.
     */
    public int getWallpaperShowCount() {
        return this.prefs.getInt("preference.wallpaper.show.count", 0);
    }

    public boolean isJustConnected() {
        return this.prefs.getBoolean("preference.just.connected", false);
    }

    public void setJustConnected(final boolean justConnected) {
        this.editor.putBoolean("preference.just.connected", justConnected).commit();
    }

    public boolean hasName() {
        return this.prefs.getBoolean("preference.has.name", false);
    }

    public void setHasName(final boolean hasName) {
        this.editor.putBoolean("preference.has.name", hasName).commit();
    }

    /**
     * Clamps a stored negative to 0, so a stored -1 reads as 0; an unset key also gives 0.
     */
    public int getItemsDataVersion() {
        final int version = this.prefs.getInt("preference.items.data.version", 0);
        if (version < 0) {
            return 0;
        }
        return version;
    }

    public void setItemsDataVersion(final int version) {
        this.editor.putInt("preference.items.data.version", version).commit();
    }

    public int getCollectionVersion() {
        return this.prefs.getInt("preference.collection.version", -1);
    }

    public void setCollectionVersion(final int version) {
        this.editor.putInt("preference.collection.version", version).commit();
    }

    /**
     * Falls back to the first entry of Callback.LANGUAGES when no language has been stored.
     */
    public String getLanguageNewVersion() {
        return this.prefs.getString("preference.language.newversion", Callback.LANGUAGES[0]);
    }

    public void setLanguageNewVersion(final String language) {
        this.editor.putString("preference.language.newversion", language).commit();
    }

    public boolean isLanguageToast() {
        return this.prefs.getBoolean("preference.language.toast", true);
    }

    public void setLanguageToast(final boolean show) {
        this.editor.putBoolean("preference.language.toast", show).commit();
    }

    public void setHasEasterItem(final boolean hasItem) {
        this.editor.putBoolean("preference.has.easter_item", hasItem).commit();
    }

    public boolean sawEasterDialog() {
        return this.prefs.getBoolean("preference.saw_easter_dialog", false);
    }

    public void setSawEasterDialog(final boolean saw) {
        this.editor.putBoolean("preference.saw_easter_dialog", saw).commit();
    }

    public boolean isUnlockedConnected() {
        return this.prefs.getBoolean("preference.unlocked.connected", false);
    }

    public void setUnlockedConnected(final boolean unlocked) {
        this.editor.putBoolean("preference.unlocked.connected", unlocked).commit();
    }

    public boolean isRouletteGoodsSynched() {
        return this.prefs.getBoolean("preference.roulette.goods.synched", false);
    }

    public void setRouletteGoodsSynched(final boolean synched) {
        this.editor.putBoolean("preference.roulette.goods.synched", synched).commit();
    }

    /**
     * The spin count defaults to 0, and the spin date is kept as a plain string with a fixed
     * fallback.
     */
    public int getRouletteSpinsCount() {
        return this.prefs.getInt("preference.roulette.spins.count", 0);
    }

    public void setRouletteSpinsCount(final int count) {
        this.editor.putInt("preference.roulette.spins.count", count).commit();
    }

    public String getRouletteSpinDate() {
        return this.prefs.getString("preference.roulette.spin.date.string", "2010-01-01");
    }

    public void setRouletteSpinDate(final String date) {
        this.editor.putString("preference.roulette.spin.date.string", date).commit();
    }

    /**
     * Both reward cursors start at 0 when unset.
     */
    public int getSpecialCollectionRewardCursor() {
        return this.prefs.getInt("preference.special.collection.reward.cursor", 0);
    }

    public void setSpecialCollectionRewardCursor(final int cursor) {
        this.editor.putInt("preference.special.collection.reward.cursor", cursor).commit();
    }

    public int getChristmasCollectionRewardCursor() {
        return this.prefs.getInt("preference.christmas.collection.reward.cursor", 0);
    }

    public void setChristmasCollectionRewardCursor(final int cursor) {
        this.editor.putInt("preference.christmas.collection.reward.cursor", cursor).commit();
    }

    public boolean shouldShowGooglePlusRestoreDialog() {
        return this.prefs.getBoolean("preference.show.google.plus.restore.dialog", false);
    }

    public void setShowGooglePlusRestoreDialog(final boolean show) {
        this.editor.putBoolean("preference.show.google.plus.restore.dialog", show).commit();
    }

    public void setVersionCode(final int versionCode) {
        this.editor.putInt("preferince.version.code", versionCode).commit();
    }

    /**
     * Defaults to 1 when no version code has been stored.
     */
    public int getVersionCode() {
        return this.prefs.getInt("preferince.version.code", 1);
    }

    /**
     * The four utm values each default to an empty string.
     */
    public String getUtmSource() {
        return this.prefs.getString("preference.utm.source", "");
    }

    public void setUtmSource(final String value) {
        this.editor.putString("preference.utm.source", value).commit();
    }

    public String getUtmMedium() {
        return this.prefs.getString("preference.utm.medium", "");
    }

    public void setUtmMedium(final String value) {
        this.editor.putString("preference.utm.medium", value).commit();
    }

    public String getUtmContent() {
        return this.prefs.getString("preference.utm.content", "");
    }

    public void setUtmContent(final String value) {
        this.editor.putString("preference.utm.content", value).commit();
    }

    public String getUtmReferrer() {
        return this.prefs.getString("preference.utm.referrer", "");
    }

    public void setUtmReferrer(final String value) {
        this.editor.putString("preference.utm.referrer", value).commit();
    }

    /**
     * The index is appended to the key, so each index keeps its own counter; index 2 uses the key
     * prefix followed by ".2".
     */
    public void setInterstitialAdCount(final int index, final int count) {
        this.editor.putInt("preference.interstatial.ad.count." + index, count).commit();
    }

    public int getInterstitialAdCount(final int index) {
        return this.prefs.getInt("preference.interstatial.ad.count." + index, 0);
    }

    /**
     * Served flags are kept per index in the same way and default to false.
     */
    public void setInterstitialAdServed(final int index, final boolean served) {
        this.editor.putBoolean("preference.interstatial.ad.served." + index, served).commit();
    }

    public boolean isInterstitialAdServed(final int index) {
        return this.prefs.getBoolean("preference.interstatial.ad.served." + index, false);
    }
}
