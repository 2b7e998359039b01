package ca.lorvotro.seeyou.model.messenger;

import com.google.gson.annotations.SerializedName;

/**
 * The chat credentials that the server gives a profile.
 */
public class MessengerUserSerializer {

    @SerializedName("login")
    public String login;

    @SerializedName("password")
    public String password;
}
