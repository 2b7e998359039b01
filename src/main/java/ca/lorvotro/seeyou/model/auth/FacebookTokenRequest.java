/*
 * Gson request body that carries a single Facebook access token under the JSON key facebook_token.
 */
package ca.lorvotro.seeyou.model.auth;

import com.google.gson.annotations.SerializedName;

public class FacebookTokenRequest {

    @SerializedName("facebook_token")
    public String facebookToken;

    public FacebookTokenRequest(String facebookToken) {
        this.facebookToken = facebookToken;
    }
}
