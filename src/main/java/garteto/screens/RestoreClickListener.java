/*
 * Restore Game button: it hands the saved-data reply kept from RestoreCheckObserver to
 * LoadingScreen.onSuccess, which adopts the reply's user ids and lets login continue.
 */
package garteto.screens;

import android.view.View;

import org.json.JSONObject;

class RestoreClickListener implements View.OnClickListener
{
    private final JSONObject data;
    final RestoreDialogRunnable owner;
    
    RestoreClickListener(final RestoreDialogRunnable owner, final JSONObject data) {
        this.owner = owner;
        this.data = data;
    }
    
    @Override
    public void onClick(final View v) {
        this.owner.owner.owner.onSuccess(this.data);
    }
}
