package garteto.alert;

import android.app.Activity;

import garteto.ui.AppUtils;

public class NoConnectionDialog {
    public static void show(Activity activity) {
        // Builds dialog 4 from AppUtils.createDialog and shows it at once.
        AppUtils.createDialog(activity, 4).show();
    }
}
