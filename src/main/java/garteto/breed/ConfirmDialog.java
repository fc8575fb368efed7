/*
 * Full-screen modal dialog that offers to exit the game or retry. Retry and the back key both
 * check network access first. Without access, a toast is shown and the dialog stays open. With
 * access, the API's waiters are notified through a no-op callback and the dialog closes.
 */
package garteto.breed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import garteto.birdland.BirdlandApi;
import garteto.ui.AppUtils;
import garteto.ui.FontLoader;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
	/**
	 * Context from the constructor, used for the toast and the typeface.
	 */
	Activity activity;

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonConfirmExit:
            	BirdlandGame.getInstance().activity.finish();
                break;
            case R.id.buttonConfirmRetry:
                retryOrClose();
                break;
            default:
                break;
        }
    }
	
    public void retryOrClose() {
    	// The dialog cannot be cancelled, so while offline the player can only retry again or
    	// exit.
    	if (!BirdlandGame.getInstance().isNetworkConnected()) {
    		AppUtils.showToastFromResource(activity.getApplicationContext(), R.string.no_internet_access_toast, Toast.LENGTH_SHORT);
    	} else {
    		BirdlandApi.notifyWaiters(
    				new EmptyResponseCallback(this));
    		
    		dismiss();
    	}
    }

    public ConfirmDialog(Activity context) {
    	super(context, R.style.timer_dialog);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		setContentView(R.layout.dialog_confirm);
		activity = context;
		final TextView info = (TextView)findViewById(R.id.textViewConfirmText);
		info.setTypeface(FontLoader.getTypeface(activity));
		// Default cancelling is off; the back key reaches retryOrClose through onKeyDown instead.
		setCancelable(false);
		findViewById(R.id.buttonConfirmExit).setOnClickListener(this);
		findViewById(R.id.buttonConfirmRetry).setOnClickListener(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
	    	case KeyEvent.KEYCODE_BACK:
	    		retryOrClose();
	    		break;
	    	}
    			
    	// Returning true consumes every key, including ones not handled above.
    	return true;
    }
}
