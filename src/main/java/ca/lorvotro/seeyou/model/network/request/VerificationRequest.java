/*
 * Gson request body pairing an email with a code under the keys email and code, both set by the
 * constructor.
 */
package ca.lorvotro.seeyou.model.network.request;

import com.google.gson.annotations.SerializedName;

public class VerificationRequest {

    @SerializedName("email")
    public String email;

    @SerializedName("code")
    public String code;

    public VerificationRequest(String email, String code) {
        this.email = email;
        this.code = code;
    }
}
