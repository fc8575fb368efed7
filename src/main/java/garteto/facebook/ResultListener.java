package garteto.facebook;

import android.content.Intent;

public interface ResultListener {
    /**
     * Receives a result code and the Intent data that came with it.
     */
    void onResult(int code, Intent data);
}
