/*
 * One search result read from JSON: user id, level and name. The constructor throws JSONException
 * if any of the three keys is missing or cannot be converted.
 */
package garteto.breed;

import org.json.JSONException;
import org.json.JSONObject;

class UserEntry
{
    final SocialDialog owner;
    public int level;
    public String name;
    public String userId;

    public UserEntry(SocialDialog socialdialog, JSONObject jsonobject)
        throws JSONException
    {
        super();
        owner = socialdialog;
        userId = jsonobject.getString("user_id");
        level = jsonobject.getInt("level");
        name = jsonobject.getString("name");
    }
}
