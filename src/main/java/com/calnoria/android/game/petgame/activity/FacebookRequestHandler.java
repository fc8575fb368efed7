/*
 * Parses the JSON response for the signed-in user. When there is no error object, it copies the
 * id, name, link and email into the FacebookActivity, adds the session's access token and calls
 * finishWithResult. In every other case nothing is reported back.
 */
package com.calnoria.android.game.petgame.activity;

import garteto.resources.FacebookRequestListener;
import garteto.resources.JsonUtils;

import org.json.JSONObject;

public class FacebookRequestHandler extends FacebookRequestListener {
	final FacebookActivity activity;

    public FacebookRequestHandler(FacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(final String response, final Object state) {
        try {
            // A parse failure or a missing field lands in the catch, which prints the trace;
            // finishWithResult is then not called.
            JSONObject responseJson = new JSONObject(response);
            if (responseJson.has("error")) {
                // error responses are inspected but not acted upon
                JSONObject error = responseJson.getJSONObject("error");
                String text = error.getString("message");
                if (error.getString("type").equals("OAuthException")) {
                } else if (text.contains("Session does not match current stored session")) {
                } else if (text.contains("validating access token")) {
                } else if (text.contains("Invalid")) {
                }
            } else {
                JSONObject jsonObject = JsonUtils.parseObject(response);
                // getString throws if a key is absent. A response without an email therefore stops
                // before any result is sent, but the fields already copied stay set on the
                // activity.
                activity.userId = jsonObject.getString("id");
                activity.userName = jsonObject.getString("name");
                activity.userProfileUrl = jsonObject.getString("link");
                activity.userEmail = jsonObject.getString("email");
                // The token is read from the activity's session only after the profile fields are
                // stored.
                activity.accessToken = activity.session.getAccessToken();
                activity.finishWithResult();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
