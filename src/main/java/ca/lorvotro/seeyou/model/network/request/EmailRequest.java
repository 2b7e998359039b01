/*
 * Gson body with a single field, the email address given to the constructor, written under email.
 */
package ca.lorvotro.seeyou.model.network.request;

import com.google.gson.annotations.SerializedName;

public class EmailRequest {

    @SerializedName("email")
    public String email;

    public EmailRequest(String email) {
        this.email = email;
    }
}
