package garteto.resources;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Logs every failure under the Facebook tag and ignores its state, so a subclass need only
 * implement onComplete and overrides a handler only to react to that failure.
 */
public abstract class FacebookRequestListener implements FacebookErrorListener {
    @Override
    public void onIOException(IOException e, Object state) {
        Log.e("Facebook", "request failed", e);
    }

    @Override
    public void onFileNotFoundException(FileNotFoundException e, Object state) {
        Log.e("Facebook", "request failed", e);
    }

    @Override
    public void onMalformedURLException(MalformedURLException e, Object state) {
        Log.e("Facebook", "request failed", e);
    }
}
