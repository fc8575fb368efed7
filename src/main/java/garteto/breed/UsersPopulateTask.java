/*
 * UI-thread step that appends each entry of the response's "users" array to the SocialDialog's
 * existing search adapter, then notifies the adapter once.
 */
package garteto.breed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;

class UsersPopulateTask implements Runnable
{
    final UsersCallback owner;
    private final JSONObject response;

    UsersPopulateTask(UsersCallback userscallback, JSONObject jsonobject)
    {
        super();
        owner = userscallback;
        response = jsonobject;
    }

    @Override
    public void run()
    {
        BirdlandGame.getInstance().activity.hideProgress();
        try
        {
            JSONArray jsonarray = response.getJSONArray("users");
            // Change notifications are off while adding, so the list redraws once after the loop
            // instead of once per entry.
            owner.owner.searchAdapter.setNotifyOnChange(false);
            for (int i = 0; i < jsonarray.length(); i++)
            {
                UserEntry userentry = new UserEntry(owner.owner, jsonarray.getJSONObject(i));
                owner.owner.searchAdapter.add(userentry);
            }

        }
        catch (JSONException jsonexception)
        {
            // On a parse error the method returns before notifying, so entries added before the
            // failure are not yet shown.
            jsonexception.printStackTrace();
            return;
        }
        owner.owner.searchAdapter.notifyDataSetChanged();
    }
}
