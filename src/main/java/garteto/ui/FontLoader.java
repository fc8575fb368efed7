package garteto.ui;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Every getter ignores its Context and returns a shared system typeface. Button, header, title and
 * bold getters return DEFAULT_BOLD; all others return DEFAULT. Pairs such as getTitleFont and
 * getTitleTypeface are separate methods, so changing one leaves the other's callers as they were.
 */
public class FontLoader {

    public static Typeface getAltTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getBodyFont(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getBodyTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getBoldFont(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getButtonFont(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getButtonTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getDefaultTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getDialogTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getHeaderFont(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getHeaderTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getItemTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getLabelFont(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getLabelTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getLogTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getMainFont(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getNumberFont(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getPromptTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getRegularFont(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getSecondaryFont(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getSmallFont(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getTitleFont(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getTitleTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    /**
     * The load methods build nothing; they return the same shared typefaces as the getters.
     */
    public static Typeface loadButtonFont(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface loadFont(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface loadRegularFont(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface loadTextFont(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface loadTitleFont(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface loadTypeface(Context context) {
        return Typeface.DEFAULT;
    }
}
