package ca.lorvotro.seeyou.model.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the token that the login, Facebook, validation and refresh calls return. The app
 * stores it as JSON and sends getAuthorization() as the Authorization header.
 */
public class TokenResponse {

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("refresh_token")
    public String refreshToken;

    @SerializedName("token_type")
    public String tokenType;

    @SerializedName("expires_in")
    public Integer expiresIn;

    @SerializedName("scope")
    public String scope;

    /**
     * The whole header value, "Bearer" when the server names no type.
     */
    public String getAuthorization() {
        return (tokenType != null ? tokenType : "Bearer") + " " + accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
