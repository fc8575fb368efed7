/*
 * Builds a received gift from JSON and catches every exception, so construction never fails:
 * fields read before a missing or malformed key keep their values, later ones keep Java defaults,
 * and message and senderName fall back to "".
 */
package garteto.model;

import org.json.JSONObject;

public class Gift {
    public int id;
    public int goodId;
    public String type;
    public int claimTime;
    public int expireTime;
    public String senderId;
    public String senderName;
    public String message;
    public int status;

    public Gift(JSONObject jo) {
        senderName = "";
        message = "";

        try {
            id = jo.getInt("id");
            goodId = jo.getInt("good_id");
            type = jo.getString("type");
            claimTime = jo.getInt("claim_time");
            expireTime = jo.getInt("expire_time");
            senderId = jo.getString("sender_id");
            message = jo.optString("message", "");
            status = jo.optInt("status");

            if(message == null) {
                message = "";
            }

            // A missing "sender_name" makes getString throw into the catch below, leaving
            // senderName as "".
            if(jo.getString("sender_name") != null)
                senderName = jo.getString("sender_name");
        } catch(Exception e) {
        }
    }
}
