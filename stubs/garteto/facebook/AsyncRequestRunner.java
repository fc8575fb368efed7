// Stand-in for the Facebook SDK's asynchronous Graph API runner: unreachable unless a test has signed the session in.
package garteto.facebook;

import android.os.Bundle;

import java.io.IOException;

import garteto.resources.FacebookErrorListener;

public class AsyncRequestRunner {
    private final FacebookSession session;

    public AsyncRequestRunner(FacebookSession session) {
        this.session = session;
    }

    public void request(String graphPath, FacebookErrorListener listener) {
        request(graphPath, new Bundle(), "GET", listener, null);
    }

    /**
     * Calls back at once here, unlike the SDK, which calls back from another thread.
     */
    public void request(String graphPath, Bundle parameters, String httpMethod, FacebookErrorListener listener, Object state) {
        if (!FacebookSession.signInAllowed || !session.isSessionValid()) {
            listener.onIOException(new IOException("Facebook is not reachable"), state);
        } else if (graphPath.equals("me")) {
            listener.onComplete("{\"id\":\"standin-fb-user\",\"name\":\"Stand-in User\",\"link\":\"http://facebook.example/standin\",\"email\":\"standin@example.com\"}", state);
        } else {
            listener.onComplete("{\"id\":\"standin-post\"}", state);
        }
    }
}
