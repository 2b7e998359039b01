/*
 * Gson request body that sends an email, a code and a password together in one JSON object, each
 * under the key of the same name.
 */
package ca.lorvotro.seeyou.model.network.request;

import com.google.gson.annotations.SerializedName;

public class EmailCodeValidationRequest {

    @SerializedName("email")
    public String email;

    @SerializedName("code")
    public String code;

    @SerializedName("password")
    public String password;

    public EmailCodeValidationRequest(String email, String code, String password) {
        this.email = email;
        this.code = code;
        this.password = password;
    }
}
