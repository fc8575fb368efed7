/*
 * Dismisses the rate dialog, then opens the app's store page. When a configVersion string resource
 * exists, its value selects a market_url_<version> resource whose text is prefixed to the package
 * name. If there is no configVersion or that URL is empty, a market details URI with the package
 * name is built instead. Failure to start the activity, such as no app handling the URI, is caught
 * and only printed.
 */
package garteto.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import garteto.breed.GameDialog;
import garteto.util.ResourceUtils;

class RateClickListener implements View.OnClickListener {

    private final GameDialog dialog;
    private final Context context;

    RateClickListener(GameDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        String url = null;

        if (ResourceUtils.hasResource(context, "string", "configVersion")) {
            String configVersion = context.getString(ResourceUtils.getStringId(context, "configVersion"));
            url = context.getString(ResourceUtils.getStringId(context, "market_url_" + configVersion));
        }
        Intent rateActivityIntent = new Intent(Intent.ACTION_VIEW);
        if (url == null || "".equals(url)) {
            rateActivityIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        } else {
            rateActivityIntent.setData(Uri.parse(url + context.getPackageName()));
        }
        try {
            context.startActivity(rateActivityIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
