/*
 * Rename listener for the social dialog; errors are ignored. After a successful rename it records
 * in preferences that the player has a name, puts the stored user name into the profile-name and
 * my-name text views, and posts a simple goal.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.widget.TextView;

import garteto.model.GameSettings;
import garteto.reward.GamePreferences;
import garteto.reward.GoalManager;
import garteto.reward.UserDataManager;

class ProfileCallback
    implements NameListener
{
    final SocialDialog owner;

    ProfileCallback(SocialDialog socialdialog)
    {
        super();
        owner = socialdialog;
    }

    @Override
    public void onError(String s)
    {
    }

    @Override
    public void onRenamed(String s)
    {
        GamePreferences.getInstance().setHasName(true);
        GameSettings userdata = UserDataManager.getInstance().userData;
        TextView textview = (TextView)owner.findViewById(R.id.profile_name);
        textview.setTypeface(owner.typeface);
        // The name shown comes from UserDataManager, not from the string passed to onRenamed.
        textview.setText(userdata.userName);
        ((TextView)owner.findViewById(R.id.my_name)).setText(UserDataManager.getInstance().userData.userName);
        GoalManager.getInstance().postSimpleGoal(26);
    }
}
