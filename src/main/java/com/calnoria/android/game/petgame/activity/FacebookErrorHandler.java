/*
 * Result listener for a Facebook request. Completion reports result code 132 to the
 * FacebookActivity's listener, and an IO failure reports RESULT_CANCELED. File-not-found and
 * malformed-URL failures report nothing.
 */
package com.calnoria.android.game.petgame.activity;

import android.app.Activity;
import android.content.Intent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import garteto.resources.FacebookErrorListener;

public class FacebookErrorHandler implements FacebookErrorListener {
	final FacebookActivity activity;

    public FacebookErrorHandler(FacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response, Object state) {
        Intent data = this.activity.activity.getIntent();
        this.activity.listener.onResult(132, data);
    }

    @Override
    public void onIOException(IOException e, Object state) {
        // In both reporting cases, the activity's starting intent is passed back unchanged as the
        // result data.
        Intent data = this.activity.activity.getIntent();
        this.activity.listener.onResult(Activity.RESULT_CANCELED, data);
    }

    @Override
    public void onFileNotFoundException(FileNotFoundException e, Object state) {
    }

    @Override
    public void onMalformedURLException(MalformedURLException e, Object state) {
    }
}
