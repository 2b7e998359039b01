/*
 * Gson request body that sends a single refresh token, passed in unchanged, under the JSON key
 * refresh_token.
 */
package ca.lorvotro.seeyou.model.auth;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenRequest {

    @SerializedName("refresh_token")
    public String refreshToken;

    public RefreshTokenRequest(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
