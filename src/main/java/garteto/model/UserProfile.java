/*
 * Holds one player's profile, built from either of two JSON shapes, together with that player's
 * cages and gardens and which of them is selected. parseCages must run before findCage or
 * selectCage, because both lists stay null until it creates them. selectCage records a list
 * position and a garden flag that point into those lists.
 */
package garteto.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.socialin.android.SinLog;

public class UserProfile {
    public ArrayList<Cage> cages;
    public ArrayList<Cage> gardens;

    public String uid;
    public String picSquare;
    public String firstName;
    public String lastName;
    public int experience;
    public int level;
    public boolean loaded = false;

    public boolean gardenSelected = false;
    public int selectedIndex = 0;

    /**
     * A "first_name" key selects the first shape; otherwise user_id and name are used, lastName
     * becomes "" and picSquare stays null. A JSON error is logged and leaves later fields unset,
     * so a missing "level" keeps level at 0.
     */
    public UserProfile(JSONObject jo) {
        try {
            if(jo.has("first_name")) {
                uid = jo.getString("uid");
                firstName = jo.getString("first_name");
                lastName = jo.getString("last_name");
                picSquare = jo.getString("pic_square");
            } else {
                uid = jo.getString("user_id");
                firstName = jo.getString("name");
                lastName = "";
            }
            experience = jo.getInt("experience");
            level = jo.getInt("level");
        } catch(org.json.JSONException jsonexception) {
            SinLog.logErrorWithException("", jsonexception);
        }
    }

    public UserProfile() {
    }

    /**
     * Sends "garden" entries to gardens and every other type to cages, each numbered by its own
     * counter from 0. Only the first non-garden cage gets loadFull with the whole object; with no
     * such entry cages.get(0) throws IndexOutOfBoundsException.
     */
    public void parseCages(JSONObject o)
            throws JSONException {
        cages = new ArrayList();
        gardens = new ArrayList();
        JSONArray cs = o.getJSONArray("cages");
        int cnt = 0;
        int gcnt = 0;
        for(int i = 0; i < cs.length(); i++) {
            JSONObject cjo = cs.getJSONObject(i);
            String cageType = cjo.getString("type");
            if(cageType.equals("garden")) {
                Cage c = new Cage(cjo, gcnt++);
                gardens.add(c);
            } else {
                Cage c = new Cage(cjo, cnt++);
                cages.add(c);
            }
        }

        Cage c = cages.get(0);
        c.loadFull(o);
    }

    /**
     * Cages are searched before gardens, so an id present in both resolves to the cage; returns
     * null when nothing matches, and a null cageId throws NullPointerException.
     */
    public Cage findCage(String cageId) {
        for(int i = 0; i < cages.size(); i++) {
            Cage c = cages.get(i);
            if(cageId.equals(c.cageId)) {
                return c;
            }
        }

        for(int i = 0; i < gardens.size(); i++) {
            Cage c = gardens.get(i);
            if(cageId.equals(c.cageId)) {
                return c;
            }
        }

        return null;
    }

    /**
     * A cage match returns at once, but the garden loop keeps going, so the last matching garden
     * wins. With no match, selectedIndex and gardenSelected keep their previous values.
     */
    public void selectCage(String cageId) {
        for(int i = 0; i < cages.size(); i++) {
            Cage c = cages.get(i);
            if(cageId.equals(c.cageId)) {
                selectedIndex = i;
                gardenSelected = false;
                return;
            }
        }

        for(int i = 0; i < gardens.size(); i++) {
            Cage g = gardens.get(i);
            if(cageId.equals(g.cageId)) {
                selectedIndex = i;
                gardenSelected = true;
            }
        }

    }
}
