package garteto.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * One completion callback and one per failure type; each is handed back the caller's state object.
 */
public interface FacebookErrorListener {
    void onComplete(String response, Object state);

    void onIOException(IOException e, Object state);

    void onFileNotFoundException(FileNotFoundException e, Object state);

    void onMalformedURLException(MalformedURLException e, Object state);
}
