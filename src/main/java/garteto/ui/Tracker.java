package garteto.ui;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Every helper sends category "birdland" with value 1; only item and offer carry a label. Its
 * action is the method's name, so reset and flush just send an event and change no tracker state.
 */
public class Tracker {

    public static void trackEvent(String category, String action, String label, long value) {
        // The value is narrowed to int, so values beyond the int range wrap.
        GoogleAnalyticsTracker.getInstance().trackEvent(category, action, label, (int) value);
    }

    public static void trackItemName(String name) {
        trackEvent("birdland", "item", name, 1);
    }

    public static void trackOffer(String title) {
        trackEvent("birdland", "offer", title, 1);
    }

    public static void track() {
        trackEvent("birdland", "track", "", 1);
    }

    public static void trackDialogShown() {
        trackEvent("birdland", "trackDialogShown", "", 1);
    }

    public static void reset() {
        trackEvent("birdland", "reset", "", 1);
    }

    public static void trackGardenCageOpened() {
        trackEvent("birdland", "trackGardenCageOpened", "", 1);
    }

    public static void trackLocationCageOpened() {
        trackEvent("birdland", "trackLocationCageOpened", "", 1);
    }

    public static void logPayPalInitialized() {
        trackEvent("birdland", "logPayPalInitialized", "", 1);
    }

    public static void flush() {
        trackEvent("birdland", "flush", "", 1);
    }

    public static void trackGiftSenderSearch() {
        trackEvent("birdland", "trackGiftSenderSearch", "", 1);
    }

    public static void trackShare() {
        trackEvent("birdland", "trackShare", "", 1);
    }

    public static void trackPaymentLibraryReady() {
        trackEvent("birdland", "trackPaymentLibraryReady", "", 1);
    }

    public static void trackNeighborVisit() {
        trackEvent("birdland", "trackNeighborVisit", "", 1);
    }

    public static void logInterstitialShown() {
        trackEvent("birdland", "logInterstitialShown", "", 1);
    }

    public static void trackSpin() {
        trackEvent("birdland", "trackSpin", "", 1);
    }

    public static void trackBuySpin() {
        trackEvent("birdland", "trackBuySpin", "", 1);
    }

    public static void startTracking() {
        trackEvent("birdland", "startTracking", "", 1);
    }

    public static void trackThemeOpen() {
        trackEvent("birdland", "trackThemeOpen", "", 1);
    }

    public static void trackItemOpen() {
        trackEvent("birdland", "trackItemOpen", "", 1);
    }

    public static void trackFishOpen() {
        trackEvent("birdland", "trackFishOpen", "", 1);
    }
}
