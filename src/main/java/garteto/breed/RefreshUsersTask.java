/*
 * UI-thread step that replaces the SocialDialog's search adapter with a new UserListAdapter. It
 * fills the adapter from the response's "users" array and shows a no-users toast when nothing was
 * added.
 */
package garteto.breed;

import com.calnoria.android.game.petgame.R;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.petgame.BirdlandGame;
import garteto.ui.AppUtils;

class RefreshUsersTask implements Runnable
{
    final RefreshUsersCallback owner;
    private final JSONObject response;

    RefreshUsersTask(RefreshUsersCallback refreshuserscallback, JSONObject jsonobject)
    {
        super();
        owner = refreshuserscallback;
        response = jsonobject;
    }

    @Override
    public void run()
    {
        try
        {
            // The new adapter is attached before any parsing, so earlier results disappear even
            // when the response turns out empty or malformed.
            owner.owner.searchAdapter = new UserListAdapter(owner.owner, BirdlandGame.getInstance().activity);
            ((ListView)owner.owner.findViewById(R.id.search_list)).setAdapter(owner.owner.searchAdapter);
            JSONArray jsonarray = response.getJSONArray("users");
            owner.owner.searchAdapter.setNotifyOnChange(false);
            for (int i = 0; i < jsonarray.length(); i++)
            {
                UserEntry userentry = new UserEntry(owner.owner, jsonarray.getJSONObject(i));
                owner.owner.searchAdapter.add(userentry);
                owner.owner.searchAdapter.notifyDataSetChanged();
            }

            if (owner.owner.searchAdapter.getCount() <= 0)
            {
                AppUtils.showToastFromResource(owner.owner.getContext(), R.string.no_users_found, Toast.LENGTH_LONG);
            }
        }
        catch (JSONException jsonexception)
        {
            // A missing "users" array or a bad entry stops the loop; rows already added stay. The
            // error is then posted to the UI thread as an ErrorToastTask.
            BirdlandGame.getInstance().postToUiThread(new ErrorToastTask(this, jsonexception));
        }
    }
}
