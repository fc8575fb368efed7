package garteto.ui;

import android.app.Activity;
import android.content.Intent;

import com.calnoria.android.game.petgame.activity.FacebookActivity;

public class FacebookPoster {
    public static void postImage(Activity activity, String appId, String title, byte[] image, String message) {
        // The image bytes travel in the Intent extras, so a large image can exceed the binder
        // transaction limit.
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putExtra("method", 2);
        intent.putExtra("postMessage", message);
        intent.putExtra("postImage", image);
        activity.startActivity(intent);
    }
}
