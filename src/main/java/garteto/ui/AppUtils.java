/*
 * Static helpers shared by the game's Android screens and libGDX scenes: device identity and
 * naming, screen and texture sizing, label and font construction, error and rate dialogs wired to
 * the listener classes in this package, custom toasts, alarm scheduling, and small string, date
 * and hash utilities. The methods mostly stand alone. The links are these: dialogs hand their
 * buttons to those listeners, showToastOnUi and showToastFromResource funnel into showToast, and
 * cancelAlarm must build the same broadcast PendingIntent as scheduleRepeatingAlarm to stop it.
 * The only state is the cached toast typeface, which showToast overwrites on every call.
 */
package garteto.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnoria.android.game.petgame.AlarmReceiver;
import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.BirdlandService;
import com.calnoria.android.game.petgame.R;
import com.socialin.android.SinLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import garteto.wallpaper.WallpaperApp;
import garteto.breed.ExitConfirmDialog;
import garteto.breed.GameDialog;
import garteto.data.GameStage;
import garteto.net.HttpUtils;

public class AppUtils {

    /**
     * Set by showToast from FontLoader on every call and read only there, so it holds the typeface
     * of the most recent toast.
     */
    private static Typeface typeface;

    /**
     * Reads the "android_id" value from the system settings provider. When encode is false it is
     * returned as is. Otherwise it is passed through IdEncoder and turned into a string, and if
     * that throws, the stack trace is printed and the empty string is returned.
     */
    public static String getDeviceId(Context context, boolean encode) {
        String androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        String result = encode ? "" : androidId;
        if (encode) {
            try {
                result = IdEncoder.asString(IdEncoder.getInstance().encode(androidId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Builds a white, non-touchable label whose width is the atlas region's packed width. The
     * placeholder text only gives getPrefHeight a line to measure, so the real text must be set
     * afterwards.
     */
    public static Label createLabelWithRegion(BitmapFont bitmapFont, AtlasRegion atlasRegion, int aligment) {
        Label label = new Label("any text", new Label.LabelStyle(bitmapFont, Color.WHITE));
        label.setAlignment(aligment);
        label.setWidth(atlasRegion.packedWidth);
        label.setHeight(label.getPrefHeight());
        label.setTouchable(Touchable.disabled);
        ActorUtils.fitToRegion(label, atlasRegion);
        return label;
    }

    /**
     * Same construction as createLabelWithRegion but with a fixed width of 100 and no fitting to a
     * region.
     */
    public static Label createLabel(BitmapFont bitmapFont, int aligment) {
        Label label = new Label("any text", new Label.LabelStyle(bitmapFont, Color.WHITE));
        label.setAlignment(aligment);
        label.setWidth(100);
        label.setHeight(label.getPrefHeight());
        label.setTouchable(Touchable.disabled);
        return label;
    }

    /**
     * @return a fixed texture size for known screen heights when the stage asks for it,
     * otherwise the screen height
     */
    public static int getTextureSize() {
        int size = 2048;

        // Only in garden cages: screens 480 pixels high get 1024, and 800 or 1280 high get 2048.
        // Any other height, a non-garden stage or a missing stage falls through to the raw screen
        // height.
        if (GameStage.instance != null && GameStage.instance.cageInfo != null && GameStage.instance.cageInfo.isGarden) {

            if (Paths.screenSize[1] == 480)
                return 1024;
            else if ((Paths.screenSize[1] == 800) || (Paths.screenSize[1] == 1280))
                return size;
        }

        size = Paths.screenSize[1];

        return size;
    }

    /**
     * Picks an entry of Callback.resolutions for this display. First it looks for an exact match,
     * comparing entry[1] with the pixel width and entry[0] with the pixel height. Failing that, it
     * takes an entry whose entry[0] equals the height, or else the last entry with a smaller
     * entry[0] seen before the first larger one. In both paths entry 2 is swapped for entry 1 when
     * the physical diagonal is under 7 inches.
     */
    public static final int[] getBestScreenSize(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Physical diagonal in inches from pixel counts divided by dpi on each axis; e.g. 1280/213
        // ≈ 6.0 and 800/213 ≈ 3.76 give about 7.1 inches, so no swap.
        float diagonal = (float) Math.sqrt(displayMetrics.widthPixels / displayMetrics.xdpi * displayMetrics.widthPixels / displayMetrics.xdpi +
                displayMetrics.heightPixels / displayMetrics.ydpi * displayMetrics.heightPixels / displayMetrics.ydpi);

        Log.d("jsample", "DISPLAY PARAMS");
        Log.d("jsample", "screen:        " + width + "x" + height);
        Log.d("jsample", "density:       " + displayMetrics.density);
        Log.d("jsample", "densityDpi:    " + displayMetrics.densityDpi);
        Log.d("jsample", "XYdpi:         " + displayMetrics.xdpi + "x" + displayMetrics.ydpi);
        Log.d("jsample", "scaledDensity: " + displayMetrics.scaledDensity);
        Log.d("jsample", "diagonal:      " + diagonal);
        Log.d("jsample", "==============");
        for (int k = 0; k < Callback.resolutions.length; k++) {
            int[] size = Callback.resolutions[k];
            if (size[1] != width || size[0] != height) {
                continue;
            }
            // Compared by identity, so the swap only happens for the exact array stored at index
            // 2.
            if (size == Callback.resolutions[2] && diagonal < 7.0F) {
                size = Callback.resolutions[1];
            }
            return size;
        }

        // Starts from entry 0, so if every entry is taller than the screen the loop breaks at once
        // and entry 0 is returned.
        int[] size = Callback.resolutions[0];
        for (int k = 0; k < Callback.resolutions.length; k++) {
            int[] candidate = Callback.resolutions[k];
            if (candidate[0] == height) {
                size = candidate;
                break;
            }
            if (candidate[0] < height) {
                size = candidate;
            } else if (candidate[0] > height) {
                break;
            }
        }
        // equals on an int array is reference identity, so this matches the same case as the check
        // in the first loop.
        if (size.equals(Callback.resolutions[2]) && diagonal < 7.0F) {
            size = Callback.resolutions[1];
        }
        return size;
    }

    /**
     * Compares the current width and height of WallpaperApp.display; a square display counts as
     * portrait.
     */
    public static boolean isLandscape() {
        return WallpaperApp.display.getWidth() > WallpaperApp.display.getHeight();
    }

    /**
     * MathUtils.random includes its upper bound, hence length - 1, giving each tip an equal
     * chance; randomQuote does the same over Callback.quotes.
     */
    public static String randomTip() {
        return Callback.tips[MathUtils.random(0, Callback.tips.length - 1)];
    }

    public static String randomQuote() {
        return Callback.quotes[MathUtils.random(0, Callback.quotes.length - 1)];
    }

    /**
     * Builds a non-cancelable error dialog whose subheading depends on type: 0 general, 1 server,
     * 2 data, 3 offline or loading depending on HttpUtils.isOnline, 4 connection lost. Any other
     * value leaves the subheading unset. Type 4 returns early with try-again and Quit buttons;
     * every other type gets Exit (ExitClickListener) and Restart (SettingsClickListener).
     */
    public static GameDialog createDialog(Activity activity, int type) {
        GameDialog dialog = new GameDialog(activity);
        dialog.setCancelable(false);
        if (type == 2) {
            dialog.setSubheadingRes(R.string.error_data);
        }
        else if (type == 3) {
            if (!HttpUtils.isOnline(activity))
                dialog.setSubheadingRes(R.string.error_offline);
            else {
                dialog.setSubheadingRes(R.string.error_loading);
            }
        } else {
            if (type == 0)
                dialog.setSubheadingRes(R.string.error_general);
            else if (type == 1)
                dialog.setSubheadingRes(R.string.error_server);
            else if (type == 4) {
                dialog.setSubheadingRes(R.string.error_connection_lost);
                // Try again re-checks the network in ConfirmClickListener and keeps the dialog
                // open while offline; Quit saves progress and kills the process.
                dialog.setPositiveButton(R.string.try_again, new ConfirmClickListener(activity, dialog))
                        .setNegativeButton("Quit", new QuitClickListener());
                return dialog;
            }
        }
        // Reached by every type except 4, including unknown values.
        dialog = dialog.setPositiveButton(R.string.exit, new ExitClickListener())
                .setNegativeButton(R.string.restart, new SettingsClickListener());

        return dialog;

    }

    /**
     * Inflates the custom toast layout, whose root must be a TextView because the inflated view is
     * cast directly, and reloads the font through FontLoader on each call. Creating and showing a
     * Toast needs a thread with a Looper; showToastOnUi can post this call to the UI thread.
     */
    public static void showToast(Context context, String text, int duration) {

        typeface = FontLoader.loadTypeface(context);

        TextView toastTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.toast_custom_view, null);
        toastTextView.setTypeface(typeface);
        toastTextView.setText(text);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(toastTextView);
        toast.show();
    }

    /**
     * Resolves the string resource first, then delegates to showToast.
     */
    public static void showToastFromResource(Context context, int resId, int duration) {
        showToast(context, context.getResources().getString(resId), duration);
    }

    /**
     * When runOnUiThread is true, the context must be an Activity because it is cast to post a
     * ToastRunnable. Otherwise the toast is shown on the calling thread.
     */
    public static void showToastOnUi(Context context, String text, int duration, boolean runOnUiThread) {

        if (runOnUiThread)
            ((Activity) context).runOnUiThread(new ToastRunnable(context, text, duration));
        else
            showToast(context, text, duration);
    }

    /**
     * The positive button only dismisses the dialog; the negative one dismisses it and opens the
     * store page through RateClickListener.
     */
    public static void showRateDialog(Context context) {

        GameDialog dialog = new GameDialog(context);
        dialog.setSubheading(context.getString(R.string.dialog_rate_legend))
                .setPositiveButton(R.string.buffer_wheel_nah, new DismissClickListener(dialog))
                .setNegativeButton(R.string.buffer_wheel_rate, new RateClickListener(dialog, context));
        dialog.show();
    }

    /**
     * Hex MD5 of the string's bytes in the platform default charset. BigInteger drops leading zero
     * nibbles, so the loop pads back to 32 characters: a digest starting with byte 0x0a prints as
     * 31 characters until one '0' is prepended. The empty string is returned only if MD5 is
     * unavailable.
     */
    public static String md5(String in) {
        java.security.MessageDigest digest;
        try {
            digest = java.security.MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(in.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder(in.length());

            String hex = new BigInteger(1, bytes).toString(16);
            while (hex.length() < 32) hex = "0" + hex;
            sb.append(hex);
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Registers BirdlandService to the AlarmManager
     */
    public static void scheduleDailyService(Context context) {
        // One-shot alarm one day from now in RTC wall-clock time, which does not wake a sleeping
        // device. Request code 1 with FLAG_UPDATE_CURRENT reuses any existing PendingIntent for
        // this service, so calling again replaces the pending alarm instead of adding a second
        // one.
        Intent intent = new Intent(context, BirdlandService.class);
        int requestCode = 1;
        PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Sends a broadcast to AlarmReceiver 5 seconds from now and then every timeDelta seconds. The
     * interval is computed in int milliseconds, so timeDelta must be at most 2147483 (about 24.8
     * days) to avoid overflow. Request code, intent and zero flags match cancelAlarm exactly.
     */
    public static void scheduleRepeatingAlarm(Context context, int timeDelta) {

        int requestCode = 1;

        Intent singleAlarmTriggerIntent = new Intent(context, AlarmReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, singleAlarmTriggerIntent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 5000, timeDelta * 1000, pendingIntent);

    }

    /**
     * Rebuilds an equal PendingIntent (same receiver, request code 1, flags 0) because
     * AlarmManager.cancel matches alarms by PendingIntent equality, not by object identity.
     */
    public static void cancelAlarm(Context context) {

        int requestCode = 1;

        Intent singleAlarmTriggerIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, singleAlarmTriggerIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(pendingIntent);
    }

    /**
     * Parses an ampersand-separated key=value string into a map and returns null unless from, to,
     * campaign and a non-empty user_id are all present. For example
     * "from=a&to=b&campaign=c&user_id=7" yields four entries. "from=a&x&to=b&campaign=c&user_id=7"
     * stops at "x", so the later keys are never read and null is returned. Later duplicate keys
     * overwrite earlier ones.
     */
    public static HashMap<String, String> parseReferrer(String referrer) {

        boolean fromExists, toExists, campaignExists, userIDExists = false;

        String[] params = referrer.split("&");
        HashMap<String, String> map = new HashMap<String, String>();
        for (String param : params) {
            String[] v = param.split("=");
            // A pair without exactly one '=' ends parsing. "user_id=" also ends it, since split
            // drops the trailing empty part and leaves one element.
            if (v.length != 2) {
                break;
            }
            map.put(v[0], v[1]);
        }

        fromExists = map.get("from") != null;
        toExists = map.get("to") != null;
        campaignExists = map.get("campaign") != null;
        userIDExists = (map.get("user_id") != null && !map.get("user_id").equals(""));

        if (!fromExists || !toExists || !campaignExists || !userIDExists) {
            SinLog.logWarn("Badly formatted referrer missing campaign, from or to");
            map = null;
        }

        return map;
    }

    /**
     * Captures the whole printed stack trace, causes included, as a string.
     */
    public static String getStackTraceText(Throwable t) {
        StringWriter errors = new StringWriter();
        t.printStackTrace(new PrintWriter(errors));
        return errors.toString();
    }

    /**
     * Only constructs the dialog with the subscriptionDialog style; showing it is left to the
     * caller.
     */
    public static ExitConfirmDialog createProgressDialog(Activity activity) {
        ExitConfirmDialog dialog = new ExitConfirmDialog(activity, R.style.subscriptionDialog);
        return dialog;
    }

    /**
     * Text after the last '/', e.g. "a/b/c.png" gives "c.png"; with no slash lastIndexOf is -1 and
     * the whole path is returned.
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1, path.length());
    }

    /**
     * Keeps only the parent directory and the file name. For "/a/b/c.png", dir is "/a/b", dirName
     * "b" and fileName "/c.png", so the result is "b/c.png". The path must contain a '/',
     * otherwise substring(0, -1) throws.
     */
    public static String getShortPath(String path) {

        String dir = path.substring(0, path.lastIndexOf("/"));
        String dirName = dir.substring(dir.lastIndexOf("/") + 1, dir.length());
        String fileName = path.substring(path.lastIndexOf("/"), path.length());
        return dirName + fileName;
    }

    /**
     * Parses both strings as yyyy-MM-dd in the default time zone. Returns 1 when earlier is
     * strictly before later and 2 when both name the same day. Returns 0 when earlier is after
     * later or either string fails to parse, so 0 alone does not tell bad input from reversed
     * order.
     */
    public static int compareDates(String earlier, String later) {

        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date earlierDate = formatter.parse(earlier);
            Date laterDate = formatter.parse(later);

            if (earlierDate.before(laterDate))
                return 1;
            else if (earlierDate.equals(laterDate))
                return 2;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Builds a display name from Build.MANUFACTURER and Build.MODEL. If the model already starts
     * with the manufacturer (case-sensitive), only the capitalized model is used. One
     * manufacturer, matched case-insensitively, gets the literal upper-case prefix. All others get
     * the capitalized manufacturer followed by the unchanged model.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else if (manufacturer.equalsIgnoreCase("HTC")) {
            return "HTC " + model;
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first letter at the start and after each whitespace, leaving other
     * characters as they are: "foo bar" becomes "Foo Bar". "1st x" becomes "1St X" because the
     * flag waits past the digit for the first letter. Null or empty input is returned unchanged.
     */
    private static String capitalizeWords(String s) {
        if (!TextUtils.isEmpty(s)) {
            char[] arr = s.toCharArray();
            boolean capitalizeNext = true;
            String phrase = "";
            for (char c : arr) {
                if (capitalizeNext && Character.isLetter(c)) {
                    phrase += Character.toUpperCase(c);
                    capitalizeNext = false;
                    continue;
                } else if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                phrase += c;
            }
            return phrase;
        }
        return s;
    }

    /**
     * Requires the BirdlandGame singleton and its activity to be set before the call.
     */
    public static String getResourceString(int resId) {
        return BirdlandGame.getInstance().activity.getResources().getString(resId);
    }

    /**
     * Splits seconds into days, hours, minutes and seconds and prints the largest non-zero unit,
     * plus the next unit only when that is non-zero, always with a trailing space. For example,
     * 90061 gives min 1501, sec 1, hr 25, then min 1, d 1, hr 1, so "1d 1h ". 3605 gives "1h "
     * because the seconds are dropped, and 0 gives "0s ".
     */
    public static String formatDuration(long durationInS) {

        long min = durationInS / 60;
        long sec = durationInS - min * 60;
        long hr = min / 60;
        min = min - hr * 60;
        long d = hr / 24;
        hr = hr - d * 24;

        if (d != 0) {
            if (hr != 0)
                return d + "d " + hr + "h ";
            else
                return d + "d ";
        } else if (hr != 0) {

            if (min != 0)
                return hr + "h " + min + "m ";
            else
                return hr + "h ";
        } else if (min != 0) {
            if (sec != 0)
                return min + "m " + sec + "s ";
            else
                return min + "m ";
        } else
            return sec + "s ";
    }

    /**
     * Creates a new font whose scaleX and scaleY equal fontSize, leaving the source font
     * untouched. Vertical metrics are multiplied by fontSize / old scaleY and spaceXadvance by
     * fontSize / old scaleX; e.g. lineHeight 20 at scale 1 becomes 30 for fontSize 1.5. Image
     * paths and texture regions are shared with the source.
     */
    public static BitmapFont scaleFont(BitmapFont font, float fontSize) {
        BitmapFontData data = font.getData();

        BitmapFontData clone = new BitmapFontData();

        clone.ascent = data.ascent;
        clone.capHeight = data.capHeight;
        clone.descent = data.descent;
        clone.down = data.down;
        clone.flipped = data.flipped;
        clone.imagePaths = data.imagePaths;
        clone.lineHeight = data.lineHeight;
        clone.scaleX = data.scaleX;
        clone.scaleY = data.scaleY;
        clone.spaceXadvance = data.spaceXadvance;
        clone.xHeight = data.xHeight;

        float scaleX = fontSize / clone.scaleX;
        float scaleY = fontSize / clone.scaleY;
        clone.lineHeight *= scaleY;
        clone.spaceXadvance *= scaleX;
        clone.xHeight *= scaleY;
        clone.capHeight *= scaleY;
        clone.ascent *= scaleY;
        clone.descent *= scaleY;
        clone.down *= scaleY;
        clone.scaleX = fontSize;
        clone.scaleY = fontSize;

        // Copy the glyph tables into the new font data
        for (int i = 0; i < data.glyphs.length; i++) {
            if (data.glyphs[i] != null) {
                // Only the page arrays are new; the Glyph objects are shared with the source font,
                // and their sizes and offsets are not rescaled here.
                clone.glyphs[i] = new BitmapFont.Glyph[data.glyphs[i].length];
                for (int j = 0; j < data.glyphs[i].length; j++)
                    clone.glyphs[i][j] = data.glyphs[i][j];
            }
        }
        // Passing false for integer leaves glyph positions unrounded.
        return new BitmapFont(clone, font.getRegions(), false);
    }
}
