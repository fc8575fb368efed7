package garteto.resources;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Throws JSONException when the response is not a JSON object.
     */
    public static JSONObject parseObject(String response) throws JSONException {
        return new JSONObject(response);
    }
}
