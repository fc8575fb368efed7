/*
 * Click listener for the Google +1 button in the social dialog. It logs the click, then starts the
 * intent the button supplies as an activity for result with request code 0.
 */
package garteto.breed;

import android.content.Intent;
import android.util.Log;

import com.calnoria.android.game.petgame.BirdlandGame;

class PlusOneListener
    implements com.google.android.gms.plus.PlusOneButton.OnPlusOneClickListener
{
    final SocialDialog owner;

    PlusOneListener(SocialDialog socialdialog)
    {
        super();
        owner = socialdialog;
    }

    @Override
    public void onPlusOneClick(Intent intent)
    {
        Log.d("my", "onPlusOneClick");
        BirdlandGame.getInstance().activity.startActivityForResult(intent, 0);
    }
}
