/*
 * Holds one buyable cage or garden slot read from a JSON entry: the level that unlocks it, its
 * price, and a type code, 1 for "coin" and 2 for any other string.
 */
package garteto.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CageSlot {
    /**
     * Position in its config list; GameConfig sets it after construction, and the constructor
     * leaves it 0.
     */
    public int index;
    public int level;
    public int price;

    final GameConfig owner;
    private int type;

    public CageSlot(GameConfig owner, JSONObject jo)
            throws JSONException {
        this.type = 1;
        this.owner = owner;
        this.level = jo.getInt("level");
        this.price = jo.getInt("price");
        setType(jo.getString("type"));
    }

    public void setType(String typeStr) {
        if(typeStr.equals("coin")) {
            type = 1;
        } else {
            type = 2;
        }
    }

    public int getType() {
        return type;
    }
}
