/*
 * Runnable that opens the level of a clicked player. It takes either a UserProfile from the
 * neighbor list or a UserEntry from search results. Both branches mark other players' profiles as
 * loaded, which NeighborListAdapter shows as a visited mark. Each then opens the profile's first
 * cage, or no cage when cages is null. A neighbor visit is tracked only when the profile is not
 * the current user's own. An exception thrown while tracking is swallowed.
 */
package garteto.breed;

import android.view.View;

import garteto.model.UserProfile;
import garteto.reward.UserDataManager;
import garteto.screens.GameScreen;
import garteto.ui.Tracker;

class NeighborClickTask implements Runnable
{
    final SocialDialog owner;
    private final Object target;
    private final View view;

    NeighborClickTask(SocialDialog socialdialog, Object obj, View view1)
    {
        super();
        owner = socialdialog;
        target = obj;
        view = view1;
    }

    @Override
    public void run()
    {
        if (target instanceof UserProfile)
        {
            if (!((UserProfile)target).uid.equals(UserDataManager.getInstance().userData.userId))
            {
                ((UserProfile)target).loaded = true;
            }
            if (((UserProfile)target).cages == null)
            {
                GameScreen.instance.openLevel(((UserProfile)target), null);
            } else
            {
                GameScreen.instance.openLevel(((UserProfile)target), ((UserProfile)target).cages.get(0).cageId);
            }
            try
            {
                if (!((UserProfile)target).uid.equals(UserDataManager.getInstance().userData.userId))
                {
                    Tracker.trackNeighborVisit();
                }
                return;
            }
            catch (Exception exception) { }
        } else
        if (target instanceof UserEntry)
        {
            // For a search entry, the id is read from the view's tag and the profile is looked up
            // in the current user's list. UserListAdapter only shows the user button when findUser
            // finds that id, so clicks from that button have a matching profile.
            UserEntry userentry = (UserEntry)view.getTag();
            UserProfile userprofile = UserDataManager.getInstance().userData.findUser(userentry.userId);
            if (!userprofile.uid.equals(UserDataManager.getInstance().userData.userId))
            {
                userprofile.loaded = true;
            }
            if (userprofile.cages == null)
            {
                GameScreen.instance.openLevel(userprofile, null);
            } else
            {
                GameScreen.instance.openLevel(userprofile, userprofile.cages.get(0).cageId);
            }
            try
            {
                if (!userprofile.uid.equals(UserDataManager.getInstance().userData.userId))
                {
                    Tracker.trackNeighborVisit();
                }
                return;
            }
            catch (Exception exception1) { }
        }
    }
}
