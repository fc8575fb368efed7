/*
 * Signs in with Facebook and then does one task chosen by the launching intent: fetching the
 * user's profile or posting a photo. onCreate restores a saved token and expiry; if the session is
 * still invalid it starts authorization, whose listener saves the new token and calls
 * dispatchIntent, otherwise dispatchIntent runs at once. Requests go through one
 * AsyncRequestRunner bound to the session, and finishWithResult returns the user fields in the
 * launching intent.
 */
package com.calnoria.android.game.petgame.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import garteto.facebook.AsyncRequestRunner;
import garteto.facebook.FacebookSession;
import garteto.facebook.ResultListener;
import garteto.net.HttpUtils;
import garteto.settings.FacebookSettings;

public class FacebookActivity extends Activity implements ResultListener  {
	SharedPreferences prefs;
	ResultListener listener;
	FacebookSession session = new FacebookSession("YOUR_FACEBOOK_APP_ID");
	private AsyncRequestRunner requests = null;
	FacebookActivity activity = null;
	
	/**
	 * 1 fetches the profile and 2 posts a photo; any other value also fetches the profile.
	 */
	private int method = 1;
	private String postMessage = null;
	private byte[] postImage = null;
	
	String userId = null;
    String userName = null;
    String userProfileUrl = null;
    String userEmail = null;
    String accessToken = null;
    
    private boolean newToken = false;
    
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        

         //Set up the Requests object for our session.
         requests = new AsyncRequestRunner(session);
         activity = this;
         
         listener = activity;
         
         // get existing access_token if any
         prefs = getPreferences(MODE_PRIVATE);
         String savedToken = prefs.getString("access_token", null);
         long expires = prefs.getLong("access_expires", 0);
         if(savedToken != null) {
      		session.setAccessToken(savedToken);
         }
         // 0 means no expiry was saved, so the session's expiry is left as it is.
         if(expires != 0) {
         	session.setAccessExpires(expires);
         }
         if (!session.isSessionValid()) 
         {
        	session.authorize(this,FacebookSettings.PERMISSIONS,new FacebookAuthListener(this));
         } else {
        	 dispatchIntent();
         } 
    }
    
    public void dispatchIntent()
    {
    	final Intent intent = activity.getIntent();
    	
    	// Without the extra, method keeps its current value, which is 1 unless it was changed
    	// earlier.
    	if (intent.hasExtra("method"))
    		method = intent.getIntExtra("method",1);
    	
    	switch (method)
    	{
    		case 2:
    			if (intent.hasExtra("postMessage")){
    				postMessage = intent.getStringExtra("postMessage");
    			}
    			if (intent.hasExtra("postImage")){
    				postImage = intent.getByteArrayExtra("postImage");
    			}
    			postPhoto();
    			
    			break;
    		case 1:
    		default:
    			fetchUserInfo();
    	}
    }
    
    public void fetchUserInfo() {
    		newToken = true;
    		
    		// Offline, a no-connection dialog is posted to the UI thread; the profile request
    		// below is sent either way.
    		if (!HttpUtils.isOnline(activity))
    			activity.runOnUiThread(new FacebookInitRunnable(this));
    		requests.request("me", new FacebookRequestHandler(this));
    }
    
    public void finishWithResult()
    {
    	Intent intent = activity.getIntent();

    	intent.putExtra("userId",userId);
    	intent.putExtra("userName",userName);
     	intent.putExtra("userProfileUrl",userProfileUrl);
    	intent.putExtra("userEmail",userEmail);
    	
    	intent.putExtra("newToken",newToken);
    	intent.putExtra("accessToken",accessToken);
    	
		// listener is this activity, so this ends in onResult, which returns the intent with
		// RESULT_OK and finishes; the 131 is not read there.
		listener.onResult(131,intent);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, 
                Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          // Hands the result to the session so an authorization started in onCreate can complete.
          session.authorizeCallback(requestCode, resultCode, data);
    }
    @Override
    public void onResult(int i, Intent intent)
    {
    	setResult(RESULT_OK, intent);
    	finish();
    }
	public void postPhoto() 
	{
		if (postMessage != null && postImage != null)
		{
			Bundle params = new Bundle();
			params.putString("message",postMessage);
			params.putByteArray("picture", postImage);
			requests.request("me/photos", params, "POST", new FacebookErrorHandler(this), null);
		}
	}
}
