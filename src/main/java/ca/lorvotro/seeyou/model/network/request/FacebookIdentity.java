/*
 * Gson request body pairing a Facebook id, sent as fb_id, with an integer type sent as type.
 */
package ca.lorvotro.seeyou.model.network.request;

import com.google.gson.annotations.SerializedName;

public class FacebookIdentity {

    @SerializedName("fb_id")
    public String fbId;

    @SerializedName("type")
    public int type;

    public FacebookIdentity(String fbId, int type) {
        this.fbId = fbId;
        this.type = type;
    }
}
