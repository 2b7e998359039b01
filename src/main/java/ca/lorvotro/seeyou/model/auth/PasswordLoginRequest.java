/*
 * Gson request body for an email and password login; each field is written under the JSON key of
 * the same name.
 */
package ca.lorvotro.seeyou.model.auth;

import com.google.gson.annotations.SerializedName;

public class PasswordLoginRequest {

    @SerializedName("email")
    public String email;

    @SerializedName("password")
    public String password;

    public PasswordLoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
